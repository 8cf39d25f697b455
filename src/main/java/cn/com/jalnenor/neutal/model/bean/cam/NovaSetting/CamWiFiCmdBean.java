package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the Novatek Wi-Fi query (3029: SSID and PASSPHRASE) and to the plain app state
 * commands (6811/6812: Cmd and Status). Every element is optional.
 */
@Root(strict = false)
public class CamWiFiCmdBean implements Serializable {

    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "SSID", required = false)
    private String Ssid;
    @Element(name = "PASSPHRASE", required = false)
    private String Pass;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getSsid() {
        return Ssid;
    }

    public String getPass() {
        return Pass;
    }

    @Override
    public String toString() {
        return "CamWiFiCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Ssid='" + Ssid + '\'' +
                '}';
    }
}
