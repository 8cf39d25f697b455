/*
 * Drives the Novatek camera's settings screens in Robolectric, against the camera reached through
 * CamHttp and CamWifi. setUp prepares the camera's card, sends a few numbered commands and joins
 * its Wi-Fi, then sets the Constant flags the screens read. Each test calls openSettings, which
 * opens the live screen, waits for it to load and clicks through to CameraSettingsActivity.
 * Robolectric only records started activities, so next() pulls the recorded intent and the test
 * builds the target screen itself. Each test checks both the screen (toasts, field errors,
 * finishing) and the camera's own state, read back through CamHttp.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.neutal.CamHttp;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;

/**
 * The Novatek camera's settings, reached from the live screen: a setting is read and changed,
 * the Wi-Fi password is changed (a short one refused), the card formatted, the camera reset, and
 * back returns to the live screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class NovaSettingsTest {

    /**
     * The Robolectric application. Its shadow records every started activity, and it resolves the
     * string resources the assertions compare against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // 32L * 1024 * 1024 * 1024 is 34,359,738,368 bytes (32 GiB). The L keeps the product in
        // long, because the same product in int would pass 2^31-1 and overflow.
        StandIns.cams().novaCard(true, 32L * 1024 * 1024 * 1024);
        // These numbered commands go to the camera before any screen opens, so every test starts
        // from the same camera state. formatEmptiesTheCard sends 2001 with "0" again at its end.
        CamHttp.nova(3011, null);
        CamHttp.nova(3001, "1");
        CamHttp.nova(2001, "0");
        // The SSID is quoted, in the same form as the Wi-Fi name it is compared with in
        // wifiPasswordIsChangedAndAShortOneRefused without quotes. The phone joins at
        // 192.168.1.100.
        CamWifi.join("\"LD-Dash-NT96\"", new int[]{192, 168, 1, 100});
        DashCamApplication.preferencesUtil.setInt("Domestic", 1); // as the launcher screen stores it
        // Constant's fields are static and shared by every test in the process, so they are set
        // again before each test rather than left to chance.
        Constant.DF_SSID = "LD-Dash";
        Constant.isDashCamSD = true;
        Constant.nModel = true;
        Constant.DASHCA_MODEL = 2;
    }

    /** The live screen's settings button: the settings screen opens with the camera's menu. */
    private CameraSettingsActivity openSettings() throws Exception {
        // The live screen reads its stream address from the "arg_key_file_browse_url" extra.
        // backReturnsToTheLiveScreen checks the same key when the live screen is started again.
        Intent intent = new Intent(app, LiveNovaActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov");
        LiveNovaActivity live = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
        // waitFor polls the condition until it holds or times out. The resolution label reading
        // "1920x1080 P30" shows that the live screen has read the camera's settings.
        assertTrue(CamWifi.waitFor(() -> "1920x1080 P30".equals(
                ((TextView) live.findViewById(R.id.tv_resolution_devices_live)).getText().toString())));
        // A real 1.6 s wait on the test thread, so every test that opens the settings takes at
        // least that long.
        Thread.sleep(1600);
        live.findViewById(R.id.ll_set_devices_live).performClick();
        // A one-element array, because the polling lambda can only capture effectively final
        // locals; the array lets it store the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (next[0] = next(app, CameraSettingsActivity.class)) != null));
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, next[0]).setup().get();
        // The format row appearing shows that the settings layout has been built from the camera's
        // menu; formatEmptiesTheCard clicks this view.
        assertTrue(CamWifi.waitFor(() -> settings.findViewById(R.id.nova_delsd_all) != null));
        return settings;
    }

    /**
     * Drains the shadow's queue of started activities and returns the first intent whose component
     * class matches type. Any intents for other classes ahead of it are consumed and lost. Returns
     * null once the queue is empty, so callers poll it through waitFor.
     */
    private static Intent next(Application app, Class<?> type) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void changeASettingThenResetAndGoBack() throws Exception {
        CameraSettingsActivity settings = openSettings();
        // clickRow searches the settings view tree for a row showing "CYCLIC_REC" and clicks it.
        // The surrounding waitFor retries until that row exists.
        assertTrue(CamWifi.waitFor(() -> CamWifi.clickRow(settings.getWindow().getDecorView(), "CYCLIC_REC")));
        Intent list = next(app, NovaSettinglistActivity.class);
        assertNotNull(list);
        Activity options = Robolectric.buildActivity(NovaSettinglistActivity.class, list).setup().get();
        // Chooses the option labelled with the settings_minute_3 string in the list screen.
        assertTrue(CamWifi.waitFor(() -> CamWifi.clickRow(options.getWindow().getDecorView(), app.getString(R.string.settings_minute_3))));
        // state(2003) reads the camera's value back; it must become "3" once the three-minute
        // option is chosen.
        assertTrue(CamWifi.waitFor(() -> "3".equals(state(2003))));
        assertEquals(app.getString(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());
        // The app also keeps the chosen value in its preferences, as a string under the command
        // number "2003".
        assertEquals("3", DashCamApplication.preferencesUtil.getString("2003", ""));

        // reset: the camera's settings return to their defaults and the screen closes
        settings.findViewById(R.id.nova__rpsettings).performClick();
        // confirm clicks the positive button of the latest dialog; waitFor retries until that
        // dialog has been shown.
        assertTrue(CamWifi.waitFor(CamWifi::confirm));
        assertTrue(CamWifi.waitFor(settings::isFinishing));
        // "0" after the reset, where "3" was set above, shows that the reset reached the camera
        // and not only the screen.
        assertEquals("0", state(2003));
    }

    @Test
    public void backReturnsToTheLiveScreen() throws Exception {
        CameraSettingsActivity settings = openSettings();
        settings.findViewById(R.id.ijk_back).performClick();
        // Checked without waiting, so the back click must finish the screen synchronously.
        assertTrue(settings.isFinishing());
        Intent live = next(app, LiveNovaActivity.class);
        assertNotNull(live);
        // The live screen is restarted with Constant.MovieLiveIp as its address, not the rtsp
        // address openSettings gave it.
        assertEquals(Constant.MovieLiveIp, live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        CameraSettingsActivity settings = openSettings();
        settings.findViewById(R.id.nova_delsd_all).performClick();
        assertTrue(CamWifi.waitFor(CamWifi::confirm));
        // Formatting completes asynchronously, so the test polls for the done toast instead of
        // reading the toast once.
        assertTrue(CamWifi.waitFor(() -> app.getString(R.string.note_settings_done).equals(ShadowToast.getTextOfLatestToast())));
        // The 3015 reply lists no <File> entries after the format.
        assertFalse(CamHttp.nova(3015, null).contains("<File>"));
        // The app's in-memory list of the camera's movies is cleared as well.
        assertTrue(DashCamApplication.mDashFileMovie.isEmpty());
        // These commands run only when every check above has passed, because a failed assertion
        // ends the test first.
        CamHttp.nova(2001, "1");
        CamHttp.nova(2001, "0");
        CamHttp.nova(1001, null);
    }

    @Test
    public void wifiPasswordIsChangedAndAShortOneRefused() throws Exception {
        CameraSettingsActivity settings = openSettings();
        settings.findViewById(R.id.nova_setting_wifi).performClick();
        Intent wifi = next(app, NovaWifiActivity.class);
        assertNotNull(wifi);
        Activity wifiPage = Robolectric.buildActivity(NovaWifiActivity.class, wifi).setup().get();
        assertTrue(CamWifi.waitFor(() -> "LD-Dash-NT96".equals(((TextView) wifiPage.findViewById(R.id.hi_ssid_get)).getText().toString())));
        // Keeps the current passphrase, so the test can prove that the refused change left it
        // untouched.
        String before = ((TextView) wifiPage.findViewById(R.id.hi_ssid_pass_get)).getText().toString();
        wifiPage.findViewById(R.id.hi_password_set).performClick();
        Intent ssid = next(app, NovaSSIDActivity.class);
        Activity page = Robolectric.buildActivity(NovaSSIDActivity.class, ssid).setup().get();
        EditText pass = page.findViewById(R.id.ssid_edit_pass);
        EditText again = page.findViewById(R.id.ssid_edit_renew);

        pass.setText("1234");
        again.setText("1234");
        page.findViewById(R.id.ssid_settings).performClick();
        // The condition can never hold, so this only waits out waitFor's full timeout, giving any
        // request the click started time to reach the camera.
        CamWifi.waitFor(() -> false);
        // A four-character password sets an error on the first field instead of being sent to the
        // camera.
        assertNotNull(pass.getError());
        // The 3029 reply still carries the old passphrase.
        assertTrue(CamHttp.nova(3029, null).contains("<PASSPHRASE>" + before + "</PASSPHRASE>"));

        pass.setText("newpass99");
        again.setText("newpass99");
        page.findViewById(R.id.ssid_settings).performClick();
        // A password both fields agree on, at nine characters, is accepted, and the page closes.
        assertTrue(CamWifi.waitFor(page::isFinishing));
        assertTrue(CamHttp.nova(3029, null).contains("<PASSPHRASE>newpass99</PASSPHRASE>"));
        assertEquals(app.getString(R.string.connect_wifi_name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps novaState so that waitFor lambdas, which cannot throw checked exceptions, can call it.
     * Any failure becomes null, which never equals an expected value, so polling simply continues.
     */
    private static String state(int cmd) {
        try {
            return CamHttp.novaState(cmd);
        } catch (Exception e) {
            return null;
        }
    }
}
