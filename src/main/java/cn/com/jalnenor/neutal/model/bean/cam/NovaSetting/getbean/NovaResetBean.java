/*
 * Reads only Cmd and Status from the reset reply's Function element. With strict=false, any other
 * child is ignored.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the Novatek factory reset (3011). Status 0 means done.
 */
@Root(name = "Function", strict = false)
public class NovaResetBean implements Serializable {

    @Element(name = "Cmd", required = false)
    private String Cmd;
    /**
     * Primitive int, so a reply with no Status element leaves this at 0.
     */
    @Element(name = "Status", required = false)
    private int Status;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    @Override
    public String toString() {
        return "NovaResetBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                '}';
    }
}
