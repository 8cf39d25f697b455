/*
 * Holds a version reply with the Cmd, an integer Status and the text in its String element, all
 * three required.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersion58Bean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * The field is named String; in type positions such as the getters' return types the name
     * still means java.lang.String, while in expressions it refers to this field.
     */
    @Element(name = "String")
    private String String;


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

    @Override
    public String toString() {
        return "CamVersion58Bean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                '}';
    }
}
