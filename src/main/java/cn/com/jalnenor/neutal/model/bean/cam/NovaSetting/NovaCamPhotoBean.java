/*
 * Reply to a photo command: required Cmd and integer Status, plus an optional File with the
 * photo's name and path and an optional FREEPICNUM count.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * TODO plus nova 拍照时返回的消息bean
 */
public class NovaCamPhotoBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Null when the reply has no File element.
     */
    @Element(name="File",required = false)
    private NovaCamPhotoFileBean File;
    /**
     * Optional int: when FREEPICNUM is absent it stays 0, so a missing count and a real count of 0
     * cannot be told apart.
     */
    @Element(name="FREEPICNUM",required = false)
    private int freepicnum;


    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public NovaCamPhotoFileBean getFile() {
        return File;
    }

    public void setFile(NovaCamPhotoFileBean file) {
        File = file;
    }

    public int getFreepicnum() {
        return freepicnum;
    }

    public void setFreepicnum(int freepicnum) {
        this.freepicnum = freepicnum;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", File=" + File +
                ", freepicnum=" + freepicnum +
                '}';
    }
}
