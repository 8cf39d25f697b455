/*
 * Holds a camera command reply read by Simple XML: the Cmd string plus integer Status and Value
 * elements.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamCmdBean implements Serializable {

    /**
     * Every element here is required by default, so a reply lacking Cmd, Status or Value fails to
     * read; Status and Value must parse as integers.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private int Value;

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

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
