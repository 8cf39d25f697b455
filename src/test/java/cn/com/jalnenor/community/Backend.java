package cn.com.jalnenor.community;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.privemex.helper.AddressSetting;
import standin.community.CommunityServer;

/**
 * Test set-up against the community stand-in: other users and their posts are made straight over
 * HTTP (as another phone would), and the app's stored session (Settings token + User) is set the
 * way the app's login leaves it.
 */
public final class Backend {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    private static final Gson GSON = new Gson();

    private Backend() {
    }

    public static synchronized CommunityServer server() {
        CommunityServer server = StandIns.server();
        String oss = "oss-cn-shenzhen.aliyuncs.com=localhost:" + server.port();
        String hosts = System.getProperty(AddressSetting.PROPERTY, "");
        // The OSS SDK takes a host name (not an IP) as a custom domain and sends /key to it.
        if (!hosts.endsWith(oss)) System.setProperty(AddressSetting.PROPERTY, hosts + "," + oss);
        return server;
    }

    /** A JSON reply of the API as maps and lists. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String method, String path, String token, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            boolean query = method.equals("GET") || method.equals("DELETE");
            String url = server().apiBaseUrl() + path + (query && body.length() > 0 ? "?" + body : "");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", token);
            if (!query) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return GSON.fromJson(bytes.toString("UTF-8"), Map.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T data(Map<String, Object> reply) {
        return (T) reply.get("data");
    }

    /** A new user with this nickname, logged in; its token. */
    public static String newUser(String nickname) {
        String phone = "139" + String.format("%08d", PHONES.incrementAndGet());
        Map<String, Object> sms = data(call("POST", "user/sms", null, "telephone", phone));
        Map<String, Object> login = data(call("POST", "user/login-sms", null, "telephone", phone, "code", (String) sms.get("code")));
        String token = (String) login.get("token");
        call("POST", "user/info", token, "nickname", nickname);
        return token;
    }

    public static int userId(String token) {
        Map<String, Object> info = data(call("GET", "user/info", token));
        return ((Number) info.get("userId")).intValue();
    }

    /** Posts a one-image post with this text under the tag; its topicId. */
    public static int postPhoto(String token, String content, int tag) {
        Map<String, Object> post = data(call("POST", "topic/photo", token, "imgUrlArr", "topic/image/t.png",
                "content", content, "tag", String.valueOf(tag), "kind", "2"));
        return ((Number) post.get("topicId")).intValue();
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> pageReply) {
        Map<String, Object> page = data(pageReply);
        return (List<Map<String, Object>>) page.get("list");
    }

    /** Leaves the app's stored session as its login does for the user of this token. */
    public static void loginApp(String token) {
        Settings.Companion.create(App.getInstance()).setToken(token);
        com.norvetra.delegate.prefs.Settings.Companion.create(App.getInstance()).setToken(token);
        User user = User.Companion.getCurrentUser();
        user.login(new LoginRegisterResponse(token));
        Map<String, Object> info = data(call("GET", "user/info", token));
        user.userInfo(GSON.fromJson(GSON.toJson(info), UserInfoResponse.class));
    }

    public static void logoutApp() {
        User.Companion.getCurrentUser().logout();
        com.norvetra.delegate.prefs.Settings.Companion.create(App.getInstance()).setToken("");
    }
}
