/*
 * Tests LiveHiActivity reached through the CamConnect flow. setUp limits the camera server with
 * CamConnect.only, turns USB mode off, calls hiCard(true, true) and joins the "HI-DASHCAM"
 * network. live() connects, runs MessageService for the live activity, points the camera's events
 * at port 9002, then waits until that port accepts connections. Each control test taps a control
 * and polls the camera's state through cams; other tests cover card states, the camera's own
 * record button, back, and register replies for USB mode and for another phone. tearDown stops the
 * service and resets card and USB mode.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.helper.AddressSetting;
import standin.device.DashCams;

/**
 * The HiSilicon camera from the connect flow: the probe, the live view's controls, the camera's
 * events to the phone's message service, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {

    private DashCams cams;
    /**
     * The MessageService from the latest live(); it is destroyed before a new one starts and in
     * tearDown, so an earlier one does not keep listening.
     */
    private MessageService service;

    @Before
    public void setUp() throws Exception {
        cams = CamConnect.only("192.168.0.1").hiUsbMode(false).hiCard(true, true);
        CamConnect.wifi("\"HI-DASHCAM\"");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.onDestroy();
        }
        cams.hiCard(true, true).hiUsbMode(false);
    }

    private LiveHiActivity live() {
        LiveHiActivity live = CamConnect.connect(LiveHiActivity.class);
        // cardStatusRules calls live() twice, so the first service is stopped before the second is
        // started.
        if (service != null) {
            service.onDestroy();
        }
        service = CamConnect.runService(live, MessageService.class);
        // Events are pointed at the phone only after the service runs.
        cams.hiEventsTo(9002);
        // the camera drops an event the phone is not yet listening for
        CamConnect.waitFor(() -> {
            // The socket is opened and closed at once; success just shows port 9002 is listening.
            try (java.net.Socket s = new java.net.Socket("127.0.0.1", 9002)) {
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        return live;
    }

    private static void pause() throws InterruptedException {
        // the screen ignores a second tap on a control within its fast-click interval
        Thread.sleep(1600);
    }

    @Test
    public void connectRegistersThePhoneAndOpensTheLiveViewRecording() {
        LiveHiActivity live = live();
        // The phone registers with the camera as 127.0.0.1.
        assertEquals("127.0.0.1", cams.hiClient());
        // The live view's intent carries the camera's RTSP stream address.
        assertTrue(live.getIntent().getStringExtra("arg_key_file_browse_url").startsWith("rtsp://192.168.0.1:554/livestream/"));
        CamConnect.waitFor(cams::hiRecording);
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recordButtonStopsAndStartsTheCamera() throws Exception {
        LiveHiActivity live = live();
        // Recording must be on before the first tap so the tap is seen to stop it.
        CamConnect.waitFor(cams::hiRecording);
        pause();
        live.findViewById(R.id.cv_play_devices_live).performClick();
        CamConnect.waitFor(() -> !cams.hiRecording());
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.GONE);
        pause();
        live.findViewById(R.id.cv_play_devices_live).performClick();
        CamConnect.waitFor(cams::hiRecording);
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
    }

    @Test
    public void captureKeepsAnEmergencyClipOnTheCard() {
        LiveHiActivity live = live();
        // Counted before the tap so exactly one new front emergency clip is expected.
        int before = cams.hiFiles("front_emr").size();
        live.findViewById(R.id.cl_cap_devices_live).performClick();
        CamConnect.waitFor(() -> cams.hiFiles("front_emr").size() == before + 1);
    }

    @Test
    public void micButtonSwitchesTheCamerasAudio() {
        LiveHiActivity live = live();
        // Only a change is checked, so the test holds whichever audio value the camera starts
        // with.
        String before = cams.hiSetting("AUDIO");
        live.findViewById(R.id.cv_mic_devices_live).performClick();
        CamConnect.waitFor(() -> !before.equals(cams.hiSetting("AUDIO")));
    }

    @Test
    public void cameraButtonSwitchesBetweenFrontAndRear() throws Exception {
        LiveHiActivity live = live();
        // The camera index before the tap; any different value after it counts as a switch.
        int before = cams.hiCamera();
        pause();
        live.findViewById(R.id.cv_cam_devices_live).performClick();
        CamConnect.waitFor(() -> cams.hiCamera() != before);
    }

    @Test
    public void recordingStoppedAndStartedOnTheCameraShowsOnTheScreen() {
        LiveHiActivity live = live();
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        // Presses record on the camera itself; the resulting event reaches the screen through
        // MessageService on port 9002.
        cams.hiPressRecord();
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.GONE);
        assertEquals(live.getString(R.string.live_video_stop), ((TextView) live.findViewById(R.id.tiv_play_devices_live)).getText().toString());
        cams.hiPressRecord();
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backUnregistersThePhoneAndCloses() {
        LiveHiActivity live = live();
        // onKeyDown is called directly with a back key event, as a key press would deliver it.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CamConnect.waitFor(live::isFinishing);
        // Leaving unregisters the phone, so the camera has no client.
        assertNull(cams.hiClient());
    }

    @Test
    public void cardStatusRules() {
        // hiCard(false, false) gives the no-card case.
        cams.hiCard(false, false);
        LiveHiActivity live = live();
        CamConnect.waitFor(() -> tip(live.getString(R.string.live_no_tf)));
        assertEquals(live.getString(R.string.live_tf_miss), ((TextView) live.findViewById(R.id.tiv_sd_devices_live)).getText().toString());
        // The screen must not show recording while the camera records with no card.
        assertFalse(cams.hiRecording() && live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        // The first live view is finished before the second connect.
        live.finish();

        // hiCard(true, false) gives the case the next variable calls unformatted.
        cams.hiCard(true, false);
        LiveHiActivity unformatted = live();
        CamConnect.waitFor(() -> tip(unformatted.getString(R.string.note_f_tf_card)));
        // For this card the card label is hidden instead of reading missing.
        assertEquals(View.GONE, unformatted.findViewById(R.id.tiv_sd_devices_live).getVisibility());
    }

    @Test
    public void registerRepliesForUsbModeAndAnotherPhoneKeepTheLiveViewShut() throws Exception {
        cams.hiUsbMode(true);
        ConnectDialogActivity dialog = CamConnect.openConnectDialog();
        CamConnect.waitFor(() -> dialog.getString(R.string.main_usb_mode_now).equals(ShadowToast.getTextOfLatestToast()));
        // In USB mode the dialog shows its toast and starts no activity.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        cams.hiUsbMode(false);

        // Frees the camera from this phone's registration, then registers another address so the
        // dialog finds the camera taken.
        register("unregister", "127.0.0.1");
        register("register", "10.0.0.9");
        try {
            ConnectDialogActivity second = CamConnect.openConnectDialog();
            CamConnect.waitFor(() -> second.getString(R.string.main_occupied).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(second).getNextStartedActivity());
            // The other phone keeps its registration after the refused connect.
            assertEquals("10.0.0.9", cams.hiClient());
        } finally {
            // Unregistered in finally so later tests find the camera free.
            register("unregister", "10.0.0.9");
        }
    }

    /** Another phone's app registering with the camera. */
    private static void register(String operation, String ip) throws Exception {
        URL url = new URL(AddressSetting.url("http://192.168.0.1/cgi-bin/hisnet/client.cgi?-operation=" + operation + "&-ip=" + ip));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // The body is read to the end so the request completes; its content is not checked.
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
                // drain
            }
        }
    }

    /**
     * True if any shown platform AlertDialog's message contains the text; String.valueOf turns a
     * null message into "null" instead of throwing.
     */
    private static boolean tip(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
