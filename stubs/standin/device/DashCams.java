// Stand-in for the dash cams the app talks to over their Wi-Fi (Novatek, HiSilicon, MStar, GS,
// Jieli): the devices are not rebuilt, so this starts one small server per family on 127.0.0.1,
// on ports of its own, for the app's device addresses to be pointed at. The app's fixed camera
// addresses are never contacted; events go to the app's own listening sockets on 127.0.0.1.
package standin.device;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public final class DashCams {

    /** The app's MessageService port (Hi events) and GSMessageService port (GS heartbeat). */
    public static final int PHONE_HI_PORT = 9002;
    public static final int PHONE_GS_PORT = 9003;
    private static final String PHONE_HOST = "127.0.0.1";

    private final NovaCam nova = new NovaCam();
    private final HiCam hi = new HiCam(PHONE_HOST, PHONE_HI_PORT);
    private final MstarCam mstar = new MstarCam();
    private final GsCam gs = new GsCam(PHONE_HOST, PHONE_GS_PORT);
    private final JieliCam jieli = new JieliCam();

    private DashCams() {
    }

    /** Starts every family on free ports. */
    public static DashCams start() {
        return start(0, 0, 0, 0, 0, 0);
    }

    /** Starts every family on the given ports (0 = a free one). */
    public static DashCams start(int nova, int novaEvents, int hi, int mstar, int gs, int jieli) {
        DashCams cams = new DashCams();
        try {
            cams.nova.start(nova, novaEvents);
            cams.hi.start(hi);
            cams.mstar.start(mstar);
            cams.gs.start(gs);
            cams.jieli.start(jieli, 0);
        } catch (IOException e) {
            cams.stop();
            throw new UncheckedIOException(e);
        }
        return cams;
    }

    /** Novatek HTTP, for http://192.168.1.254 (port 80). */
    public int novaPort() {
        return nova.port();
    }

    /** Novatek notification socket, for 192.168.1.254:3333 (the app connects to it). */
    public int novaEventPort() {
        return nova.eventPort();
    }

    /** The Novatek card: inserted or taken out, and its size in bytes (full once its files fill it). */
    public DashCams novaCard(boolean inserted, long totalBytes) {
        nova.card(inserted, totalBytes);
        return this;
    }

    /** HiSilicon HTTP, for http://192.168.0.1 (port 80, also the raw setwifi/reset socket). */
    public int hiPort() {
        return hi.port();
    }

    /** MStar HTTP, for http://192.72.1.1 (port 80). */
    public int mstarPort() {
        return mstar.port();
    }

    /** GS HTTP, for http://192.168.1.1 (port 80). */
    public int gsPort() {
        return gs.port();
    }

    /** The GS card: inserted or taken out. */
    public DashCams gsCard(boolean inserted) {
        gs.card(inserted);
        return this;
    }

    /** The phone address the GS camera has registered, or null. */
    public String gsClient() {
        return gs.client();
    }

    /** Jieli file server, for http://192.168.1.1:8080. */
    public int jieliPort() {
        return jieli.port();
    }

    /** Jieli command channel, for 192.168.1.1:3333 (the app connects to it). */
    public int jieliControlPort() {
        return jieli.controlPort();
    }

    /** The Jieli card back to its first files (three videos, a photo, an emergency video). */
    public DashCams jieliFill() {
        jieli.fill();
        return this;
    }

    /** The Jieli card: inserted or taken out. */
    public DashCams jieliCard(boolean inserted) {
        jieli.card(inserted);
        return this;
    }

    /** A Jieli setting as the camera holds it (e.g. "mic", "pwd"), or null. */
    public String jieliSetting(String key) {
        return jieli.setting(key);
    }

    /** Where the Hi stand-in sends its events (default 9002, the app's MessageService). */
    public DashCams hiEventsTo(int phonePort) {
        hi.setPhonePort(phonePort);
        return this;
    }

    /** Where the GS stand-in sends its heartbeat and events (default 9003, the app's GSMessageService). */
    public DashCams gsEventsTo(int phonePort) {
        gs.setPhonePort(phonePort);
        return this;
    }

    /** The Hi card: inserted or not, usable or needing a format. */
    public DashCams hiCard(boolean inserted, boolean formatted) {
        hi.card().inserted = inserted;
        hi.card().formatted = formatted;
        return this;
    }

    /** The Hi camera's model and network-control model, as its device attributes report them. */
    public DashCams hiModel(String model, String netctrlmodel) {
        synchronized (hi) {
            hi.model = model;
            hi.netctrlmodel = netctrlmodel;
        }
        return this;
    }

    /** The Hi camera plugged into a computer as a USB drive (it then refuses app clients). */
    public DashCams hiUsbMode(boolean usb) {
        hi.usbMode = usb;
        return this;
    }

    /** Names of the Hi card's files in dir (e.g. "front_norm"), newest first. */
    public List<String> hiFiles(String dir) {
        return hi.card().names("sd//" + dir + "/");
    }

    /** A Hi menu value by its key ("AUDIO", "NORM_REC/MEDIAMODE", ...). */
    public String hiSetting(String key) {
        return hi.value(key);
    }

    /** The phone address registered with the Hi camera, null when none. */
    public String hiClient() {
        return hi.client();
    }

    /** Presses the Hi camera's own record button (the camera tells the app by an event). */
    public DashCams hiPressRecord() {
        hi.pressRecord();
        return this;
    }

    /** The Hi camera shown in the live view: 0 front, 1 rear. */
    public int hiCamera() {
        return hi.camera();
    }

    public boolean hiRecording() {
        return hi.recording();
    }

    /** The Hi camera's Wi-Fi as "ssid/key". */
    public String hiWifi() {
        return hi.wifi();
    }

    /** The MStar camera's model (MachineType), its menu values back at their defaults. */
    public DashCams mstarModel(String model) {
        mstar.model = model;
        mstar.reset();
        return this;
    }

    /** The MStar card: inserted or not. */
    public DashCams mstarCard(boolean inserted) {
        mstar.card.inserted = inserted;
        return this;
    }

    /** Names of the MStar card's files under dir (e.g. "Normal/F"), newest first. */
    public List<String> mstarFiles(String dir) {
        return mstar.card.names("/SD/" + dir + "/");
    }

    /** An MStar menu value by its id ("SoundRecord", "VideoRes", ...). */
    public String mstarSetting(String id) {
        synchronized (mstar) {
            return mstar.values.get(id);
        }
    }

    /** Presses the MStar camera's own record button. */
    public DashCams mstarPressRecord() {
        mstar.pressRecord();
        return this;
    }

    /** How many stream heartbeats the app has sent the MStar camera. */
    public int mstarHeartbeats() {
        synchronized (mstar) {
            return mstar.heartbeats;
        }
    }

    public boolean mstarRecording() {
        synchronized (mstar) {
            return mstar.recording;
        }
    }

    public String mstarCamera() {
        synchronized (mstar) {
            return mstar.camid;
        }
    }

    public void stop() {
        for (Runnable r : new Runnable[]{nova::stop, hi::stop, mstar::stop, gs::stop, jieli::stop}) {
            try {
                r.run();
            } catch (RuntimeException ignored) {
                // not started
            }
        }
    }

    /** Runs the stand-ins until killed; optional args: nova novaEvents hi mstar gs jieli ports. */
    public static void main(String[] args) throws InterruptedException {
        int[] p = new int[6];
        for (int i = 0; i < args.length && i < p.length; i++) {
            p[i] = Integer.parseInt(args[i]);
        }
        DashCams cams = start(p[0], p[1], p[2], p[3], p[4], p[5]);
        System.out.println("nova http 127.0.0.1:" + cams.novaPort() + " (for 192.168.1.254:80)");
        System.out.println("nova events 127.0.0.1:" + cams.novaEventPort() + " (for 192.168.1.254:3333)");
        System.out.println("hi http 127.0.0.1:" + cams.hiPort() + " (for 192.168.0.1:80); events to 127.0.0.1:" + PHONE_HI_PORT);
        System.out.println("mstar http 127.0.0.1:" + cams.mstarPort() + " (for 192.72.1.1:80)");
        System.out.println("gs http 127.0.0.1:" + cams.gsPort() + " (for 192.168.1.1:80); events to 127.0.0.1:" + PHONE_GS_PORT);
        System.out.println("jieli http 127.0.0.1:" + cams.jieliPort() + " (for 192.168.1.1:8080)");
        System.out.println("jieli commands 127.0.0.1:" + cams.jieliControlPort() + " (for 192.168.1.1:3333)");
        Thread.currentThread().join();
    }
}
