// Stand-in for the MStar dash cam (app model 3, camera at 192.72.1.1): the hardware is not
// rebuilt, so this small server answers /cgi-bin/Config.cgi in the camera's text form (through
// ConfigCam) and serves the /cdv/ XML menus the settings screens read. RTSP is not served; the
// menus only name the live URL.
package standin.device;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class MstarCam extends ConfigCam {

    /** Menu: id, title, default, then the item ids. */
    private static final String[][] MENU = {
            {"VideoRes", "Video Resolution", "1080P30", "1440P30", "1080P30", "720P30"},
            {"LoopingVideo", "Loop Recording", "3MIN", "1MIN", "3MIN", "5MIN"},
            {"SoundRecord", "Sound Record", "ON", "ON", "OFF"},
            {"GSensor", "G-Sensor", "MID", "OFF", "LOW", "MID", "HIGH"},
            {"Flicker", "Flicker", "50Hz", "50Hz", "60Hz"},
            {"TimeStamp", "Date Stamp", "ON", "ON", "OFF"},
    };
    /** The MachineType the camera reports; the app picks its screens by it. */
    String model = "F300";
    /** Stream heartbeats the app has sent ("set StreamStatus ON"). */
    int heartbeats;
    private static final String VERSION = "MS-STANDIN-1.0";

    /** The camera's own record button. */
    synchronized void pressRecord() {
        video(recording ? "recordoff" : "recordon");
    }

    @Override
    synchronized void reset() {
        values.clear();
        values.put("MachineType", model);
        values.put("FWversion", VERSION);
        values.put("addMIC", "ON");
        values.put("Timelapse", "OFF");
        for (String[] m : MENU) {
            values.put(m[0], m[2]);
        }
    }

    @Override
    boolean page(HttpExchange ex, String path) throws IOException {
        if (path.equals("/cdv/menu2.xml")) {
            Http.xml(ex, menu(Http.host(ex), "liveFrontPath", "liveRearPath"));
            return true;
        }
        if (path.equals("/cdv/cammenu.xml")) {
            Http.xml(ex, menu(Http.host(ex), "livePath", "livePath2"));
            return true;
        }
        return false;
    }

    @Override
    synchronized String own(HttpExchange ex, String action, String property, String value) {
        if (action.equals("get")) {
            switch (property) {
                case "Camera.Preview.RTSP.av":
                    return OK + property + "=1\n";
                case "Camera.Menu.CardInfo.*":
                    return OK + "Camera.Menu.CardInfo.LifeTimeTotal=" + (card.totalBytes >> 20)
                            + "\nCamera.Menu.CardInfo.RemainLifeTime=" + ((card.totalBytes - card.usedBytes()) >> 20) + "\n";
                case "Camera.Menu.SDInfo":
                    return OK + property + "=" + (card.inserted ? "OK" : "NONE") + "\n";
                default:
                    return null;
            }
        }
        if (action.equals("set")) {
            switch (property) {
                case "TimeSettings":
                case "Playback":
                case "StreamStatus":
                    heartbeats++;
                    return OK;
                case "addRestset":
                    reset();
                    return OK;
                default:
                    return null;
            }
        }
        return null;
    }

    private String menu(String host, String front, String rear) {
        StringBuilder sb = new StringBuilder("<camera>\n<version>1</version>\n<soc>STANDIN</soc>\n<model>")
                .append(model).append("</model>\n<").append(front).append(">rtsp://").append(host)
                .append("/liveRTSP/v1</").append(front).append(">\n<").append(rear).append(">rtsp://").append(host)
                .append("/liveRTSP/v2</").append(rear).append(">\n<enable_gps>false</enable_gps>\n");
        for (String[] m : MENU) {
            sb.append("<menu title=\"").append(m[1]).append("\" id=\"").append(m[0]).append("\">\n");
            for (int i = 3; i < m.length; i++) {
                sb.append("<item id=\"").append(m[i]).append("\">").append(m[i]).append("</item>\n");
            }
            sb.append("</menu>\n");
        }
        return sb.append("</camera>").toString();
    }
}
