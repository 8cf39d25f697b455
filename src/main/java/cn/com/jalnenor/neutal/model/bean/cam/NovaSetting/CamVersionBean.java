/*
 * Same shape as CamVersion58Bean (Cmd, integer Status, String text) plus an optional Chip element.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionBean implements Serializable {


    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Named String like the element; in expressions the name resolves to this field, in type
     * positions to java.lang.String.
     */
    @Element(name = "String")
    private String String;
    /**
     * Optional: replies without Chip still read, and getChip then returns null, so callers must
     * handle that case.
     */
    @Element(name = "Chip",required = false)
    private String Chip;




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

    public String getString() {
        return String;
    }

    public void setString(String string) {
        String = string;
    }

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
        Chip = chip;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
