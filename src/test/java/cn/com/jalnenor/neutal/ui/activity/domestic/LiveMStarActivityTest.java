/*
 * Connects one MStar camera through CamConnect and checks the live screen against what the camera
 * then holds. setUp configures the camera (model, card, recording) and the Wi-Fi name. live()
 * connects and returns only once the camera records and the screen shows its recording indicator,
 * so every test starts from that state. Tests then tap controls through CamConnect.tapUntil or
 * wait through CamConnect.waitFor until both the camera's settings and the screen's views agree,
 * using text/shows/find to read the view tree.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.R;
import standin.device.DashCams;

/**
 * The MStar camera from the connect flow: the probe, menu and status load, the live view's
 * controls, the per-model heartbeat and polling, and the reply rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {

    /**
     * Camera shared by setUp, live() and the tests; each test reconfigures it (model, card) before
     * or during its run.
     */
    private DashCams cams;

    @Before
    public void setUp() throws Exception {
        // Every test starts on model F300 with a card inserted; live() may switch the model later.
        cams = CamConnect.only("192.72.1.1", "203.0.113.1").mstarModel("F300").mstarCard(true);
        // live() waits for the camera to record, so recording is switched on here; the press is
        // skipped when already recording because a second press stops it, as the F500H test relies
        // on.
        if (!cams.mstarRecording()) {
            cams.mstarPressRecord();
        }
        // The Wi-Fi name carries its surrounding quotes, the form Android reports an SSID in.
        CamConnect.wifi("\"MS-DASHCAM\"");
    }

    /**
     * The model is set before connecting, so the connect flow probes the camera as that model; the
     * two waits make the returned screen's recording indicator and the camera agree before any
     * tap.
     */
    private LiveMStarActivity live(String model) {
        cams.mstarModel(model);
        LiveMStarActivity live = CamConnect.connect(LiveMStarActivity.class);
        CamConnect.waitFor(cams::mstarRecording);
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        return live;
    }

    @Test
    public void connectLoadsTheMenuAndStatusAndShowsRecording() {
        LiveMStarActivity live = live("F300");
        // The connect flow hands the live screen the camera's RTSP stream address in this extra.
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getIntent().getStringExtra("arg_key_file_browse_url"));
        // The resolution label fills from the camera's menu and status only after connecting,
        // hence a wait rather than an assert.
        CamConnect.waitFor(() -> "1080P30".equals(text(live, R.id.tv_resolution_devices_live)));
    }


    @Test
    public void captureSavesAPhotoAndSaysSo() throws Exception {
        LiveMStarActivity live = live("F300");
        // Photo count before the tap, so exactly one new file marks a single capture.
        int before = cams.mstarFiles("Photo/F").size();
        // the screen drops a note within 2 s of its last one
        Thread.sleep(2100);
        // Taps repeat until the count is exactly one higher; a second saved photo would never meet
        // the condition and the wait would run out.
        CamConnect.tapUntil(live.findViewById(R.id.cl_cap_devices_live), () -> cams.mstarFiles("Photo/F").size() == before + 1);
        CamConnect.waitFor(() -> shows(live, live.getString(R.string.live_captured)));
    }

    @Test
    public void micUsesTheCommandFormOfTheModel() throws Exception {
        LiveMStarActivity f300 = live("F300");
        String sound = cams.mstarSetting("SoundRecord");
        // On F300 the mic button flips the SoundRecord setting.
        CamConnect.tapUntil(f300.findViewById(R.id.cv_mic_devices_live), () -> !sound.equals(cams.mstarSetting("SoundRecord")));
        // The first screen is finished so that only the Z280 screen drives the camera next.
        f300.finish();

        LiveMStarActivity z280 = live("Z280");
        String mic = cams.mstarSetting("addMIC");
        // On Z280 the same button flips addMIC instead.
        CamConnect.tapUntil(z280.findViewById(R.id.cv_mic_devices_live), () -> !mic.equals(cams.mstarSetting("addMIC")));
        // After the Z280 tap, SoundRecord is expected to read ON.
        assertEquals("ON", cams.mstarSetting("SoundRecord"));
    }

    @Test
    public void cameraButtonSwitchesToTheRearAndBack() {
        LiveMStarActivity live = live("F300");
        assertEquals("front", cams.mstarCamera());
        // The camera button alternates the view: one round trip front to rear and back.
        CamConnect.tapUntil(live.findViewById(R.id.cv_cam_devices_live), () -> "rear".equals(cams.mstarCamera()));
        CamConnect.tapUntil(live.findViewById(R.id.cv_cam_devices_live), () -> "front".equals(cams.mstarCamera()));
    }


    @Test
    public void theF500HSendsAHeartbeatAndFollowsTheCamerasRecordingByPolling() {
        LiveMStarActivity live = live("F500H");
        int beats = cams.mstarHeartbeats();
        // Advances the main looper's clock by 2 s so any heartbeat the screen has scheduled gets
        // to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CamConnect.waitFor(() -> cams.mstarHeartbeats() > beats);
        // Recording is stopped at the camera, not through the screen, so only polling can tell the
        // screen.
        cams.mstarPressRecord();
        CamConnect.waitFor(() -> {
            // Each round moves the clock 5 s ahead so the poll fires, until the recording
            // indicator hides.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE;
        });
    }


    @Test
    public void recordButtonStopsAndStartsTheCamera() throws Exception {
        LiveMStarActivity live = live("F300");
        // The first tap stops recording; the condition also needs the indicator hidden, so camera
        // and screen agree.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        // The second tap starts recording again and brings the indicator back.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resolutionComesFromTheDeviceMenuOrTheListOfTheWifiName() throws Exception {
        LiveMStarActivity live = live("F300");
        // Recording is stopped first, and only then is the resolution list opened.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        live.findViewById(R.id.cv_resolution_devices_live).performClick();
        CamConnect.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing are searched for the "720P30" row; dismissed ones
                // stay in the shown list.
                TextView row = d.isShowing() ? find(d.getWindow().getDecorView(), "720P30") : null;
                if (row != null) {
                    // performClick returns true only when the row has a click listener, which ends
                    // the wait.
                    return row.performClick();
                }
            }
            return false;
        });
        CamConnect.waitFor(() -> "720P30".equals(cams.mstarSetting("VideoRes")));
        CamConnect.waitFor(() -> "720P30".equals(text(live, R.id.tv_resolution_devices_live)));
    }

    @Test
    public void replyRulesOkMissingCardAndCardError() throws Exception {
        LiveMStarActivity live = live("F300");
        // Pulling the card makes the next capture report the missing card.
        cams.mstarCard(false);
        CamConnect.tapUntil(live.findViewById(R.id.cl_cap_devices_live), () -> shows(live, live.getString(R.string.live_no_tf)));
        // recording stops without a card; starting again meets the missing card (709)
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        // A start attempt without a card fails, and the SD label switches to the missing-card
        // text.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> "缺失".equals(text(live, R.id.tiv_sd_devices_live)));
        // The failed start leaves the indicator hidden and the camera not recording.
        assertTrue(live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        assertTrue(!cams.mstarRecording());
        cams.mstarCard(true);
        // With the card back the same button starts recording, and the SD label returns to its
        // normal text.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), cams::mstarRecording);
        CamConnect.waitFor(() -> "SD卡".equals(text(live, R.id.tiv_sd_devices_live)));
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A note on the screen (the snack bar) or the latest toast says text. */
    private static boolean shows(Activity a, String text) {
        // The view tree is searched first; the latest toast is only a fallback, so an older toast
        // with the same text can also pass.
        return find(a.getWindow().getDecorView(), text) != null || text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first, parent before children: returns the first TextView whose whole text equals the
     * given text, or null when none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
