/*
 * Drives the GS camera's settings screens against a camera answering the config CGI over HTTP,
 * reached through `CamHttp`. `setUp` joins the camera's Wi-Fi, selects model 5 and writes known
 * values for resolution and microphone, so each test can see them change. `openSettings` walks
 * from the live screen through stopping the recording to the settings list; `tearDown` turns
 * recording back on. Each test clicks a settings row, builds the page that click started with
 * `next`, acts on it, and then polls the camera through `quiet` until the property reads the new
 * value.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.GsSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveGSActivity;

/**
 * The GS camera's settings, opened from its live screen: the menu the camera describes with its
 * current values, an option page, a switch, the licence plate, the Wi-Fi key and the about page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class GsSettingsTest {

    /**
     * The application records every started activity; `openSettings` and `next` read intents from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        cn.com.jalnenor.neutal.CamClicks.enable();
        StandIns.server();
        StandIns.cams().gsCard(true);
        CamWifi.join("\"GS63M-STANDIN\"", new int[]{192, 168, 1, 100});
        Constant.DASHCA_MODEL = 5;
        // Starting values that differ from the ones the option test sets, so a change is visible.
        gs("set", "Videores", "1080P30");
        gs("set", "SoundRecord", "ON");
    }

    @After
    public void tearDown() throws IOException {
        // Undoes the stop performed in `openSettings`, so the next test finds the camera
        // recording.
        gs("set", "Video", "recordon");
    }

    /** Live screen, stop recording, settings button: the settings screen with the GS menu. */
    private Activity openSettings() {
        // Built with an explicit intent and set up through resume, so the screen starts talking to
        // the camera.
        Activity live = Robolectric.buildActivity(LiveGSActivity.class, new Intent(app, LiveGSActivity.class)).setup().get();
        TextView res = live.findViewById(R.id.tv_resolution_devices_live);
        TextView record = live.findViewById(R.id.tiv_play_devices_live);
        // Waits until the screen shows the resolution from `setUp` and the recording button shows
        // its start label.
        assertTrue(CamWifi.waitFor(() -> "1080P30".equals(res.getText().toString())));
        assertTrue(CamWifi.waitFor(() -> live.getString(R.string.live_video_start).equals(record.getText().toString())));
        try {
            Thread.sleep(2100); // the screen takes no click within 1.5 s of its last message
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        live.findViewById(R.id.cv_play_devices_live).performClick();
        assertTrue(CamWifi.waitFor(() -> live.getString(R.string.live_video_stop).equals(record.getText().toString())));
        try {
            // Same wait again, since the stop changes the screen's messages and restarts its
            // window.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        live.findViewById(R.id.ll_set_devices_live).performClick();
        // A one-element array lets the lambda keep the settings intent; other intents taken while
        // polling are dropped.
        Intent[] next = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && CameraSettingsActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        }));
        Activity settings = Robolectric.buildActivity(CameraSettingsActivity.class, next[0]).setup().get();
        return settings;
    }

    /**
     * Drains started intents until one names the given class, dropping any others. When none is
     * left, `assertEquals` fails naming the expected class instead of throwing on null.
     */
    private Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The decor view covers the whole window, including rows outside the content view.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void optionPageAndSwitchChangeTheCamera() throws Exception {
        Activity settings = openSettings();
        assertTrue(clickSetting(settings, settings.getString(R.string.settings_resolution)));
        Activity options = next(GsSettinglistActivity.class);
        // Gives the option page 200 ms of looper time before its rows are searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); // its first frame
        assertTrue(CamWifi.clickRow(root(options), "720P30"));
        // `quiet` returns a `key=value` line, so only its end is compared.
        assertTrue(CamWifi.waitFor(() -> quiet("Videores").endsWith("=720P30")));

        // The call is used only for its layout side effect; its result is ignored.
        clickSetting(settings, "-"); // lays the list out
        View mic = findSwitchOfRow(root(settings), settings.getString(R.string.settings_mic));
        // The switch is marked pressed before the click, as a real touch would leave it.
        mic.setPressed(true);
        mic.performClick();
        assertTrue(CamWifi.waitFor(() -> quiet("SoundRecord").endsWith("=OFF")));
    }

    @Test
    public void plateWifiKeyAndAboutPages() throws Exception {
        Activity settings = openSettings();
        assertTrue(clickSetting(settings, settings.getString(R.string.dash_plate_car)));
        Activity plate = next(GsLicensePlateActivity.class);
        ((EditText) plate.findViewById(R.id.input_edit)).setText("AB123");
        plate.findViewById(R.id.ijk_settings).performClick();
        assertTrue(CamWifi.waitFor(() -> quiet("CAR_NUM").endsWith("=AB123")));

        // The condition never holds, so this only waits out `CamWifi.waitFor`'s full time before
        // the next page is opened.
        CamWifi.waitFor(() -> false);
        assertTrue(clickSetting(settings, settings.getString(R.string.settings_wifi)));
        Activity wifi = next(GsSSIDActivity.class);
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("newkey1234");
        wifi.findViewById(R.id.ssid_settings).performClick();
        CamWifi.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation may come as an `AlertDialog` or another dialog type; either way the
        // confirm action is taken.
        if (confirm instanceof AlertDialog) {
            ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            assertTrue(CamWifi.clickText(confirm, wifi.getString(R.string.cam_album_confirm)));
        }
        assertTrue(CamWifi.waitFor(() -> quiet("Net.WIFI_AP.CryptoKey").endsWith("=newkey1234")));

        CamWifi.waitFor(() -> false);
        assertTrue(clickSetting(settings, settings.getString(R.string.main_about)));
        Activity about = next(GsPersonalAboutActivity.class);
        // The about page's model line must end with the model name the camera reports.
        assertTrue(((TextView) about.findViewById(R.id.hi_about_model)).getText().toString().endsWith("GS-STANDIN"));
    }

    /** Lays the settings list out and clicks the row named name; false if there is none. */
    private static boolean clickSetting(Activity settings, String name) {
        // Lays the list out at 1080x8000, tall enough to bind every row, then clicks the first row
        // containing the name. It prefers the row's `re_nova` child, falls back to the whole row,
        // and returns `performClick`'s result, or false when no row matches.
        RecyclerView rows = settings.findViewById(R.id.hi_recycler);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && CamWifi.find(row.itemView, name) != null) {
                View target = row.itemView.findViewById(R.id.re_nova);
                return (target != null ? target : row.itemView).performClick();
            }
        }
        return false;
    }

    /**
     * Climbs from the matching text to the view directly under the `RecyclerView`, which is the
     * row, then returns its `tv_nova_set` switch; null when the name is not found.
     */
    private static View findSwitchOfRow(View root, String name) {
        View row = CamWifi.find(root, name);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row == null ? null : row.findViewById(R.id.tv_nova_set);
    }

    /**
     * Reads a menu property. An I/O failure gives an empty string, so polling simply continues
     * instead of throwing.
     */
    private static String quiet(String key) {
        try {
            return gs("get", "Camera.Menu." + key, null).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Builds the config CGI query; the value parameter is left out when `value` is null, as for
     * reads.
     */
    private static String gs(String action, String property, String value) throws IOException {
        String url = "http://192.168.1.1/cgi-bin/Config.cgi?action=" + action + "&property=" + property
                + (value == null ? "" : "&value=" + value);
        return cn.com.jalnenor.neutal.CamHttp.get(url);
    }
}
