/*
 * Holds a reply with Cmd, an integer Status and a Value kept as text; all three elements are
 * required.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamSDBean implements Serializable {



    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * A String here, unlike CamCmdBean's int Value, so non-numeric replies still read and callers
     * parse the value when needed.
     */
    @Element(name = "Value")
    private String Value;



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

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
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
