/*
 * Drives CameraSettingsActivity for the cameras behind LiveMStarActivity, setting the camera's
 * model before each test and checking that changes reach the camera's named settings.
 * settings(model) sets the model, waits for the live view, stops recording, then opens settings.
 * setUp makes sure the camera is recording first, so every test passes through the same stop step.
 * The F300 test clicks rows read into the list, Z280 and Z300 use the fixed views found by id, and
 * X9 uses the minimal screen's Wi-Fi button.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveMStarActivity;
import standin.device.DashCams;

/**
 * The MStar settings from the live view, one screen per model kind: the F300's menu read from
 * the camera, the fixed screen of the listed models, the minimal screen of the others.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityMstarTest {

    private DashCams cams;

    @Before
    public void setUp() throws Exception {
        // Both addresses are served by the camera objects CamConnect provides, with a card
        // inserted.
        cams = CamConnect.only("192.72.1.1", "203.0.113.1").mstarCard(true);
        // A camera left stopped by an earlier test is started again, so settings() always finds it
        // recording.
        if (!cams.mstarRecording()) {
            cams.mstarPressRecord();
        }
        CamConnect.wifi("\"MS-DASHCAM\"");
    }

    /** Live view of the model, recording stopped (settings open only then), then settings. */
    private CameraSettingsActivity settings(String model) throws InterruptedException {
        cams.mstarModel(model);
        LiveMStarActivity live = CamConnect.connect(LiveMStarActivity.class);
        // The live view counts as ready once gif_devices_live is visible, which is shown while the
        // camera records.
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        // Both sides must agree before settings can be opened: the camera has stopped recording
        // and the indicator is hidden.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        // The live view finishing marks that the settings screen was started.
        CamConnect.tapUntil(live.findViewById(R.id.ll_set_devices_live), () -> live.isFinishing());
        return CamConnect.next(live, CameraSettingsActivity.class);
    }

    @Test
    public void f300MenuFromTheCameraOpensItsItemsAndSetsThem() throws Exception {
        CameraSettingsActivity settings = settings("F300");
        // The F300 menu comes from the camera, so the looping-video row is retried until it
        // appears.
        CamConnect.waitFor(() -> CamWifi.clickRow(settings.getWindow().getDecorView(), settings.getString(R.string.settings_f300_looping_video)));
        MstarSettingItemActivity item = CamConnect.next(settings, MstarSettingItemActivity.class);
        CamConnect.waitFor(() -> CamWifi.clickRow(item.getWindow().getDecorView(), item.getString(R.string.settings_minute_5)));
        // The five-minute item must reach the camera as LoopingVideo 5MIN.
        CamConnect.waitFor(() -> "5MIN".equals(cams.mstarSetting("LoopingVideo")));
    }

    @Test
    public void listedModelsGetTheFixedScreenWhoseListsSetTheCamera() throws Exception {
        CameraSettingsActivity settings = settings("Z280");
        settings.findViewById(R.id.cl_loop).performClick();
        MstarSettinglistActivity list = CamConnect.next(settings, MstarSettinglistActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        assertNotNull(rows);
        // The list is laid out at 1080 by 1920 pixels so its rows exist as children before one is
        // clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The value is read before the click, so the test requires any change rather than one
        // given value.
        String before = cams.mstarSetting("LoopingVideo");
        View last = rows.getChildAt(rows.getChildCount() - 1);
        CamWifi.clickableIn(last).performClick();
        CamConnect.waitFor(() -> !before.equals(cams.mstarSetting("LoopingVideo")));
    }

    @Test
    public void theZ300TimeLapseSwitchSetsTheCamera() throws Exception {
        CameraSettingsActivity settings = settings("Z300");
        // Taps on the switch repeat until the camera's Camera.Menu.Timelapse reads ON, whatever
        // state it started in.
        CamConnect.tapUntil(settings.findViewById(R.id.sc_time_lapse), () -> "ON".equals(cams.mstarSetting("Camera.Menu.Timelapse")));
    }

    @Test
    public void resetOnTheFixedScreenSaysTheSettingsAreRestored() throws Exception {
        CameraSettingsActivity settings = settings("Z280");
        settings.findViewById(R.id.tiv_reset_star).performClick();
        // The main looper is idled so the confirmation dialog is showing before confirm() answers
        // it.
        ShadowLooper.idleMainLooper();
        assertTrue(CamWifi.confirm());
        // The reset's success is seen only through the latest toast's text.
        CamConnect.waitFor(() -> settings.getString(R.string.settings_reseted).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherModelsGetTheMinimalScreenWhoseWifiPasswordReachesTheCamera() throws Exception {
        CameraSettingsActivity settings = settings("X9");
        settings.findViewById(R.id.mstar_ssid_set).performClick();
        MstarSSIDActivity wifi = CamConnect.next(settings, MstarSSIDActivity.class);
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        wifi.findViewById(R.id.ssid_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CamWifi.confirm());
        // The new key must be stored as Net.WIFI_AP.CryptoKey, and the Wi-Fi screen must then
        // close.
        CamConnect.waitFor(() -> "87654321".equals(cams.mstarSetting("Net.WIFI_AP.CryptoKey")));
        CamConnect.waitFor(wifi::isFinishing);
    }
}
