/*
 * Stand-in for the app's backend: the files and web pages its answers link to (pictures, videos,
 * product manual PDFs, shared-topic and banner pages). The real backend can't be had here.
 */
package standin.community;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class FileHandler {

    private final State state;

    FileHandler(State state) {
        this.state = state;
    }

    /** GET /files/NAME: a stored file, or for manual/NAME.pdf the manual of that product, made now. */
    void handle(HttpExchange ex) throws IOException {
        String name = Routes.decode(ex.getRequestURI().getRawPath().substring("/files/".length()));
        byte[] body;
        synchronized (state) {
            body = state.files.get(name);
            if (body == null && name.startsWith("manual/") && name.endsWith(".pdf")) {
                for (State.Product p : state.products.values()) {
                    if (p.pdfName.equals(name)) {
                        List<String> lines = new ArrayList<>();
                        lines.add("Product: " + p.productName);
                        lines.add("Category: " + p.categoryId);
                        lines.add("1. Insert the memory card before the first use.");
                        lines.add("2. Connect the power cable; recording starts by itself.");
                        lines.add("3. Join the camera's Wi-Fi to view files in the app.");
                        body = Media.pdf(p.productName + " user manual", lines);
                    }
                }
            }
        }
        if (body == null) {
            Routes.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Routes.send(ex, 200, type(name), body);
    }

    /** GET /share/topic/ID: a small page of a shared topic; /share/OTHER: a page naming what it is. */
    void handleShare(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getRawPath().substring("/share/".length());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        synchronized (state) {
            if (rest.startsWith("topic/")) {
                State.Topic t = state.topics.get(parse(rest.substring(6)));
                if (t == null || t.deleted) {
                    Routes.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                State.User u = state.users.get(t.userId);
                html.append(esc(u == null ? "" : u.nickname)).append("</title></head><body><p>")
                        .append(esc(t.content)).append("</p>");
                for (String img : t.imgUrlArr) {
                    html.append("<img src=\"").append(esc(state.ossUrl(img))).append("\">");
                }
                if (t.kind == 1) {
                    html.append("<video controls src=\"").append(esc(state.ossUrl(t.url))).append("\"></video>");
                }
            } else {
                html.append(esc(rest)).append("</title></head><body><p>").append(esc(rest)).append("</p>");
            }
        }
        html.append("</body></html>");
        Routes.send(ex, 200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String type(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
