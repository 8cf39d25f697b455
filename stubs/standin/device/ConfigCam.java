// Stand-in base for the two dash-cam families that speak the "Config.cgi?action=&property=&value="
// protocol, MStar (192.72.1.1) and GS/Sigmastar (192.168.1.1): the hardware is not rebuilt, so
// this keeps their shared state (recording, front/rear camera, menu values, card) and answers the
// shared requests (record, capture, camera switch, menu values, XML file listing, delete,
// downloads and /thumb/ pictures) in their "0\nOK\n..." text.
package standin.device;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class ConfigCam {

    static final String OK = "0\nOK\n";

    final Card card = new Card();
    /** Menu values by id (the part after "Camera.Menu."). */
    final Map<String, String> values = new LinkedHashMap<>();
    boolean recording = true;
    long recordSince = System.currentTimeMillis();
    String camid = "front";
    private int fileNo;
    private HttpServer http;

    void start(int port) throws IOException {
        reset();
        long now = System.currentTimeMillis();
        for (int i = 3; i >= 1; i--) {
            addFile("Normal/F/", now - i * 180_000L, ".MP4");
            addFile("Normal/R/", now - i * 180_000L, ".MP4");
        }
        addFile("Event/F/", now - 600_000L, ".MP4");
        addFile("Photo/F/", now - 300_000L, ".JPG");
        http = Http.serve(port, this::handle);
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    /** Puts every menu value back to its default. */
    abstract void reset();

    /** Serves a family's own page outside Config.cgi; false when path is not one. */
    boolean page(HttpExchange ex, String path) throws IOException {
        return false;
    }

    /** A family's own Config.cgi answer, or null for the shared ones. */
    abstract String own(HttpExchange ex, String action, String property, String value) throws IOException;

    Card.Entry addFile(String dir, long when, String ext) {
        fileNo++;
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date(when));
        String prefix = dir.startsWith("Photo") ? "IMG" : dir.startsWith("Event") ? "EMER" : "FILE";
        return card.add("/SD/" + dir + prefix + stamp + String.format("-%03d", fileNo) + dir.charAt(dir.length() - 2) + ext,
                when, ext.equals(".JPG"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (page(ex, path)) {
            return;
        }
        if (path.equals("/cgi-bin/Config.cgi")) {
            Map<String, String> q = Http.query(ex);
            String action = q.getOrDefault("action", "");
            String property = q.getOrDefault("property", "");
            String value = q.get("value");
            String reply = own(ex, action, property, value);
            if (reply == null) {
                if (action.equals("dir") || action.equals("reardir")) {
                    Http.xml(ex, listing(action, property, q));
                    return;
                }
                synchronized (this) {
                    reply = shared(action, property, value);
                }
            }
            if (!reply.isEmpty()) {
                Http.text(ex, 200, reply);
            }
        } else if (path.startsWith("/thumb/")) {
            Card.Entry e = card.get("/SD/" + path.substring("/thumb/".length()));
            if (e == null) {
                e = card.get(path.substring("/thumb".length()));
            }
            Http.send(ex, e == null ? 404 : 200, "image/jpeg", e == null ? new byte[0] : e.photo ? e.data : Card.jpeg(e.path.hashCode()));
        } else {
            Http.file(ex, card.get(path));
        }
    }

    private String shared(String action, String property, String value) {
        switch (action) {
            case "get":
                if (property.equals("Camera.Preview.MJPEG.status.*")) {
                    return OK + "Camera.Preview.MJPEG.status.mode=Videomode\nCamera.Preview.MJPEG.status.record="
                            + (recording ? "Recording" : "Standby") + "\n";
                }
                if (property.equals("Camera.Preview.Source.1.Camid")) {
                    return OK + property + "=" + camid + "\n";
                }
                if (property.equals("Camera.Preview.RecDuration")) {
                    return OK + property + "=" + (recording ? (System.currentTimeMillis() - recordSince) / 1000 : 0) + "\n";
                }
                if (property.equals("Camera.Menu.*")) {
                    StringBuilder sb = new StringBuilder(OK);
                    for (Map.Entry<String, String> v : values.entrySet()) {
                        sb.append("Camera.Menu.").append(v.getKey()).append('=').append(v.getValue()).append('\n');
                    }
                    return sb.toString();
                }
                if (property.startsWith("Camera.Menu.") && values.containsKey(property.substring(12))) {
                    return OK + property + "=" + values.get(property.substring(12)) + "\n";
                }
                return "723\n?\n";
            case "setcamid":
                camid = value;
                return OK;
            case "del": {
                String path = property.replace('$', '/');
                return card.delete(path) ? OK : "723\n?\n";
            }
            case "set":
                switch (property) {
                    case "Video":
                        return video(value);
                    case "Camera.Preview.Source.1.Camid":
                        camid = value;
                        return OK;
                    case "SD0":
                        card.format();
                        return OK;
                    case "FactoryReset":
                        reset();
                        return OK;
                    default:
                        if (value == null) {
                            return OK;
                        }
                        values.put(key(property), value);
                        return OK;
                }
            default:
                return "723\n?\n";
        }
    }

    /** The menu id as stored when one differs from property only in case, else property. */
    private String key(String property) {
        for (String k : values.keySet()) {
            if (k.equalsIgnoreCase(property)) {
                return k;
            }
        }
        return property;
    }

    String video(String value) {
        if (!card.inserted && !"recordoff".equals(value)) {
            return "709\nSD card error\n";
        }
        switch (value == null ? "" : value) {
            case "recordon":
                if (!recording) {
                    recording = true;
                    recordSince = System.currentTimeMillis();
                }
                return OK;
            case "recordoff":
                if (recording) {
                    recording = false;
                    addFile("Normal/F/", recordSince, ".MP4");
                    addFile("Normal/R/", recordSince, ".MP4");
                }
                return OK;
            case "record":
                return video(recording ? "recordoff" : "recordon");
            case "capture":
                addFile("Photo/F/", System.currentTimeMillis(), ".JPG");
                return OK;
            default:
                return "723\n?\n";
        }
    }

    /** The current-values entry 1028 (StorageSpace), in MB, shared with the Hi menus' JSON form. */
    static JsonObject storage(Card card) {
        JsonObject v = new JsonObject();
        v.addProperty("Cmd", 1028);
        v.addProperty("TotalSpace", String.valueOf(card.totalBytes >> 20));
        v.addProperty("Used", String.valueOf(card.usedBytes() >> 20));
        v.addProperty("Available", String.valueOf((card.totalBytes - card.usedBytes()) >> 20));
        return v;
    }

    /** The current-values entry 1032 (About). */
    static JsonObject about(String model, String software) {
        JsonObject v = new JsonObject();
        v.addProperty("Cmd", 1032);
        v.addProperty("Model", model);
        v.addProperty("SoftWare", software);
        // The About entry's Kernel is always the fixed text "standin" in this stub, whereas a real
        // camera reports its own kernel.
        v.addProperty("Kernel", "standin");
        return v;
    }

    /** The XML listing: property DCIM/video are the loop videos, photo and event the others. */
    private String listing(String action, String property, Map<String, String> q) {
        String side = action.equals("reardir") ? "R/" : "F/";
        String kind = property.equalsIgnoreCase("photo") ? "Photo/" : property.equalsIgnoreCase("event") ? "Event/" : "Normal/";
        List<Card.Entry> files = card.list("/SD/" + kind + side);
        int from = Math.max(0, Http.intOf(q.getOrDefault("from", "0"), 0));
        int count = Math.max(0, Http.intOf(q.getOrDefault("count", "20"), 20));
        StringBuilder sb = new StringBuilder("<DCIM>\n");
        int amount = 0;
        for (int i = from; i < files.size() && amount < count; i++, amount++) {
            Card.Entry e = files.get(i);
            sb.append("<file>\n<name>").append(e.path).append("</name>\n<format>").append(e.photo ? "jpeg" : "mp4")
                    .append("</format>\n<size>").append(e.data.length).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(e.time("yyyy-MM-dd HH:mm:ss")).append("</time>\n</file>\n");
        }
        return sb.append("<amount>").append(amount).append("</amount>\n</DCIM>").toString();
    }
}
