// Stand-in for the GS (Sigmastar) dash cam (app model 5, camera at 192.168.1.1): the hardware is
// not rebuilt, so this small server answers /cgi-bin/Config.cgi in the camera's text form
// (through ConfigCam), with JSON for the two menu requests, and, like the camera, keeps a
// connection to the app's GSMessageService (9003 on the phone) while a client is registered,
// sending the heartbeat and the SD and camera-switch events.
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class GsCam extends ConfigCam {

    /**
     * Menu: cmd, topic, item name, key, default, options ("" = a switch ON/OFF, "-" = an item with
     * a page of its own and no options; an empty key has no current value).
     */
    private static final String[][] MENU = {
            {"1002", "Video", "Resolution", "Videores", "1080P30", "1440P30,1080P30,720P30"},
            {"1018", "Record", "LoopRecord", "LoopingVideo", "3MIN", "1MIN,3MIN,5MIN"},
            {"1009", "Voice", "Audio", "SoundRecord", "ON", ""},
            {"1012", "Voice", "BootSound", "Bootsound", "ON", ""},
            {"1013", "Alert", "G-Sensor", "GSensor", "MID", "OFF,LOW,MID,HIGH"},
            {"1034", "System", "TIMEOSD", "TimeOsd", "ON", ""},
            {"1025", "System", "Language", "Language", "en", "en,de,pl,cz"},
            {"1027", "System", "PlateNumber", "CAR_NUM", "", "-"},
            {"1031", "System", "Wifi", "Net.WIFI_AP.CryptoKey", "12345678", "-"},
            {"1029", "System", "Format SD", "", "", "-"},
            {"1032", "System", "About", "", "", "-"},
    };
    private static final String HEARTBEAT = "Sigmastar Heart Beat Packet\0";

    private final String phoneHost;
    private int phonePort;
    private final BlockingQueue<String> outbox = new LinkedBlockingQueue<>();
    private volatile String client;
    private volatile boolean running = true;

    GsCam(String phoneHost, int phonePort) {
        this.phoneHost = phoneHost;
        this.phonePort = phonePort;
        Thread t = new Thread(this::talkToPhone, "standin-gs-events");
        t.setDaemon(true);
        t.start();
    }

    synchronized void card(boolean inserted) {
        card.inserted = inserted;
        outbox.add(inserted ? "SD_MOUNT" : "SD_UNMOUNT");
    }

    String client() {
        return client;
    }

    void setPhonePort(int port) {
        phonePort = port;
    }

    @Override
    void stop() {
        running = false;
        super.stop();
    }

    @Override
    synchronized void reset() {
        values.clear();
        for (String[] m : MENU) {
            if (!m[3].isEmpty()) {
                values.put(m[3], m[4]);
            }
        }
    }

    @Override
    synchronized String own(HttpExchange ex, String action, String property, String value) throws IOException {
        if (action.equals("set")) {
            switch (property) {
                case "register":
                    client = value;
                    return OK;
                case "unregister":
                    client = null;
                    return OK;
                case "Camera.Preview.MJPEG.TimeStamp":
                // RebootSystem is only acknowledged with OK here: recording, menu values and the
                // card stay as they were, unlike a real camera, which restarts.
                case "RebootSystem":
                    return OK;
                case "SD0":
                    card.format();
                    outbox.add("SD_UNMOUNT");
                    outbox.add("SD_MOUNT");
                    return OK;
                case "Camera.Preview.Source.1.Camid":
                    if ("front".equals(value)) {
                        outbox.add("DISP CAMID FRONT");
                    }
                    return null;
                default:
                    return null;
            }
        }
        if (action.equals("get")) {
            switch (property) {
                case "sdStatus":
                    return OK + "sdStatus=" + (card.inserted ? "0" : "1") + "\n";
                case "RearCamExisted":
                    return OK + property + "=1\n";
                case "CameraCapability":
                    Http.json(ex, capability());
                    return "";
                case "getcameravalues":
                    Http.json(ex, currentValues());
                    return "";
                default:
                    return null;
            }
        }
        return null;
    }

    private String capability() {
        Map<String, JsonArray> topics = new LinkedHashMap<>();
        for (String[] m : MENU) {
            JsonObject item = new JsonObject();
            item.addProperty("Cmd", Integer.parseInt(m[0]));
            item.addProperty("Name", m[2]);
            item.addProperty("Switch", m[5].isEmpty() ? "1" : "0");
            item.addProperty("Valid", "ON");
            if (m[5].equals("-")) {
                topics.computeIfAbsent(m[1], k -> new JsonArray()).add(item);
                continue;
            }
            JsonArray options = new JsonArray();
            String[] ids = (m[5].isEmpty() ? "ON,OFF" : m[5]).split(",");
            for (int i = 0; i < ids.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("Index", i);
                o.addProperty("Id", ids[i]);
                options.add(o);
            }
            item.add("Option", options);
            topics.computeIfAbsent(m[1], k -> new JsonArray()).add(item);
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

    private String currentValues() {
        JsonArray list = new JsonArray();
        for (String[] m : MENU) {
            if (m[3].isEmpty()) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("Cmd", Integer.parseInt(m[0]));
            v.addProperty("Id", values.get(m[3]));
            list.add(v);
        }
        list.add(storage(card));
        list.add(about("GS-STANDIN", "GS-STANDIN-1.0"));
        JsonObject root = new JsonObject();
        root.add("CurrentValues", list);
        return root.toString();
    }

    /**
     * While a client is registered: keeps one connection to the app, sends the heartbeat every
     * 2 s (the app drops a silent peer after 5 s) and the queued events; reconnects when the app
     * closes it.
     */
    private void talkToPhone() {
        Socket socket = null;
        while (running) {
            try {
                String event = outbox.poll(2, TimeUnit.SECONDS);
                if (client == null) {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                    continue;
                }
                if (socket == null || socket.isClosed()) {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(phoneHost, phonePort), 2000);
                    socket.setSoTimeout(3000);
                }
                socket.getOutputStream().write((event != null ? event : HEARTBEAT).getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
                if (event == null) {
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[64];
                    if (in.read(buf) < 0) {
                        socket.close();
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ignored) {
                }
                socket = null;
            }
        }
    }
}
