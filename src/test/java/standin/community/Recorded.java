package standin.community;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the server stand-in has received, for the tests to look at (read only). */
public final class Recorded {

    private Recorded() {
    }

    /** The feedback posts received, oldest first. */
    public static List<Map<String, Object>> feedback(CommunityServer server) {
        synchronized (server.state) {
            return new ArrayList<>(server.state.feedback);
        }
    }

    /** The reports received, oldest first. */
    public static List<Map<String, Object>> reports(CommunityServer server) {
        synchronized (server.state) {
            return new ArrayList<>(server.state.reports);
        }
    }

    /** The bytes of an object stored in the OSS stand-in, or null. */
    public static byte[] ossObject(CommunityServer server, String bucket, String key) {
        synchronized (server.state) {
            State.OssObject o = server.state.objects.get(bucket + "/" + key);
            return o == null ? null : o.data;
        }
    }

    /** The id the server gave the product of this name, or -1. */
    public static int productId(CommunityServer server, String name) {
        synchronized (server.state) {
            for (State.Product p : server.state.products.values()) {
                if (p.productName.equals(name)) return p.productId;
            }
            return -1;
        }
    }

    /** Number of STS credentials handed out so far. */
    public static int stsIssued(CommunityServer server) {
        synchronized (server.state) {
            return server.state.sts.size();
        }
    }
}
