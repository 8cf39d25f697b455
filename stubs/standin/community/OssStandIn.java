/*
 * Stand-in for Aliyun OSS (object storage), which can't be reached here. The app's OSS SDK
 * (oss-android-sdk 2.9.5, OSSClient put/get object) with its endpoint set to
 * http://localhost:PORT sends its requests here (as /key: the SDK treats such a host as a custom
 * domain; an IP endpoint fails inside the SDK for want of a Host header). Uploads must carry STS
 * credentials that the community stand-in issued (oss/sts) and a valid OSS signature; objects are
 * kept in memory, in the buckets that exist, and served back.
 */
package standin.community;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OssStandIn {

    private final State s;

    OssStandIn(State state) {
        this.s = state;
    }

    void handle(HttpExchange ex) throws IOException {
        String requestId = s.hex(12).toUpperCase(Locale.ROOT);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        String[] target;
        synchronized (s) {
            target = target(ex);
        }
        String bucket = target[0];
        String key = target[1];
        if (bucket == null) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.", requestId);
            return;
        }
        if (key.isEmpty()) {
            error(ex, 404, "NoSuchKey", "no object key in " + ex.getRequestURI().getRawPath(), requestId);
            return;
        }
        String method = ex.getRequestMethod();
        switch (method) {
            case "PUT":
            case "DELETE": {
                byte[] body = ex.getRequestBody().readAllBytes();
                String denied;
                synchronized (s) {
                    denied = checkAuth(ex, bucket, key);
                }
                if (denied != null) {
                    error(ex, 403, denied.startsWith("SignatureDoesNotMatch") ? "SignatureDoesNotMatch" : "AccessDenied",
                            denied, requestId);
                    return;
                }
                if ("DELETE".equals(method)) {
                    synchronized (s) {
                        s.objects.remove(bucket + "/" + key);
                    }
                    Routes.send(ex, 204, null, new byte[0]);
                    return;
                }
                String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
                byte[] digest = md5(body);
                if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest))) {
                    error(ex, 400, "InvalidDigest", "Content-MD5 does not match the body", requestId);
                    return;
                }
                State.OssObject o = new State.OssObject();
                o.bucket = bucket;
                o.key = key;
                o.data = body;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                o.contentType = type == null ? "application/octet-stream" : type;
                o.etag = "\"" + hex(digest) + "\"";
                o.lastModified = System.currentTimeMillis();
                synchronized (s) {
                    s.objects.put(bucket + "/" + key, o);
                }
                ex.getResponseHeaders().set("ETag", o.etag);
                ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                Routes.send(ex, 200, null, new byte[0]);
                return;
            }
            case "GET":
            case "HEAD": {
                State.OssObject o;
                synchronized (s) {
                    o = s.objects.get(bucket + "/" + key);
                }
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
                    return;
                }
                ex.getResponseHeaders().set("ETag", o.etag);
                ex.getResponseHeaders().set("Last-Modified", httpDate(o.lastModified));
                ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
                if ("HEAD".equals(method)) {
                    ex.getResponseHeaders().set("Content-Type", o.contentType);
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(o.data.length));
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                    return;
                }
                Routes.send(ex, 200, o.contentType, o.data);
                return;
            }
            default:
                error(ex, 405, "MethodNotAllowed", method + " is not supported here", requestId);
        }
    }

    /**
     * {bucket, key}; bucket null if none that exists fits. The forms, by the SDK's endpoint:
     * - a host ending in an OSS domain: virtual-host style, Host bucket.domain, path /key;
     * - any other host name (e.g. http://localhost:PORT): the SDK treats it as a custom domain
     *   and sends /key only, so the bucket is the existing one whose name the request's signature
     *   was made with (an unsigned read takes the bucket that holds the key);
     * - path style /bucket/key, and /bucket.aliyuncs.com/key as in the URLs the community
     *   stand-in hands out (the app cuts keys out of URLs at "aliyuncs.com/").
     */
    private String[] target(HttpExchange ex) {
        String path = Routes.decode(ex.getRequestURI().getRawPath());
        String p = path.startsWith("/") ? path.substring(1) : path;
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        if (host.endsWith("aliyuncs.com") || host.endsWith("aliyun-inc.com")) {
            String b = host.substring(0, host.indexOf('.'));
            return new String[]{s.buckets.contains(b) ? b : null, p};
        }
        int slash = p.indexOf('/');
        if (slash > 0) {
            String first = p.substring(0, slash);
            String b = first.contains(".") ? first.substring(0, first.indexOf('.')) : first;
            if (s.buckets.contains(b)) {
                return new String[]{b, p.substring(slash + 1)};
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OSS ") && auth.contains(":")) {
            State.Sts c = s.sts.get(auth.substring(4, auth.lastIndexOf(':')).trim());
            String signature = auth.substring(auth.lastIndexOf(':') + 1).trim();
            if (c != null) {
                for (String b : s.buckets) {
                    if (sign(c.accessKeySecret, stringToSign(ex, b, p)).equals(signature)) {
                        return new String[]{b, p};
                    }
                }
            }
        }
        for (State.OssObject o : s.objects.values()) {
            if (o.key.equals(p)) {
                return new String[]{o.bucket, p};
            }
        }
        // Unknown: report it against the first bucket so that a write fails on its signature and
        // a read with NoSuchKey.
        return new String[]{s.buckets.isEmpty() ? null : s.buckets.iterator().next(), p};
    }

    /**
     * Null when the request is signed ("OSS AccessKeyId:Signature", HMAC-SHA1 of the OSS string to
     * sign) with STS credentials that were issued and have not expired; else the reason.
     */
    private String checkAuth(HttpExchange ex, String bucket, String key) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return "AccessDenied: anonymous access is not allowed";
        }
        String keyId = auth.substring(4, auth.lastIndexOf(':')).trim();
        String signature = auth.substring(auth.lastIndexOf(':') + 1).trim();
        State.Sts c = s.sts.get(keyId);
        if (c == null) {
            return "AccessDenied: the access key id does not exist";
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            return "AccessDenied: the security token has expired";
        }
        if (!c.securityToken.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "AccessDenied: the security token is not the one issued with this key";
        }
        String toSign = stringToSign(ex, bucket, key);
        if (!sign(c.accessKeySecret, toSign).equals(signature)) {
            return "SignatureDoesNotMatch: StringToSign=" + toSign.replace("\n", "\\n");
        }
        return null;
    }

    private static String stringToSign(HttpExchange ex, String bucket, String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(ex.getRequestMethod()).append('\n');
        sb.append(header(ex, "Content-MD5")).append('\n');
        sb.append(header(ex, "Content-Type")).append('\n');
        sb.append(header(ex, "Date")).append('\n');
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                oss.put(name, String.join(",", h.getValue()).trim());
            }
        }
        for (Map.Entry<String, String> h : oss.entrySet()) {
            sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        sb.append('/').append(bucket).append('/').append(key);
        return sb.toString();
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] body) {
        try {
            return MessageDigest.getInstance("MD5").digest(body);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    /** CRC-64/ECMA-182 in the reflected form OSS reports (as CRC-64/XZ). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xffL;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    private static String httpDate(long t) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(t));
    }

    private static void error(HttpExchange ex, int status, String code, String message, String requestId)
            throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + FileHandler.esc(message) + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>"
                + FileHandler.esc(String.valueOf(ex.getRequestHeaders().getFirst("Host"))) + "</HostId>\n</Error>\n";
        Routes.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
