/*
 * Runs the GS camera through the connect dialog, LiveGSActivity and GSMessageService. setUp starts
 * the camera server with events sent to the phone's GS port, joins the camera network and marks
 * other camera addresses absent. connectAndOpenLive checks the dialog chose the live activity and
 * registered the phone, then builds the service and the live activity from the intents Robolectric
 * recorded. Tests tap the live controls and confirm each change by reading the camera's Config.cgi
 * properties through gs. tearDown resets registration, card, recording, camera, sound and
 * resolution, so every test starts from the values the tests expect.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.service.GSMessageService;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.helper.AddressSetting;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import standin.device.DashCams;

/**
 * The GS (Sigmastar) camera from the connect dialog: register, live screen with its capability
 * menu, current values, stream, record, capture, mic, resolution, camera switch, card state and
 * events over GSMessageService, and unregister on back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGSTest {

    private static final String[] OTHER_FAMILIES = {"192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.254:80"};
    private final Application app = RuntimeEnvironment.getApplication();
    private DashCams cams;
    private String setting;
    /**
     * Kept so tearDown can destroy it; set by connectAndOpenLive or by the event-service test, and
     * null in tests that start neither.
     */
    private ServiceController<GSMessageService> service;

    @Before
    public void setUp() throws IOException {
        cn.com.jalnenor.neutal.CamClicks.enable();
        StandIns.server();
        cams = StandIns.cams().gsEventsTo(DashCams.PHONE_GS_PORT);
        setting = System.getProperty(AddressSetting.PROPERTY);
        CamWifi.join("\"GS63M-STANDIN\"", new int[]{192, 168, 1, 100});
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CamWifi.absent(OTHER_FAMILIES);
    }

    @After
    public void tearDown() throws IOException {
        // Stopped first so it does not answer the camera while the camera is being reset.
        if (service != null) service.destroy();
        gs("set", "unregister", "x");
        cams.gsCard(true);
        // Recording is turned back on only when the status no longer reads Recording, that is,
        // when a test stopped it.
        if (!gs("get", "Camera.Preview.MJPEG.status.*", null).contains("Recording")) gs("set", "Video", "recordon");
        gs("set", "Camera.Preview.Source.1.Camid", "front");
        gs("set", "SoundRecord", "ON");
        gs("set", "Videores", "1080P30");
        CamWifi.restore(setting);
    }

    /** Connect: the GS camera registers the phone, and its live screen and event service start. */
    private Activity connectAndOpenLive() {
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        Intent[] live = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (live[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LiveGSActivity.class.getName(), live[0].getComponent().getClassName());
        // The dialog must have set this camera's model number before starting the live view.
        assertEquals(5, Constant.DASHCA_MODEL);
        // The camera holds the phone address given to CamWifi.join as its registered client.
        assertEquals("192.168.1.100", cams.gsClient());
        // The dialog also starts the event service; Robolectric only records that intent.
        Intent events = shadowOf(app).getNextStartedService();
        assertNotNull(events);
        assertEquals(GSMessageService.class.getName(), events.getComponent().getClassName());
        // create and startCommand run the service's lifecycle by hand, since Robolectric does not
        // start it; flags 0 and start id 1 stand for a first start.
        service = Robolectric.buildService(GSMessageService.class, events).create().startCommand(0, 1);
        return Robolectric.buildActivity(LiveGSActivity.class, live[0]).setup().get();
    }

    @Test
    public void liveScreenShowsCameraAndDrivesIt() throws Exception {
        Activity live = connectAndOpenLive();
        TextView res = live.findViewById(R.id.tv_resolution_devices_live);
        TextView record = live.findViewById(R.id.tiv_play_devices_live);
        // The screen shows values read from the camera: resolution, card present and recording.
        assertTrue(CamWifi.waitFor(() -> "1080P30".equals(res.getText().toString())));
        assertTrue(CamWifi.waitFor(() -> "SD卡".equals(((TextView) live.findViewById(R.id.tiv_sd_devices_live)).getText().toString())));
        assertTrue(Constant.isDashCamSD);
        assertTrue(CamWifi.waitFor(() -> live.getString(R.string.live_video_start).equals(record.getText().toString())));

        // capture while recording: one more photo on the card
        int photos = count(gs("dir", "Photo", null));
        Thread.sleep(2100); // the screen takes no click within 1.5 s of its last message
        live.findViewById(R.id.cl_cap_devices_live).performClick();
        // quiet is used while polling, so a failed request reads as no match and the wait goes on
        // instead of throwing.
        assertTrue(CamWifi.waitFor(() -> count(quiet("dir", "Photo")) == photos + 1));

        // mic off
        live.findViewById(R.id.cv_mic_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> quiet("get", "Camera.Menu.SoundRecord").contains("=OFF")));

        // camera switch: front -> rear
        live.findViewById(R.id.cv_cam_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> quiet("get", "Camera.Preview.Source.1.Camid").contains("=rear")));

        // record off
        Thread.sleep(2100);
        live.findViewById(R.id.cv_play_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> quiet("get", "Camera.Preview.MJPEG.status.*").contains("Standby")));
        assertTrue(CamWifi.waitFor(() -> live.getString(R.string.live_video_stop).equals(record.getText().toString())));

        // resolution, allowed while stopped
        live.findViewById(R.id.cv_resolution_devices_live).performClick();
        // clickText picks the 720P30 entry in the resolution dialog; it fails if no such entry is
        // shown.
        assertTrue(CamWifi.clickText(ShadowDialog.getLatestDialog(), "720P30"));
        assertTrue(CamWifi.waitFor(() -> quiet("get", "Camera.Menu.Videores").contains("=720P30")));
        assertTrue(CamWifi.waitFor(() -> "720P30".equals(res.getText().toString())));

        // back: the phone is unregistered
        live.findViewById(R.id.ll_back_devices_live).performClick();
        // Back unregisters the phone, which the camera reports as no client.
        assertTrue(CamWifi.waitFor(() -> cams.gsClient() == null));
        assertTrue(live.isFinishing());
    }

    /** The camera's card leaves: its SD_UNMOUNT event reaches the live screen over port 9003. */
    @Test
    public void cardEventOverHeartbeatChannelShowsNoCard() throws Exception {
        Activity live = connectAndOpenLive();
        TextView sd = live.findViewById(R.id.tiv_sd_devices_live);
        assertTrue(CamWifi.waitFor(() -> "SD卡".equals(sd.getText().toString())));
        // Removing the card makes the camera send its card event to the phone's GS port, where the
        // service passes it to the screen.
        cams.gsCard(false);
        assertTrue(CamWifi.waitFor(() -> "无SD卡".equals(sd.getText().toString())));
        // The screen also clears the app-wide card flag, not just its label.
        assertFalse(Constant.isDashCamSD);
    }

    /** sdStatus 1 (no card) on opening: no card shown, recording refused without a request. */
    @Test
    public void noCardStatusRefusesRecording() throws Exception {
        // The card is removed before connecting, so the live screen opens with the camera already
        // reporting no card.
        cams.gsCard(false);
        Activity live = connectAndOpenLive();
        TextView sd = live.findViewById(R.id.tiv_sd_devices_live);
        assertTrue(CamWifi.waitFor(() -> "无SD卡".equals(sd.getText().toString())));
        assertFalse(Constant.isDashCamSD);
        // The card status is kept as the string the camera sent.
        assertEquals("1", Constant.GS_STATUS_SD);
        // With no card the album control starts no activity; the pause gives any start time to
        // happen before the check.
        live.findViewById(R.id.cv_album_devices_live).performClick();
        CamWifi.waitFor(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The phone's event service answers the heartbeat, forwards other text on RxBus 9003, and
     * serves the camera again after it has dropped the connection.
     */
    @Test
    public void eventServiceAnswersHeartbeatAndAcceptsReconnect() throws Exception {
        // Built without an intent, so this test exercises the service alone, without the connect
        // flow.
        service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        // A copy-on-write list, since messages may be added on another thread while the test
        // thread reads them.
        List<String> got = new CopyOnWriteArrayList<>();
        // Anonymous listener: RxBus calls on for each String posted with the GS service code, and
        // each message is recorded.
        Object listener = new Object() {
            @Subscribe(code = RxBusCode.RX_BUS_CODE_GS_SERVICE)
            public void on(String msg) {
                got.add(msg);
            }
        };
        RxBus.get().register(listener);
        try {
            // Each round opens a new socket, and try-with-resources closes it after the round, so
            // the second round proves the service accepts the camera again after a dropped
            // connection.
            for (int round = 0; round < 2; round++) {
                try (Socket cam = heartbeat()) {
                    cam.getOutputStream().write(("DISP CAMID FRONT " + round).getBytes(StandardCharsets.UTF_8));
                    int r = round;
                    assertTrue(CamWifi.waitFor(() -> got.contains("DISP CAMID FRONT " + r)));
                }
            }
        } finally {
            // Unregistered in finally so the listener does not outlive the test when an assertion
            // fails.
            RxBus.get().unRegister(listener);
        }
    }

    /** Connects to the phone's port as the camera does and sends the heartbeat until it is answered. */
    private static Socket heartbeat() throws InterruptedException {
        // Retries for up to 10 s, since the service may not be listening yet or may still be
        // binding again after a drop.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Socket s = new Socket();
            try {
                // A 500 ms connect timeout keeps each attempt short within the deadline.
                s.connect(new InetSocketAddress("127.0.0.1", DashCams.PHONE_GS_PORT), 500);
                // With a 1 s read timeout a silent port throws SocketTimeoutException, an
                // IOException, and the loop tries again.
                s.setSoTimeout(1000);
                // The heartbeat text ends with a NUL byte, sent as part of the packet.
                s.getOutputStream().write("Sigmastar Heart Beat Packet\0".getBytes(StandardCharsets.UTF_8));
                byte[] buf = new byte[64];
                // One read of up to 64 bytes is taken as the whole answer; read returns -1 when
                // the peer has closed, which skips to the retry.
                int n = s.getInputStream().read(buf);
                if (n > 0) {
                    assertEquals("heartBeatResponse", new String(buf, 0, n, StandardCharsets.UTF_8));
                    return s;
                }
            } catch (IOException e) {
                // not listening yet, or the connection was dropped while the service re-binds
            }
            // A socket that was not returned is closed before the next attempt, so failed attempts
            // do not keep connections open.
            try {
                s.close();
            } catch (IOException ignored) {
            }
            Thread.sleep(100);
        }
        // Reached only after the deadline passes with no answer.
        throw new AssertionError("the event service does not answer on " + DashCams.PHONE_GS_PORT);
    }

    private static int count(String listing) {
        return listing.split("<file>", -1).length - 1;
    }

    /**
     * Wraps gs for polling: an IOException becomes an empty string, which contains no expected
     * text and counts zero files.
     */
    private static String quiet(String action, String property) {
        try {
            return gs(action, property, null);
        } catch (IOException e) {
            return "";
        }
    }

    private static String gs(String action, String property, String value) throws IOException {
        String url = "http://192.168.1.1/cgi-bin/Config.cgi?action=" + action + "&property=" + property
                + (value == null ? "" : "&value=" + value) + ("dir".equals(action) ? "&format=all&count=100&from=0" : "");
        return cn.com.jalnenor.neutal.CamHttp.get(url);
    }
}
