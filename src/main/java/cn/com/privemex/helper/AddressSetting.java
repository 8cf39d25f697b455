package cn.com.privemex.helper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points the fixed addresses the code names (the dash cams on their Wi-Fi,
 * the community, store and capture servers, OSS) at other hosts, e.g. at stand-ins on this
 * machine. It is the system property {@value #PROPERTY}: comma-separated pairs
 * {@code host[:port]=host:port}; a pair whose left side has no port applies to every port of
 * that host. A pointed https address is reached over http. Unset, every address stays as written.
 */
public final class AddressSetting {

    public static final String PROPERTY = "app.hosts";

    private AddressSetting() {
    }

    private static Map<String, String> pairs() {
        Map<String, String> pairs = new LinkedHashMap<>();
        String setting = System.getProperty(PROPERTY, "");
        for (String pair : setting.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return pairs;
    }

    private static String target(String host, int port) {
        Map<String, String> pairs = pairs();
        String to = pairs.get(host + ":" + port);
        return to != null ? to : pairs.get(host);
    }

    /** The address to connect to for host:port. */
    public static InetSocketAddress resolve(String host, int port) {
        String to = target(host, port);
        if (to == null) return new InetSocketAddress(host, port);
        int colon = to.lastIndexOf(':');
        return new InetSocketAddress(to.substring(0, colon), Integer.parseInt(to.substring(colon + 1)));
    }

    /** A socket connected to host:port as pointed by the setting. */
    public static Socket socket(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(resolve(host, port));
        return socket;
    }

    /** The url with its host and port pointed as the setting says. */
    public static String url(String url) {
        if (url == null || !url.contains("://")) return url;
        URI uri = URI.create(url);
        if (uri.getHost() == null) return url;
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        String to = target(uri.getHost(), port);
        if (to == null) return url;
        String scheme = "https".equals(uri.getScheme()) ? "http" : uri.getScheme();
        String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return scheme + "://" + to + rest;
    }

    /** Points each request of an OkHttp client as the setting says. */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            String pointed = url(request.url().toString());
            if (pointed.equals(request.url().toString())) return chain.proceed(request);
            return chain.proceed(request.newBuilder().url(HttpUrl.get(pointed)).build());
        };
    }
}
