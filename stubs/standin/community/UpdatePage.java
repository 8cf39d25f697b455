/*
 * Stand-in for the app-store pages that the update check reads (CheckVersionAsyncTask fetches a
 * store page and reads the version text with a CSS selector). The stores can't be reached here, so
 * this serves a page of the same structure with the version published for the package.
 */
package standin.community;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class UpdatePage {

    private final State state;

    UpdatePage(State state) {
        this.state = state;
    }

    /**
     * GET /myapp/detail.htm?apkName=PKG or /store/apps/details?id=PKG: the store page with the
     * published version. POST the same path with form apkName (or id) and version to publish one.
     */
    void handle(HttpExchange ex) throws IOException {
        Routes.Req req = Routes.Req.read(ex, java.util.Collections.emptyMap());
        String pkg = req.str("apkName", req.str("id", ""));
        boolean google = ex.getRequestURI().getPath().startsWith("/store/apps/");
        String version;
        synchronized (state) {
            if ("POST".equals(ex.getRequestMethod())) {
                state.publishedVersions.put(pkg, req.str("version", ""));
            }
            version = state.publishedVersions.getOrDefault(pkg, state.publishedVersions.get("*"));
        }
        String v = FileHandler.esc(version);
        String p = FileHandler.esc(pkg);
        String body;
        if (google) {
            // Selector: div.hAyfc:nth-child(4) span.htlgb div:nth-child(1) span:nth-child(1)
            body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body>"
                    + "<div class=\"IxB2fe\">"
                    + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Updated</div><span class=\"htlgb\"><div><span>-</span></div></span></div>"
                    + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Size</div><span class=\"htlgb\"><div><span>-</span></div></span></div>"
                    + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Installs</div><span class=\"htlgb\"><div><span>-</span></div></span></div>"
                    + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\"><div><span>" + v + "</span></div></span></div>"
                    + "</div></body></html>";
        } else {
            // Selector: div.det-othinfo-container div.det-othinfo-data
            body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body>"
                    + "<div class=\"det-othinfo-container\"><div class=\"det-othinfo-tit\">版本号</div>"
                    + "<div class=\"det-othinfo-data\">V" + v + "</div></div></body></html>";
        }
        Routes.send(ex, 200, "text/html;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
