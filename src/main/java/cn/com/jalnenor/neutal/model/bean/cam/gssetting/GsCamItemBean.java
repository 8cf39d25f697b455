/*
 * Simple XML reads the five text children of one file element into optional fields. With
 * strict=false, any other child is ignored, and a missing child leaves its field null.
 */
package cn.com.jalnenor.neutal.model.bean.cam.gssetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One file entry of the GS listing.
 */
@Root(name = "file", strict = false)
public class GsCamItemBean implements Serializable {
    @Element(name = "name", required = false)
    private String name_;
    @Element(name = "format", required = false)
    private String format_;
    @Element(name = "size", required = false)
    private String size_;
    @Element(name = "attr", required = false)
    private String attr_;
    /**
     * time_ is kept as the camera's text, with no parsing into a date.
     */
    @Element(name = "time", required = false)
    private String time_;

    public String getName_() {
        return name_;
    }

    public String getFormat_() {
        return format_;
    }

    public String getSize_() {
        return size_;
    }

    public String getAttr_() {
        return attr_;
    }

    public String getTime_() {
        return time_;
    }

    @Override
    public String toString() {
        // The debug text shows name, size and time only, and leaves out format_ and attr_.
        return "GsCamItemBean{" +
                "name='" + name_ + '\'' +
                ", size='" + size_ + '\'' +
                ", time='" + time_ + '\'' +
                '}';
    }
}
