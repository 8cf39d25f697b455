/*
 * Simple XML fills one Item entry into four optional text fields. With strict=false, any other
 * child of Item is ignored.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One resolution of the Novatek 3030 list: {@code <Item><Name/><Index/><Size/><FrameRate/></Item>}.
 */
@Root(name = "Item", strict = false)
public class DashCamResolutionListBean implements Serializable {

    /**
     * All four values stay as text, Index and FrameRate included, so a caller that needs a number
     * must parse it itself. A missing element leaves its field null.
     */
    @Element(name = "Name", required = false)
    private String Name;
    @Element(name = "Index", required = false)
    private String Index;
    @Element(name = "Size", required = false)
    private String Size;
    @Element(name = "FrameRate", required = false)
    private String FrameRate;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getFrameRate() {
        return FrameRate;
    }

    public void setFrameRate(String frameRate) {
        FrameRate = frameRate;
    }

    @Override
    public String toString() {
        // Puts all four fields in the debug text, and null fields print as null.
        return "DashCamResolutionListBean{" +
                "Name='" + Name + '\'' +
                ", Index='" + Index + '\'' +
                ", Size='" + Size + '\'' +
                ", FrameRate='" + FrameRate + '\'' +
                '}';
    }
}
