/*
 * Describes one file entry in the camera's file listing, read from a File element with Simple XML.
 * Every element is required, so a File missing any of NAME, FPATH, SIZE, TIMECODE, TIME or ATTR
 * fails the whole read; extra elements are ignored because strict is false.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * TODO 厂家返回的文件对象
 */
@Root(name="File", strict = false)
public class DashCamFileBean implements Serializable {

    @Element(name="NAME")
    private String NAME;  //视频文件名字
    @Element(name="FPATH")
    private String FPATH;   // 视频资源路径
    @Element(name="SIZE")
    private String SIZE;
    /**
     * Must parse as an integer; it is the only numeric field, while SIZE and TIME stay as the
     * device's text.
     */
    @Element(name="TIMECODE")
    private int TIMECODE;
    @Element(name="TIME")
    private String TIME;


    @Element(name="ATTR")
    private String ATTR;   //视频文件属性


    /**
     * The NAME element is exposed as getName and setName rather than matching the element's
     * capitals.
     */
    public String getName() {
        return NAME;
    }

    public void setName(String name) {
        this.NAME = name;
    }

    public String getFPATH() {
        return FPATH;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public int getTIMECODE() {
        return TIMECODE;
    }

    public void setTIMECODE(int TIMECODE) {
        this.TIMECODE = TIMECODE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getATTR() {
        return ATTR;
    }

    public void setATTR(String ATTR) {
        this.ATTR = ATTR;
    }

    @Override
    public String toString() {
        return "DashCamFileBean{" +
                "name='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                ", SIZE=" + SIZE +
                ", TIMECODE=" + TIMECODE +
                ", TIME=" + TIME +
                ", ATTR=" + ATTR +
                '}';
    }
}
