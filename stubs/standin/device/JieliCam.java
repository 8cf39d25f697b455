// Stand-in for the Jieli dash cam's file server (app model 4, camera at 192.168.1.1:8080): the
// hardware is not rebuilt, so this small server computes the vf_list.txt JSON listing of its card
// and serves the files it lists. The Jieli control channel (record, delete, settings) is the
// com.jieli.lib stand-in's job, not this one's.
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class JieliCam {

    static final String DIR = "storage/sd1/C/DCIM/1/";
    static final String LIST = DIR + "vf_list.txt";

    private final Card card = new Card();
    private HttpServer http;

    JieliCam() {
        long now = System.currentTimeMillis();
        int n = 0;
        for (int i = 3; i >= 1; i--) {
            add(now - i * 180_000L, ".MOV", ++n);
        }
        add(now - 300_000L, ".JPG", ++n);
    }

    private void add(long when, String ext, int n) {
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(when));
        card.add("/" + DIR + (ext.equals(".JPG") ? "IMG_" : "VID_") + stamp + String.format("_%03d", n) + ext,
                when, ext.equals(".JPG"));
    }

    void start(int port) throws IOException {
        http = Http.serve(port, this::handle);
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/" + LIST)) {
            Http.send(ex, 200, "text/plain; charset=utf-8", list().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else {
            Http.file(ex, card.get(path));
        }
    }

    /** {"file_list":[{"type":1,"name","path","createTime":"yyyyMMddHHmmss","size"}]}; type 0 photo, 1 video. */
    private String list() {
        JsonArray files = new JsonArray();
        for (Card.Entry e : card.list("/" + DIR)) {
            JsonObject f = new JsonObject();
            f.addProperty("type", e.photo ? 0 : 1);
            f.addProperty("name", e.name());
            f.addProperty("path", e.path.substring(1));
            f.addProperty("createTime", e.time("yyyyMMddHHmmss"));
            f.addProperty("size", e.data.length);
            files.add(f);
        }
        JsonObject root = new JsonObject();
        root.add("file_list", files);
        return root.toString();
    }
}
