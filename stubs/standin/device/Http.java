// Stand-in helper shared by the dash-cam family stand-ins (Novatek, HiSilicon, MStar, GS, Jieli):
// query parsing and replies for their small com.sun.net.httpserver servers on 127.0.0.1.
package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

final class Http {

    private Http() {
    }

    static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                text(ex, 500, e.toString());
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-device-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** Query parameters in order, decoded; a key without '=' maps to "". */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    static String decode(String s) {
        try {
            // Turning each '+' into "%2B" first keeps a plus sign as a literal '+', whereas
            // URLDecoder used alone decodes '+' as a space.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Host the app addressed, without port, so links in replies point back to it. */
    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            return "127.0.0.1";
        }
        return h.startsWith("[") || h.indexOf(':') < 0 ? h : h.substring(0, h.indexOf(':'));
    }

    static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void xml(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A card file, or 404 when the path is not on the card. */
    static void file(HttpExchange ex, Card.Entry e) throws IOException {
        if (e == null) {
            text(ex, 404, "Not Found");
            return;
        }
        send(ex, 200, e.photo || e.path.toUpperCase().endsWith(".THM") ? "image/jpeg" : "video/mp4", e.data);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
