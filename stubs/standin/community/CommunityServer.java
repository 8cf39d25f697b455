/*
 * Stand-in for the app's backend (community REST API, capture server, store API, update page,
 * manual PDFs) and for the Aliyun OSS object store. Neither can be had here, so this small server
 * answers the same paths on this machine, from in-memory state, for the app's Retrofit clients.
 */
package standin.community;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1. Every Retrofit base URL of the app ends in /community/api/, so
 * the community, capture and store APIs are all served under that prefix. The update-check pages
 * are served under /store/apps/details and /myapp/detail.htm, files (images, PDFs, videos) under
 * /files/, shared topics under /share/, and any other path is the OSS stand-in (/bucket/key,
 * /key with the bucket in the Host name or only in the signature; see OssStandIn).
 */
public class CommunityServer {

    public static final String API_PREFIX = "/community/api/";

    private final HttpServer server;
    private HttpServer ossServer;
    private final ExecutorService executor;
    final State state;

    private CommunityServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.state = new State(this);
    }

    public static CommunityServer start(int port) {
        return start(port, -1);
    }

    /**
     * Starts the server on port (0 = any free port) and, when ossPort is 0 or more, a second
     * listener that serves only the OSS stand-in at its root. The OSS SDK drops the endpoint's
     * port when it puts the bucket in the host name (endpoint host ending in aliyuncs.com), so
     * that form needs the OSS stand-in on port 80.
     */
    public static CommunityServer start(int port, int ossPort) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(8);
            CommunityServer s = new CommunityServer(http, executor);
            s.state.seed();
            Routes api = new Routes();
            new CommunityApi(s.state).register(api);
            new CaptureApi(s.state).register(api);
            new StoreApi(s.state).register(api);
            http.createContext(API_PREFIX, ex -> api.handle(ex, API_PREFIX));
            UpdatePage update = new UpdatePage(s.state);
            http.createContext("/store/apps/details", update::handle);
            http.createContext("/myapp/detail.htm", update::handle);
            http.createContext("/files/", new FileHandler(s.state)::handle);
            http.createContext("/share/", new FileHandler(s.state)::handleShare);
            OssStandIn oss = new OssStandIn(s.state);
            http.createContext("/", oss::handle);
            http.setExecutor(executor);
            http.start();
            if (ossPort >= 0) {
                s.ossServer = HttpServer.create(new InetSocketAddress("127.0.0.1", ossPort), 0);
                s.ossServer.createContext("/", oss::handle);
                s.ossServer.setExecutor(executor);
                s.ossServer.start();
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the community stand-in on port " + port
                    + (ossPort >= 0 ? " / " + ossPort : ""), e);
        }
    }

    /** Port of the OSS-only listener, or -1 when none was started. */
    public int ossPort() {
        return ossServer == null ? -1 : ossServer.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Root of this server, e.g. http://127.0.0.1:8910 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Base URL in the form the app's Retrofit clients take. */
    public String apiBaseUrl() {
        return baseUrl() + API_PREFIX;
    }

    /**
     * Lets ms of the 4G cameras' time pass at once: they drive on (positions, track, over-speed
     * alarms), pending captures complete or time out, live sessions age.
     */
    public void elapse(long ms) {
        synchronized (state) {
            state.clockOffset += ms;
        }
    }

    public void stop() {
        server.stop(0);
        if (ossServer != null) {
            ossServer.stop(0);
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8910;
        int ossPort = args.length > 1 ? Integer.parseInt(args[1]) : -1;
        CommunityServer s = start(port, ossPort);
        System.out.println("community stand-in at " + s.apiBaseUrl() + ", OSS at " + s.baseUrl()
                + (s.ossPort() >= 0 ? " and on port " + s.ossPort() : ""));
    }
}
