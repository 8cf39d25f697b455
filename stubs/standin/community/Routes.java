/*
 * Stand-in for the app's backend: the request routing of the community/capture/store APIs. The
 * real server can't be had here; the app's Retrofit clients talk to this one on 127.0.0.1.
 */
package standin.community;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps "METHOD path" (relative to the API prefix, {name} segments allowed) to a handler. */
class Routes {

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();

    void add(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    void handle(HttpExchange ex, String prefix) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(prefix.length());
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String[] parts = path.split("/");
            for (Route r : routes) {
                if (!r.method.equals(ex.getRequestMethod()) || r.parts.length != parts.length) {
                    continue;
                }
                Map<String, String> vars = new LinkedHashMap<>();
                boolean match = true;
                for (int i = 0; i < parts.length && match; i++) {
                    String p = r.parts[i];
                    if (p.startsWith("{") && p.endsWith("}")) {
                        vars.put(p.substring(1, p.length() - 1), decode(parts[i]));
                    } else {
                        match = p.equals(parts[i]);
                    }
                }
                if (match) {
                    Req req = Req.read(ex, vars);
                    Object out = r.handler.handle(req);
                    send(ex, 200, "application/json;charset=utf-8",
                            GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, Object> err = Json.fail(404, "no such path: " + ex.getRequestMethod() + " " + path);
            send(ex, 404, "application/json;charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> err = Json.fail(500, String.valueOf(e));
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: query, form or JSON body fields and path variables in one lookup. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        private Req(HttpExchange ex) {
            this.ex = ex;
        }

        static Req read(HttpExchange ex, Map<String, String> vars) throws IOException {
            Req r = new Req(ex);
            r.parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.contains("json")) {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                            JsonElement v = f.getValue();
                            if (v.isJsonArray()) {
                                for (JsonElement item : v.getAsJsonArray()) {
                                    r.put(f.getKey(), item.isJsonPrimitive() ? item.getAsString() : item.toString());
                                }
                            } else if (!v.isJsonNull()) {
                                r.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                            }
                        }
                    }
                } else {
                    r.parseQuery(text);
                }
            }
            for (Map.Entry<String, String> v : vars.entrySet()) {
                r.put(v.getKey(), v.getValue());
            }
            return r;
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // Retrofit sends a List as key=a&key=b, and also key[]=a or key[0]=a in some setups.
                int br = k.indexOf('[');
                if (br > 0) {
                    k = k.substring(0, br);
                }
                put(k, v);
            }
        }

        private void put(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        String str(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String str(String name, String def) {
            String v = str(name);
            return v == null ? def : v;
        }

        List<String> list(String name) {
            List<String> v = params.get(name);
            if (v == null) {
                return new ArrayList<>();
            }
            // A single value may itself be a comma-joined or JSON array.
            if (v.size() == 1 && v.get(0).startsWith("[")) {
                List<String> out = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(v.get(0)).getAsJsonArray()) {
                    out.add(e.getAsString());
                }
                return out;
            }
            return new ArrayList<>(v);
        }

        int num(String name, int def) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String name) {
            String v = str(name);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** The session token: Authorization header (the app's interceptor sets it), else a token field. */
        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            if (h == null || h.trim().isEmpty()) {
                h = str("token", str("authorization", str("Authorization")));
            }
            if (h == null) {
                return null;
            }
            h = h.trim();
            if (h.startsWith("Bearer ")) {
                h = h.substring(7).trim();
            }
            return h.isEmpty() ? null : h;
        }
    }
}
