// Stand-in for the HiSilicon dash cam (app model 1, camera at 192.168.0.1): the hardware is not
// rebuilt, so this small server answers the /cgi-bin/hisnet/*.cgi requests with the camera's
// 'var name="value";' text (JSON for the two menu requests), serves the card files under
// sd//<dir>/, and, like the camera, connects to the app's MessageService socket (9002 on the
// phone) to tell it of record and emergency events while a client is registered.
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HiCam {

    /** Menu: cmd, topic, item name, key ("WORKMODE/TYPE" or "TYPE"), default, options ("" = a switch). */
    private static final String[][] MENU = {
            {"1002", "Video", "Resolution", "NORM_REC/MEDIAMODE", "1080P30", "1440P30,1080P30,720P30"},
            {"1003", "Video", "VideoEncode", "NORM_REC/ENC_PAYLOAD_TYPE", "H264", "H264,H265"},
            {"1004", "Video", "DistortionCorrection", "NORM_REC/LDC", "OFF", ""},
            {"1005", "Video", "WDR", "NORM_REC/WDR", "ON", ""},
            {"1018", "Record", "LoopRecord", "REC_SPLIT_TIME", "3MIN", "1MIN,3MIN,5MIN"},
            {"1009", "Voice", "Audio", "AUDIO", "1", ""},
            {"1010", "Voice", "Volume", "VOLUME", "2", "0,1,2,3"},
            {"1012", "Voice", "BootSound", "BOOTSOUND", "1", ""},
            {"1013", "Alert", "G-Sensor", "GSR_SENSITIVITY", "MIDDLE", "OFF,LOW,MIDDLE,HIGH"},
            {"1014", "Parking monitoring", "ParkingMonitor", "GSR_PARKING", "OFF", "OFF,LOW,MIDDLE,HIGH"},
            {"1021", "System", "ScreenDormant", "SCREEN_DORMANT", "1MIN", "OFF,1MIN,3MIN"},
            {"1025", "System", "Language", "LANGUAGE", "en", "en,de,pl,cz"},
            {"1006", "System", "TIMEOSD", "NORM_REC/OSD", "1", ""},
    };
    /** Menu rows that are actions on the phone (no options): cmd, topic, item name. */
    private static final String[][] ACTIONS = {
            {"1023", "System", "DateTimeSetting"},
            {"1027", "System", "PlateNumber"},
            {"1028", "Administration", "StorageSpace"},
            {"1029", "Administration", "Format SD"},
            {"1030", "Administration", "ResetSystem"},
            {"1031", "Administration", "Wifi"},
            {"1032", "Administration", "About"},
    };
    static final String[] DIRS = {"front_emr", "front_norm", "back_emr", "back_norm", "front_photo", "back_photo"};

    private final Card card = new Card();
    private final Map<String, String> values = new LinkedHashMap<>();
    private final String phoneHost;
    private int phonePort;
    private String client;
    /** What getdeviceattr reports; the app picks its settings screen by them. */
    String model = "HIS-STANDIN";
    String netctrlmodel = "HIS-STANDIN";
    /** Plugged into a computer as a USB drive: the camera then takes no app client. */
    boolean usbMode;
    private boolean recording = true;
    private long recordSince = System.currentTimeMillis();
    private String workmode = "NORM_REC";
    private int camera;
    private String ssid = "HI-DASHCAM";
    private String wifikey = "12345678";
    private int fileNo;
    private HttpServer http;
    /** One sender, so the app gets the events in order. */
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-hi-events");
        t.setDaemon(true);
        return t;
    });

    HiCam(String phoneHost, int phonePort) {
        this.phoneHost = phoneHost;
        this.phonePort = phonePort;
        reset();
        long now = System.currentTimeMillis();
        for (int i = 3; i >= 1; i--) {
            addFile("front_norm", now - i * 180_000L, false);
            addFile("back_norm", now - i * 180_000L, false);
        }
        addFile("front_emr", now - 600_000L, false);
        addFile("back_emr", now - 600_000L, false);
        addFile("front_photo", now - 300_000L, true);
        addFile("back_photo", now - 300_000L, true);
    }

    void start(int port) throws IOException {
        http = Http.serve(port, this::handle);
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        events.shutdownNow();
    }

    void setPhonePort(int port) {
        phonePort = port;
    }

    Card card() {
        return card;
    }

    synchronized String value(String key) {
        return values.get(key);
    }

    synchronized String client() {
        return client;
    }

    /** The camera's own record button: stops or starts recording and tells the app. */
    synchronized void pressRecord() {
        work(recording ? "stop" : "start");
    }

    synchronized int camera() {
        return camera;
    }

    synchronized boolean recording() {
        return recording;
    }

    synchronized String wifi() {
        return ssid + "/" + wifikey;
    }

    private synchronized void reset() {
        values.clear();
        for (String[] m : MENU) {
            values.put(m[3], m[4]);
        }
    }

    private Card.Entry addFile(String dir, long when, boolean photo) {
        fileNo++;
        String stamp = new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US).format(new Date(when));
        return card.add("sd//" + dir + "/" + String.format("%03d__", fileNo) + stamp + "_00" + (photo ? ".JPG" : ".MP4"),
                when, photo);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String prefix = "/cgi-bin/hisnet/";
        if (path.startsWith(prefix)) {
            String cgi = path.substring(prefix.length()).replace("..", ".");
            Map<String, String> q = Http.query(ex);
            if (cgi.equals("getcameracapability.cgi")) {
                Http.json(ex, capability());
            } else if (cgi.equals("getcameravalues.cgi")) {
                Http.json(ex, currentValues());
            } else {
                Http.text(ex, 200, command(cgi, q));
            }
        } else {
            Http.file(ex, file(path.substring(1)));
        }
    }

    /** A card file by its listed path; NAME.THM is the thumbnail of the listed NAME.MP4. */
    private Card.Entry file(String path) {
        String p = path.replace("//", "/");
        for (Card.Entry e : card.list("sd")) {
            String listed = e.path.replace("//", "/");
            if (listed.equalsIgnoreCase(p)) {
                return e;
            }
            if (p.toUpperCase(Locale.US).endsWith(".THM")
                    && listed.substring(0, listed.length() - 4).equalsIgnoreCase(p.substring(0, p.length() - 4))) {
                return new Card.Entry(p, e.time, e.photo ? e.data : Card.jpeg(e.path.hashCode()), true);
            }
        }
        return null;
    }

    private synchronized String command(String cgi, Map<String, String> q) {
        switch (cgi) {
            case "client.cgi":
                if (!"register".equals(q.get("-operation"))) {
                    client = null;
                    return "Success";
                }
                if (usbMode) {
                    return var("result", "6666");
                }
                if (client != null && !client.equals(q.get("-ip"))) {
                    return var("result", "7777");
                }
                client = q.get("-ip");
                return "Success";
            case "getdeviceattr.cgi":
                return var("softversion", "HI-STANDIN-1.0") + var("model", model) + var("netctrlmodel", netctrlmodel);
            case "setsystime.cgi":
            case "setworkmode.cgi":
                if (q.containsKey("-workmode")) {
                    workmode = q.get("-workmode");
                }
                return "Success";
            case "getworkmode.cgi":
                return var("workmode", workmode);
            case "getworkstate.cgi":
                return var("brecing", String.valueOf(recording)) + var("emrrecord", "false");
            case "workmodecmd.cgi":
                return work(q.get("-cmd"));
            case "getrecordtime.cgi":
                return var("recordTimeCouter", String.valueOf(recording ? (System.currentTimeMillis() - recordSince) / 1000 : 0));
            case "getpreviewcamid.cgi":
                return var("previewcamid", String.valueOf(camera));
            case "switchcam.cgi":
                if (q.containsKey("-camid")) {
                    camera = Http.intOf(q.get("-camid"), camera);
                    return "Success";
                }
                camera = 1 - camera;
                return "Success\n" + var("camera", String.valueOf(camera));
            case "getcamchnl.cgi":
                return var("camchnl", String.valueOf(camera + 1));
            case "getcommparam.cgi":
                return var("value", values.getOrDefault(q.get("-type"), ""));
            case "getcamparam.cgi":
                return var("value", values.getOrDefault(q.get("-workmode") + "/" + q.get("-type"), ""));
            case "setcommparam.cgi":
            case "setsysparam.cgi":
                values.put(q.get("-type"), q.get("-value"));
                return "Success";
            case "setcamparam.cgi":
                values.put(q.get("-workmode") + "/" + q.get("-type"), q.get("-value"));
                return "Success";
            case "getcommparamcapability.cgi":
                return var("capability", options(q.get("-type")));
            case "getcamparamcapability.cgi":
                return var("capability", options(q.get("-workmode") + "/" + q.get("-type")));
            case "getdircapability.cgi":
                return var("capability", String.join(",", DIRS));
            case "getsdstatus.cgi":
                return var("sdstatus", !card.inserted ? "0" : card.formatted ? "1" : "2")
                        + var("sdtotalspace", String.valueOf(card.totalBytes >> 20))
                        + var("sdfreespace", String.valueOf((card.totalBytes - card.usedBytes()) >> 20));
            case "sdcommand.cgi":
                card.format();
                return "Success";
            case "getwifi.cgi":
                return var("wifissid", ssid) + var("wifikey", wifikey) + var("wifichannel", "6");
            case "setwifi.cgi":
                ssid = q.getOrDefault("-wifissid", ssid);
                wifikey = q.getOrDefault("-wifikey", wifikey);
                return "Success";
            case "getdirfilecount.cgi":
                return var("count", String.valueOf(card.list("sd//" + q.get("-dir") + "/").size()));
            case "getdirfilelist.cgi": {
                List<Card.Entry> files = card.list("sd//" + q.get("-dir") + "/");
                StringBuilder sb = new StringBuilder();
                int end = Math.min(Http.intOf(q.get("-end"), files.size() - 1), files.size() - 1);
                for (int i = Math.max(0, Http.intOf(q.get("-start"), 0)); i <= end; i++) {
                    sb.append(files.get(i).path).append("\n");
                }
                return sb.toString();
            }
            case "reset.cgi":
                reset();
                return "Success";
            case "deletefile.cgi":
                return card.delete(q.get("-name")) ? "Success" : "Failure";
            default:
                return "Failure";
        }
    }

    private String work(String cmd) {
        if ("start".equals(cmd) && !recording) {
            if (!card.inserted || !card.formatted) {
                return "Failure";
            }
            recording = true;
            recordSince = System.currentTimeMillis();
            event("STATEMNG_START");
        } else if ("stop".equals(cmd) && recording) {
            recording = false;
            addFile("front_norm", recordSince, false);
            addFile("back_norm", recordSince, false);
            event("STATEMNG_STOP");
        } else if ("trigger".equals(cmd)) {
            event("STATEMNG_EMR_BEGIN");
            addFile("front_emr", System.currentTimeMillis(), false);
            addFile("back_emr", System.currentTimeMillis(), false);
            event("STATEMNG_EMR_END");
        }
        return "Success";
    }

    private static String var(String name, String value) {
        return "var " + name + "=\"" + value + "\";\n";
    }

    private static String options(String key) {
        for (String[] m : MENU) {
            if (m[3].equals(key)) {
                return !m[5].isEmpty() ? m[5] : m[4].matches("ON|OFF") ? "ON,OFF" : "1,0";
            }
        }
        return "";
    }

    private String capability() {
        Map<String, JsonArray> topics = new LinkedHashMap<>();
        for (String[] m : MENU) {
            JsonObject item = new JsonObject();
            item.addProperty("Cmd", Integer.parseInt(m[0]));
            item.addProperty("Name", m[2]);
            item.addProperty("Switch", m[5].isEmpty() ? "1" : "0");
            item.addProperty("Valid", "ON");
            item.addProperty("Description", m[3]);
            JsonArray options = new JsonArray();
            String[] ids = m[5].isEmpty() ? new String[0] : m[5].split(",");
            for (int i = 0; i < ids.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("Index", i);
                o.addProperty("Id", ids[i]);
                options.add(o);
            }
            item.add("Option", options);
            topics.computeIfAbsent(m[1], k -> new JsonArray()).add(item);
        }
        for (String[] a : ACTIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("Cmd", Integer.parseInt(a[0]));
            item.addProperty("Name", a[2]);
            item.addProperty("Switch", "0");
            item.addProperty("Valid", "ON");
            topics.computeIfAbsent(a[1], k -> new JsonArray()).add(item);
        }
        JsonArray main = new JsonArray();
        for (Map.Entry<String, JsonArray> t : topics.entrySet()) {
            JsonObject topic = new JsonObject();
            topic.addProperty("SubTopic", t.getKey());
            topic.add("Item", t.getValue());
            main.add(topic);
        }
        JsonObject root = new JsonObject();
        root.add("MainTopic", main);
        return root.toString();
    }

    private synchronized String currentValues() {
        JsonArray list = new JsonArray();
        for (String[] m : MENU) {
            JsonObject v = new JsonObject();
            v.addProperty("Cmd", Integer.parseInt(m[0]));
            v.addProperty("Id", values.get(m[3]));
            list.add(v);
        }
        JsonObject plate = new JsonObject();
        plate.addProperty("Cmd", 1027);
        plate.addProperty("Id", values.getOrDefault("CAR_NUM", ""));
        list.add(plate);
        list.add(ConfigCam.storage(card));
        list.add(ConfigCam.about(model, "HI-STANDIN-1.0"));
        JsonObject root = new JsonObject();
        root.add("CurrentValues", list);
        return root.toString();
    }

    /** Sends one event to the app's MessageService, as the camera does: connect, write, close. */
    private void event(String eventid) {
        if (client == null) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("eventid", eventid);
        msg.addProperty("arg1", 0);
        byte[] bytes = msg.toString().getBytes(StandardCharsets.UTF_8);
        events.execute(() -> {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(phoneHost, phonePort), 2000);
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
                // the app is not listening; the camera drops the event too
            }
        });
    }
}
