// Stand-in for the Jieli dash cam (app model 4, camera at 192.168.1.1): the hardware is not
// rebuilt, so this small server computes the vf_list.txt JSON listing of its card and serves the
// files it lists (port 8080 on the camera), and answers the command channel (port 3333 on the
// camera) in the app's ClientManager form: one JSON line each way, request
// {"topic","param"}, reply {"topic","errno","param"}; it keeps the settings and card state.
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Everything is held in memory, so each new instance starts from the same five files that fill
 * generates, timed back from the current clock, and from the fixed defaults that reset writes, not
 * from a real card. handle rebuilds the listing from the card on every fetch of the list path and
 * serves any other path from the card. Each control connection gets its own daemon thread. command
 * is synchronized along with fill, reset and setting, so those threads and the caller share one
 * state. The control socket listens only on loopback, at the port given to start.
 */
final class JieliCam {

    static final String DIR = "storage/sd1/C/DCIM/1/";
    static final String LIST = DIR + "vf_list.txt";

    private final Card card = new Card();
    private HttpServer http;
    private ServerSocket control;
    /** Settings as the access reply carries them. */
    private final JsonObject settings = new JsonObject();

    JieliCam() {
        fill();
        reset();
    }

    /** An inserted card holding three videos, a photo and an emergency video. */
    synchronized void fill() {
        card.format();
        card.inserted = true;
        long now = System.currentTimeMillis();
        int n = 0;
        for (int i = 3; i >= 1; i--) {
            add(now - i * 180_000L, ".MOV", ++n);
        }
        add(now - 300_000L, ".JPG", ++n);
        add(now - 600_000L, ".MOV", ++n).emergency = true;
    }

    private synchronized void reset() {
        settings.addProperty("qua", 1);
        settings.addProperty("format", 0);
        settings.addProperty("fps", 30);
        settings.addProperty("front_level", 2);
        settings.addProperty("rear_level", 0);
        settings.addProperty("par", false);
        settings.addProperty("dat", true);
        settings.addProperty("bvo", true);
        settings.addProperty("mic", true);
        settings.addProperty("ssid", "wifi-JL-STANDIN");
        settings.addProperty("pwd", "12345678");
    }

    private Card.Entry add(long when, String ext, int n) {
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(when));
        return card.add("/" + DIR + (ext.equals(".JPG") ? "IMG_" : "VID_") + stamp + String.format("_%03d", n) + ext,
                when, ext.equals(".JPG"));
    }

    void start(int port, int controlPort) throws IOException {
        http = Http.serve(port, this::handle);
        control = new ServerSocket(controlPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "standin-jieli-control");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    int controlPort() {
        return control.getLocalPort();
    }

    /** The card: inserted or taken out. */
    void card(boolean inserted) {
        card.inserted = inserted;
    }

    /** A setting as the camera holds it (e.g. "mic", "pwd"), as text, or null. */
    synchronized String setting(String key) {
        return settings.has(key) ? settings.get(key).getAsString() : null;
    }

    private void accept() {
        while (!control.isClosed()) {
            try {
                Socket s = control.accept();
                Thread t = new Thread(() -> serve(s), "standin-jieli-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject req = JsonParser.parseString(line).getAsJsonObject();
                String topic = req.has("topic") ? req.get("topic").getAsString() : "";
                JsonObject p = req.has("param") && req.get("param").isJsonObject() ? req.getAsJsonObject("param") : new JsonObject();
                JsonObject param = command(topic, p);
                JsonObject reply = new JsonObject();
                reply.addProperty("topic", topic);
                reply.addProperty("errno", param != null ? 0 : 1);
                if (param != null) {
                    reply.add("param", param);
                }
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the app dropped the connection, or sent what is not a command
        }
    }

    /** Carries out a command; the reply's param, or null when the camera refuses it. */
    private synchronized JsonObject command(String topic, JsonObject p) {
        switch (topic) {
            case "APP_ACCESS":
                JsonObject all = settings.deepCopy();
                all.addProperty("total", card.inserted ? card.totalBytes >> 20 : 0);
                all.addProperty("left", card.inserted ? (card.totalBytes - card.usedBytes()) >> 20 : 0);
                return all;
            case "DELETE_FILE": {
                JsonArray paths = p.has("path") && p.get("path").isJsonArray() ? p.getAsJsonArray("path") : new JsonArray();
                boolean deleted = paths.size() > 0;
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i).isJsonNull() ? "" : paths.get(i).getAsString();
                    deleted &= card.delete(path.startsWith("/") ? path : "/" + path);
                }
                return deleted ? new JsonObject() : null;
            }
            case "FORMAT_TF_CARD":
                if (!card.inserted) {
                    return null;
                }
                card.format();
                return new JsonObject();
            case "FACTORY_RESET":
                reset();
                return new JsonObject();
            case "PHOTO_QUALITY":
            case "VIDEO_PAR_CAR":
            case "VIDEO_DATE":
            case "BOARD_VOICE":
            case "VIDEO_MIC":
            case "AP_SSID_INFO":
            case "VIDEO_PARAM":
                for (String key : p.keySet()) {
                    settings.add(key, p.get(key));
                }
                return new JsonObject();
            default:
                return null;
        }
    }

    void stop() {
        http.stop(0);
        try {
            control.close();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/" + LIST)) {
            Http.send(ex, 200, "text/plain; charset=utf-8", list().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else {
            Http.file(ex, card.get(path));
        }
    }

    /** {"file_list":[{"type":1,"name","path","create_time":"yyyyMMddHHmmss","size"}]}; type 0 photo, 1 video, 2 emergency. */
    private String list() {
        JsonArray files = new JsonArray();
        for (Card.Entry e : card.list("/" + DIR)) {
            JsonObject f = new JsonObject();
            f.addProperty("type", e.photo ? 0 : e.emergency ? 2 : 1);
            f.addProperty("name", e.name());
            f.addProperty("path", e.path.substring(1));
            f.addProperty("create_time", e.time("yyyyMMddHHmmss"));
            f.addProperty("size", e.data.length);
            files.add(f);
        }
        JsonObject root = new JsonObject();
        root.add("file_list", files);
        return root.toString();
    }
}
