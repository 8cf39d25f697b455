/*
 * Opens the Novatek live screen with the intent the connect dialog builds, and checks it against
 * the camera's numbered state, read and written through CamHttp.nova and CamHttp.novaState. setUp
 * sets the camera's card and starting state, joins the camera's Wi-Fi and sets the static Constant
 * flags the screen reads. The tests drive the controls, mostly through click(), which pauses past
 * the screen's click guard. They poll with CamWifi.waitFor until camera state and view text agree.
 * One test also starts the event service and broadcasts a Wi-Fi loss, and tearDown destroys that
 * service and restores the card.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.Socket;

import cn.com.jalnenor.neutal.CamHttp;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraPhotosActivity;
import standin.device.DashCams;

/**
 * The Novatek live screen as the connect dialog opens it: its settings, resolutions and state
 * load from the camera, the controls drive the camera, and camera events and Wi-Fi loss reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaTest {

    /**
     * 32 × 1024³ = 34,359,738,368 bytes; the 32L keeps the product in long, since in int it would
     * pass 2³¹ and overflow.
     */
    private static final long BIG_CARD = 32L * 1024 * 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();
    private DashCams cams;
    /**
     * Created only by the event test; tearDown destroys it when set.
     */
    private ServiceController<NovaMessageService> events;

    @Before
    public void setUp() throws Exception {
        cams = StandIns.cams();
        // A 32 GiB card present; the full-card test shrinks it to 1 byte.
        cams.novaCard(true, BIG_CARD);
        // Both numbered states start at "1"; the tests below read 2001 as recording ("0" once
        // stopped) and 3001 as "0" once in photo mode.
        CamHttp.nova(3001, "1");
        CamHttp.nova(2001, "1");
        CamWifi.join("\"LD-Dash-NT96\"", new int[]{192, 168, 1, 100});
        // These are static fields, so they are set again before each test instead of relying on
        // what an earlier test left.
        Constant.DF_SSID = "LD-Dash";
        Constant.isDashCamSD = true;
        Constant.nModel = true;
    }

    @After
    public void tearDown() {
        if (events != null) events.destroy();
        // Restores the big card after the full-card test sets it to 1 byte.
        cams.novaCard(true, BIG_CARD);
    }

    /** The intent ConnectDialogActivity builds once the camera answered. */
    private LiveNovaActivity open(String videoState) throws Exception {
        String rtsp = CamHttp.nova(2019, null);
        rtsp = rtsp.substring(rtsp.indexOf("rtsp://"), rtsp.indexOf("</MovieLiveViewLink>"));
        Intent intent = new Intent(app, LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", rtsp)
                .putExtra("arg_key_video_state", videoState);
        // setup() runs create, start and resume, so the screen starts its camera queries before
        // returning.
        return Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
    }

    private static String text(LiveNovaActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /**
     * Every call sleeps 1.6 s first, so a run of clicks through it costs that much per click.
     */
    private static void click(LiveNovaActivity live, int id) throws InterruptedException {
        Thread.sleep(1600); // the screen ignores a guarded click within 1.5 s of the last one
        live.findViewById(id).performClick();
    }

    @Test
    public void liveLoadsStateAndDrivesRecordMicAndResolution() throws Exception {
        LiveNovaActivity live = open("Recording");
        assertTrue(CamWifi.waitFor(() -> "1920x1080 P30".equals(text(live, R.id.tv_resolution_devices_live))));
        // The message says the camera's menu offers command 3028, which the PIP test later sets.
        assertTrue("PIP offered (3028 in the menu)", live.findViewById(R.id.cv_cam_devices_live).isEnabled());
        assertEquals(app.getString(R.string.live_video_start), text(live, R.id.tiv_play_devices_live));

        // The screen opened as recording, so this click stops it: 2001 goes to "0" and the label
        // flips to the start-recording text.
        click(live, R.id.cv_play_devices_live);
        assertTrue(CamWifi.waitFor(() -> "0".equals(state(2001))));
        assertEquals(app.getString(R.string.live_video_stop), text(live, R.id.tiv_play_devices_live));

        String mic = state(2007);
        // Clicked directly, without click()'s pause; the wait only needs 2007 to differ from its
        // earlier value.
        live.findViewById(R.id.cv_mic_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> !mic.equals(state(2007))));

        click(live, R.id.cv_resolution_devices_live);
        // the resolution list pops up; picking "1280x720 P30" sets 2002 on the camera
        assertTrue(CamWifi.waitFor(() -> CamWifi.clickText(ShadowDialog.getLatestDialog(), "1280x720 P30")));
        // Picking 1280x720 P30 from the list sets 2002 to "2" at the camera.
        assertTrue(CamWifi.waitFor(() -> "2".equals(state(2002))));
        assertTrue(CamWifi.waitFor(() -> "1280x720 P30".equals(text(live, R.id.tv_resolution_devices_live))));
        // Puts 2002 back to "0" at the camera.
        CamHttp.nova(2002, "0");

        // A second stop-state click starts recording again: 2001 returns to "1".
        click(live, R.id.cv_play_devices_live);
        assertTrue(CamWifi.waitFor(() -> "1".equals(state(2001))));
        assertEquals(app.getString(R.string.live_video_start), text(live, R.id.tiv_play_devices_live));
    }

    @Test
    public void photoModeCapturesAndPipSwitchesTheView() throws Exception {
        LiveNovaActivity live = open("Recording");
        assertTrue(CamWifi.waitFor(() -> "1920x1080 P30".equals(text(live, R.id.tv_resolution_devices_live))));
        click(live, R.id.cv_play_devices_live);
        assertTrue(CamWifi.waitFor(() -> "0".equals(state(2001))));

        // The mode button turns 3001 to "0", and the capture button then takes a photo rather than
        // a clip.
        live.findViewById(R.id.cv_mode_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> "0".equals(state(3001))));
        // Number of pieces the file list splits into at "PHOTO"; a new photo entry raises it.
        int photos = CamHttp.nova(3015, null).split("PHOTO").length;
        click(live, R.id.cl_cap_devices_live);
        assertTrue(CamWifi.waitFor(() -> {
            try {
                // A failed request counts as no change yet, so the wait keeps polling instead of
                // failing.
                return CamHttp.nova(3015, null).split("PHOTO").length > photos;
            } catch (Exception e) {
                return false;
            }
        }));

        live.findViewById(R.id.cv_cam_devices_live).performClick();
        // the capture's tip may still come up over the list: look in every dialog shown
        assertTrue(CamWifi.waitFor(() -> new java.util.ArrayList<>(ShadowDialog.getShownDialogs()).stream().anyMatch(d -> CamWifi.clickText(d, "BEHIND"))));
        // Choosing "BEHIND" sets 3028 to "1".
        assertTrue(CamWifi.waitFor(() -> "1".equals(state(3028))));
        // Puts 3028 back to "0".
        CamHttp.nova(3028, "0");
    }

    @Test
    public void cameraEventsAndWifiLossReachTheScreen() throws Exception {
        LiveNovaActivity live = open("Recording");
        // Started services come out one at a time; others are skipped until the event service's
        // intent turns up, or null when there is none.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !NovaMessageService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the live screen starts the event service", started);
        // The service is built from the screen's own intent, so it connects as the screen asked;
        // flags 0 and start id 1.
        events = Robolectric.buildService(NovaMessageService.class, started).create().startCommand(0, 1);
        // mSocket is read by reflection because events can only arrive once the service's socket
        // is connected.
        Field socket = NovaMessageService.class.getDeclaredField("mSocket");
        socket.setAccessible(true);
        assertTrue(CamWifi.waitFor(() -> {
            try {
                Socket s = (Socket) socket.get(events.get());
                return s != null && s.isConnected();
            } catch (IllegalAccessException e) {
                return false;
            }
        }));
        assertTrue(CamWifi.waitFor(() -> "1920x1080 P30".equals(text(live, R.id.tv_resolution_devices_live))));
        // the opening queries have all answered (a late state reply would show recording again)
        Field queries = LiveNovaActivity.class.getDeclaredField("multiDisposable");
        queries.setAccessible(true);
        assertTrue(CamWifi.waitFor(() -> {
            try {
                return ((io.reactivex.disposables.Disposable) queries.get(live)).isDisposed();
            } catch (IllegalAccessException e) {
                return false;
            }
        }));

        // The change is made at the camera only; the label can follow only through the event
        // service.
        CamHttp.nova(2001, "0"); // recording stopped at the camera
        assertTrue(CamWifi.waitFor(() -> app.getString(R.string.live_video_stop).equals(text(live, R.id.tiv_play_devices_live))));

        // A Wi-Fi NetworkInfo in the DISCONNECTED state, broadcast as a network state change, is
        // the Wi-Fi loss the screen reacts to.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        String lostText = app.getString(R.string.dialog_activity_content);
        // dialogMessage may return null, which String.valueOf turns into "null", so a dialog
        // without a message view never matches.
        assertTrue(CamWifi.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(dialogMessage(ShadowDialog.getLatestDialog())).contains(lostText)));
    }

    /** Rules on the camera's replies: a full card refuses recording, a busy camera keeps the album shut. */
    @Test
    public void fullCardRefusesRecordingAndBusyCameraKeepsAlbumShut() throws Exception {
        // Recording off and a 1-byte card: opening as "noRecording" makes the screen try to start
        // recording, and the camera refuses.
        CamHttp.nova(2001, "0");
        cams.novaCard(true, 1);
        LiveNovaActivity live = open("noRecording");
        // opened as not recording with a card, the screen starts recording: the full card refuses it
        assertTrue(CamWifi.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && String.valueOf(dialogMessage(d)).contains(app.getString(R.string.nova_sd_full));
        }));
        // After the refusal the label keeps the start-recording text and 2001 stays "0".
        assertEquals(app.getString(R.string.live_video_stop), text(live, R.id.tiv_play_devices_live));
        assertEquals("0", state(2001));

        cams.novaCard(true, BIG_CARD);
        CamHttp.nova(2001, "1"); // recording started at the camera; the screen has no event service
        click(live, R.id.cv_album_devices_live);
        // The condition is never true, so this just waits the full timeout to give the screen time
        // to act on the album click.
        CamWifi.waitFor(() -> false);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Passes when nothing started, or something other than the photo album.
        assertTrue(next == null || !CameraPhotosActivity.class.getName().equals(next.getComponent().getClassName()));
        // 3001 still reads "1": the busy camera was left in its mode.
        assertEquals("1", state(3001));
    }

    /**
     * Any failure reads as null, and the "x".equals(state(..)) form used above then gives false,
     * so the waits keep polling.
     */
    private static String state(int cmd) {
        try {
            return CamHttp.novaState(cmd);
        } catch (Exception e) {
            return null;
        }
    }

    private static CharSequence dialogMessage(Dialog d) {
        // Looks up the framework's message view, which AlertDialog-style dialogs use for their
        // message.
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText();
    }
}
