// Stand-in for the Novatek dash cam (app model 2, camera at 192.168.1.254): the hardware is not
// rebuilt, so this small server answers the "/?custom=1&cmd=N&par=P[&str=S]" commands with the
// XML the app's Nova beans read, serves the card files under their "A:\" paths, and plays the
// camera's notification socket (3333 on the camera), to which the app connects as a client.
package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All camera state is held in memory. The card starts with three movies, an emergency movie and
 * two photos made by addFile. Menu values start from reset, and recording starts on. handle sends
 * a request without cmd straight to a card file. For 4001 or 4002 on a file path, it answers with
 * the photo's own bytes, or for a movie with Card.jpeg of the path's hash, as image/jpeg. Every
 * other request goes to the synchronized command, and handle returns its XML. Cmd 3020
 * notifications go only to sockets accepted on the loopback event port, and only when recording or
 * setting 2007 actually changes. A socket that fails on write is removed from the list.
 */
final class NovaCam {

    /** Setting menus: cmd, name, options (the option index is the value sent as par). */
    private static final Object[][] MENU = {
            {1002, "PHOTO_SIZE", new String[]{"12M", "10M", "8M", "5M"}},
            {2002, "MOVIE_SIZE", new String[]{"1920x1080P30_640x480P30", "1920x1080P30", "1280x720P30"}},
            {2003, "CYCLIC_REC", new String[]{"OFF", "1MIN", "2MIN", "3MIN", "5MIN", "10MIN"}},
            {2007, "MOVIE_AUDIO", new String[]{"OFF", "ON"}},
            {2011, "GSENSOR", new String[]{"OFF", "LOW", "MED", "HIGH"}},
            {3008, "LANGUAGE", new String[]{"EN", "SC", "TC"}},
            {3028, "PIP_VIEW", new String[]{"FRONT", "BEHIND", "FRONT IS MAJOR", "BEHIND IS MAJOR"}},
    };
    private static final String MOVIE = "/CARDV/MOVIE/";
    private static final String PHOTO = "/CARDV/PHOTO/";
    private static final String EMR = "/CARDV/EMR/";

    private final Card card = new Card();
    private final Map<Integer, Integer> values = new LinkedHashMap<>();
    private final List<Socket> listeners = new CopyOnWriteArrayList<>();
    private boolean recording = true;
    private long recordSince = System.currentTimeMillis();
    private boolean live = true;
    private int mode = 1;
    private String ssid = "NOVA-DASHCAM";
    private String passphrase = "12345678";
    private String plate = "";
    private int fileNo;
    private HttpServer http;
    private ServerSocket events;

    NovaCam() {
        reset();
        long now = System.currentTimeMillis();
        for (int i = 3; i >= 1; i--) {
            addFile(MOVIE, now - i * 180_000L, false);
        }
        addFile(EMR, now - 600_000L, false);
        addFile(PHOTO, now - 300_000L, true);
        addFile(PHOTO, now - 240_000L, true);
    }

    void start(int port, int eventPort) throws IOException {
        http = Http.serve(port, this::handle);
        events = new ServerSocket();
        events.bind(new InetSocketAddress("127.0.0.1", eventPort));
        Thread t = new Thread(() -> {
            while (!events.isClosed()) {
                try {
                    listeners.add(events.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-nova-events");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    int eventPort() {
        return events.getLocalPort();
    }

    void stop() {
        http.stop(0);
        try {
            events.close();
            for (Socket s : listeners) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    private synchronized void reset() {
        values.clear();
        for (Object[] m : MENU) {
            values.put((Integer) m[0], (Integer) m[0] == 2007 ? 1 : 0);
        }
    }

    /** Puts a card in (of totalBytes) or takes it out. */
    synchronized void card(boolean inserted, long totalBytes) {
        card.inserted = inserted;
        card.totalBytes = totalBytes;
    }

    private boolean full() {
        return card.usedBytes() >= card.totalBytes;
    }

    private Card.Entry addFile(String dir, long when, boolean photo) {
        fileNo++;
        String stamp = new java.text.SimpleDateFormat("yyyy_MMdd_HHmmss", java.util.Locale.US)
                .format(new java.util.Date(when));
        return card.add(dir + stamp + String.format("_%03d", fileNo) + (photo ? ".JPG" : ".MP4"), when, photo);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String path = ex.getRequestURI().getPath();
        if (!q.containsKey("cmd")) {
            Http.file(ex, card.get(path));
            return;
        }
        int cmd = Http.intOf(q.get("cmd"), -1);
        if (!"/".equals(path) && (cmd == 4001 || cmd == 4002)) {
            Card.Entry e = card.get(path);
            if (e == null) {
                Http.text(ex, 404, "Not Found");
            } else {
                Http.send(ex, 200, "image/jpeg", e.photo ? e.data : Card.jpeg(e.path.hashCode()));
            }
            return;
        }
        Http.xml(ex, command(ex, cmd, q.get("par"), q.get("str")));
    }

    private synchronized String command(HttpExchange ex, int cmd, String par, String str) {
        int p = par == null ? -1 : Http.intOf(par, -1);
        switch (cmd) {
            case 2001:
                if (p == 1 && (!card.inserted || full())) {
                    return status(cmd, -11);
                }
                if (p == 1 && mode == 2) {
                    return status(cmd, -13);
                }
                if (p == 1 && !recording) {
                    recordSince = System.currentTimeMillis();
                } else if (p == 0 && recording) {
                    addFile(MOVIE, recordSince, false);
                }
                if (recording != (p == 1)) {
                    notifyApp(p == 1 ? 1 : 2);
                }
                recording = p == 1;
                return status(cmd, 0);
            case 2007:
                if (values.get(2007) != (p == 1 ? 1 : 0)) {
                    notifyApp(p == 1 ? 4 : 5);
                }
                values.put(2007, p == 1 ? 1 : 0);
                return status(cmd, 0);
            case 2015:
                live = p == 1;
                return status(cmd, 0);
            case 3001:
                if (p == 2 && recording) {
                    return status(cmd, -13);
                }
                mode = p;
                return status(cmd, 0);
            case 2016:
                return value(cmd, 0, String.valueOf(recording
                        ? (System.currentTimeMillis() - recordSince) / 1000 : 0));
            case 3017:
                return value(cmd, 0, String.valueOf(card.totalBytes - card.usedBytes()));
            case 3024:
                return value(cmd, 0, !card.inserted ? "0" : full() ? "3029" : "1");
            case 1001:
            case 2017: {
                if (!card.inserted || full()) {
                    return status(cmd, -11);
                }
                Card.Entry e = addFile(PHOTO, System.currentTimeMillis(), true);
                if (cmd == 2017) {
                    return status(cmd, 0);
                }
                return "<Function>\n<Cmd>1001</Cmd>\n<Status>0</Status>\n<File>\n<NAME>" + e.name()
                        + "</NAME>\n<FPATH>" + fpath(e) + "</FPATH>\n</File>\n<FREEPICNUM>"
                        + (card.totalBytes - card.usedBytes()) / e.data.length + "</FREEPICNUM>\n</Function>";
            }
            case 2019: {
                String host = Http.host(ex);
                return "<LIST>\n<MovieLiveViewLink>rtsp://" + host + "/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://" + host + ":8192</PhotoLiveViewLink>\n</LIST>";
            }
            case 3003:
                ssid = str == null ? ssid : str;
                return status(cmd, 0);
            case 3004:
                passphrase = str == null ? passphrase : str;
                return status(cmd, 0);
            case 3005:
            case 3006:
            case 3018:
                return status(cmd, 0);
            case 3029:
                return "<LIST>\n<SSID>" + Http.esc(ssid) + "</SSID>\n<PASSPHRASE>" + Http.esc(passphrase)
                        + "</PASSPHRASE>\n</LIST>";
            case 6810:
                plate = str == null ? "" : str;
                return status(cmd, 0);
            case 3010:
                card.format();
                return status(cmd, 0);
            case 3011:
                reset();
                return status(cmd, 0);
            case 3012:
                return "<Function>\n<Cmd>3012</Cmd>\n<Status>0</Status>\n<String>NT-STANDIN-V1.0</String>\n</Function>";
            case 3014:
                return current();
            case 3015:
                return fileList();
            case 3030:
                return resolutions();
            case 3031:
                return menu();
            case 4003:
                return status(cmd, str != null && card.delete(cardPath(str)) ? 0 : -1);
            case 6811:
            case 6812:
                return status(cmd, 0);
            default:
                if (values.containsKey(cmd)) {
                    values.put(cmd, p);
                    return status(cmd, 0);
                }
                return status(cmd, -256);
        }
    }

    private static String status(int cmd, int status) {
        return "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n</Function>";
    }

    private static String value(int cmd, int status, String value) {
        return "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n<Value>" + value
                + "</Value>\n</Function>";
    }

    /** The card path of an "A:\\..." path or of a download URL. */
    private static String cardPath(String s) {
        String p = s.replace('\\', '/');
        p = p.startsWith("A:") ? p.substring(2) : p;
        int at = p.indexOf("/CARDV/");
        return at < 0 ? p : p.substring(at);
    }

    private static String fpath(Card.Entry e) {
        return "A:" + e.path.replace('/', '\\');
    }

    private String current() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        sb.append("<Cmd>2001</Cmd>\n<Status>").append(recording ? 1 : 0).append("</Status>\n");
        sb.append("<Cmd>3001</Cmd>\n<Status>").append(mode).append("</Status>\n");
        sb.append("<Cmd>2015</Cmd>\n<Status>").append(live ? 1 : 0).append("</Status>\n");
        for (Map.Entry<Integer, Integer> v : values.entrySet()) {
            sb.append("<Cmd>").append(v.getKey()).append("</Cmd>\n<Status>").append(v.getValue()).append("</Status>\n");
        }
        if (!plate.isEmpty()) {
            sb.append("<Cmd>6810</Cmd>\n<Status>").append(Http.esc(plate)).append("</Status>\n");
        }
        return sb.append("</LIST>").toString();
    }

    private String fileList() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (Card.Entry e : card.list("/")) {
            sb.append("<ALLFile><File>\n<NAME>").append(e.name()).append("</NAME>\n<FPATH>").append(fpath(e))
                    .append("</FPATH>\n<SIZE>").append(e.data.length).append("</SIZE>\n<TIMECODE>")
                    .append(e.time / 1000).append("</TIMECODE>\n<TIME>").append(e.time("yyyy/MM/dd HH:mm:ss"))
                    .append("</TIME>\n<ATTR>").append(e.path.startsWith(EMR) ? 33 : 32).append("</ATTR>\n</File>\n</ALLFile>\n");
        }
        return sb.append("</LIST>").toString();
    }

    private String menu() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (Object[] m : MENU) {
            sb.append("<Item>\n<Cmd>").append(m[0]).append("</Cmd>\n<Name>").append(m[1]).append("</Name>\n<MenuList>\n");
            String[] opts = (String[]) m[2];
            for (int i = 0; i < opts.length; i++) {
                sb.append("<Option>\n<Index>").append(i).append("</Index>\n<Id>").append(Http.esc(opts[i]))
                        .append("</Id>\n</Option>\n");
            }
            sb.append("</MenuList>\n</Item>\n");
        }
        return sb.append("</LIST>").toString();
    }

    private String resolutions() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        String[] opts = (String[]) MENU[1][2];
        for (int i = 0; i < opts.length; i++) {
            String size = opts[i].split("P")[0];
            sb.append("<Item>\n<Name>").append(opts[i]).append("</Name>\n<Index>").append(i)
                    .append("</Index>\n<Size>").append(size).append("</Size>\n<FrameRate>30</FrameRate>\n</Item>\n");
        }
        return sb.append("</LIST>").toString();
    }

    /** Pushes a cmd 3020 notification to every app connected on the event socket. */
    private void notifyApp(int status) {
        byte[] msg = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + status(3020, status) + "\n")
                .getBytes(StandardCharsets.UTF_8);
        for (Socket s : listeners) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(msg);
                out.flush();
            } catch (IOException e) {
                listeners.remove(s);
            }
        }
    }
}
