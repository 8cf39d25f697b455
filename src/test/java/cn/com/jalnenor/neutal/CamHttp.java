package cn.com.jalnenor.neutal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.privemex.helper.AddressSetting;

/**
 * Test support: what someone at the camera does or sees, sent straight to a camera's address
 * (pointed at its stand-in by the address setting), e.g. pressing its record button.
 */
public final class CamHttp {

    private CamHttp() {
    }

    /** The reply of the Novatek command cmd with par (null for none). */
    public static String nova(int cmd, String par) throws IOException {
        return get("http://192.168.1.254/?custom=1&cmd=" + cmd + (par == null ? "" : "&par=" + par));
    }

    /** The body of a GET of a camera address (through the address setting). */
    public static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AddressSetting.url(url)).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            c.disconnect();
        }
    }

    /** The status the Novatek camera reports for cmd in its current state (3014), or null. */
    public static String novaState(int cmd) throws IOException {
        String list = nova(3014, null);
        String key = "<Cmd>" + cmd + "</Cmd>\n<Status>";
        int at = list.indexOf(key);
        return at < 0 ? null : list.substring(at + key.length(), list.indexOf("</Status>", at));
    }
}
