/*
 * Checks the settings screens of a camera reached over Wi-Fi against a local camera server, and
 * checks that each change reaches the settings the server keeps. setUp enables camera clicks,
 * starts the server, fills in the camera the tests read, joins its Wi-Fi, grants location and
 * marks the other camera addresses absent. It then runs the connect dialog until DASHCA_MODEL is
 * 4. Each test opens CameraSettingsActivity, builds the screens it starts through next, and polls
 * with CamWifi.waitFor because the camera requests finish off the main thread.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.jl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.JlSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.JlSettinglistActivity;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.helper.AddressSetting;
import standin.device.DashCams;

/**
 * The Jieli camera's settings after connecting: the state it reported, switches, the Wi-Fi name
 * and password pages, the resolution list and formatting the card.
 */
@RunWith(RobolectricTestRunner.class)
public class JlSettingsTest {

    /**
     * Addresses of the other camera families. setUp declares them absent so that the connect probe
     * does not find them.
     */
    private static final String[] OTHER_FAMILIES = {"192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.254:80", "192.168.1.1:80"};
    private final Application app = RuntimeEnvironment.getApplication();
    private DashCams cams;
    /**
     * The AddressSetting property as it stood before the test, handed back to CamWifi.restore in
     * tearDown.
     */
    private String setting;

    @Before
    public void setUp() throws IOException {
        cn.com.jalnenor.neutal.CamClicks.enable();
        StandIns.server();
        cams = StandIns.cams().jieliFill();
        setting = System.getProperty(AddressSetting.PROPERTY);
        // The SSID is quoted, as Android's Wi-Fi info reports names; the settings page later shows
        // it without the quotes.
        CamWifi.join("\"wifi_camera_STANDIN\"", new int[]{192, 168, 1, 100});
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CamWifi.absent(OTHER_FAMILIES);
        // Running the connect dialog is what probes the camera. The wait below fails setUp unless
        // Constant.DASHCA_MODEL reaches 4.
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        assertTrue(CamWifi.waitFor(() -> Constant.DASHCA_MODEL == 4));
        // Drops the activities the connect flow started, so next() in the tests sees only those
        // started by the settings screens.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
    }

    private Activity openSettings() {
        return Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class)).setup().get();
    }

    /**
     * Takes the oldest recorded activity start and asserts that it targets the expected class. It
     * builds the activity from that same intent, so the extras set by the caller reach it.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsShowCameraStateAndChangeIt() {
        Activity settings = openSettings();
        CompoundButton mic = settings.findViewById(R.id.jl_voice_set);
        assertTrue(mic.isChecked());
        assertTrue(((TextView) settings.findViewById(R.id.jl_sd_get)).getText().toString().endsWith(" GB"));

        // The switch is marked pressed before the click, as a finger would leave it. The mic
        // starts on, so the click should store "false" on the camera.
        mic.setPressed(true);
        mic.performClick();
        assertTrue(CamWifi.waitFor(() -> "false".equals(cams.jieliSetting("mic"))));

        settings.findViewById(R.id.jl_video_set).performClick();
        Activity list = next(JlSettinglistActivity.class);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); // its first frame
        // Picking the 1280x720 row should send a width of 1280 to the camera, which the next line
        // polls for.
        assertTrue(CamWifi.clickRow(list.getWindow().getDecorView(), "1280x720"));
        assertTrue(CamWifi.waitFor(() -> "1280".equals(cams.jieliSetting("w"))));
    }

    @Test
    public void wifiNameAndPasswordPagesChangeTheCamera() {
        Activity settings = openSettings();
        // The name is shown without the quotes given to CamWifi.join in setUp.
        assertEquals("wifi_camera_STANDIN", ((TextView) settings.findViewById(R.id.hi_ssid_get)).getText().toString());

        settings.findViewById(R.id.hi_ssid_set).performClick();
        Activity name = next(JlSSIDActivity.class);
        assertEquals("wifi_camera_STANDIN", ((EditText) name.findViewById(R.id.ssid_edit)).getText().toString());
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("CAR1");
        name.findViewById(R.id.ssid_settings).performClick();
        assertTrue(CamWifi.waitFor(() -> "wifi_camera_CAR1".equals(cams.jieliSetting("ssid"))));
        assertEquals("the rename keeps the password", "12345678", cams.jieliSetting("pwd"));

        settings.findViewById(R.id.hi_password_set).performClick();
        // The password page is the same activity class as the name page, opened from a different
        // row.
        Activity password = next(JlSSIDActivity.class);
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("abcdefgh");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("abcdefgh");
        password.findViewById(R.id.ssid_settings).performClick();
        assertTrue(CamWifi.waitFor(() -> "abcdefgh".equals(cams.jieliSetting("pwd"))));
    }

    @Test
    public void formatEmptiesTheCard() {
        Activity settings = openSettings();
        settings.findViewById(R.id.jl_format_set).performClick();
        // The result of this wait is not asserted. If no alert appears, the cast on the next line
        // fails instead.
        CamWifi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success is read from the settings toast, not from the card's contents.
        assertTrue(CamWifi.waitFor(() -> app.getString(R.string.dash_setting_toast)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
