/*
 * Starts the older live screens and the Hi Wi-Fi form directly, with the intents their callers
 * would build, and checks what reaches each camera over HTTP. setUp enables CamClicks, starts the
 * server through StandIns, keeps the DashCams handle and saves the AddressSetting.PROPERTY system
 * property. tearDown passes that saved value to CamWifi.restore after every test. Each test first
 * joins a camera's Wi-Fi through CamWifi, records the camera's earlier state, and puts it back at
 * the end.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;

import cn.com.jalnenor.neutal.CamClicks;
import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.ui.activity.MainActivity;
import cn.com.privemex.helper.AddressSetting;
import standin.device.DashCams;

/**
 * The older live screens no other screen opens today (the combined IjkVideoActivity, the GS one)
 * and the Hi Wi-Fi form, started as their callers would start them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLiveScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DashCams cams;
    /**
     * The property's value before the test. System.getProperty returns null when the property is
     * unset, and restore receives that null as it is.
     */
    private String setting;

    @Before
    public void setUp() {
        CamClicks.enable();
        StandIns.server();
        cams = StandIns.cams();
        setting = System.getProperty(AddressSetting.PROPERTY);
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
    }

    private static String get(String url) throws IOException {
        return cn.com.jalnenor.neutal.CamHttp.get(url);
    }

    /**
     * Asks the GS camera for its preview status properties and treats "=Recording" in the reply as
     * recording. An IOException counts as not recording, so waitFor keeps polling until the camera
     * answers.
     */
    private static boolean gsRecording() {
        try {
            return get("http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Preview.MJPEG.status.*").contains("=Recording");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The intent carries only the stream-address extra; Robolectric.buildActivity supplies the
     * activity class.
     */
    private static Intent live(String url) {
        return new Intent().putExtra("arg_key_file_browse_url", url);
    }

    /** The GS live screen reads and drives the GS camera, not the MStar one. */
    @Test
    public void gsLiveRecordsOnGsCamera() throws Exception {
        CamWifi.join("\"GS-STANDIN\"", new int[]{192, 168, 1, 100});
        // Both cameras' recording states are read before the screen opens. The GS state is used to
        // restore the camera at the end, and the MStar state is compared afterwards.
        boolean before = gsRecording();
        boolean mstar = cams.mstarRecording();
        Activity live = Robolectric.buildActivity(GsVideoActivity.class, live("rtsp://192.168.1.1/liveRTSP/av4")).setup().get();
        // Opening the screen must start recording on the GS camera and show the stop icon.
        assertTrue(CamWifi.waitFor(() -> gsRecording()
                && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        live.findViewById(R.id.ijk_snap_shot).performClick();
        assertTrue(CamWifi.waitFor(() -> !gsRecording()
                && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        // The MStar camera's recording state is unchanged, which shows that the GS screen only
        // drove the GS camera.
        assertEquals(mstar, cams.mstarRecording());
        // Recording is turned back on only if it was on before the test.
        if (before) get("http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=Video&value=recordon");
    }

    /** The combined live screen on a Hi camera (model 1): starts recording, the record button stops it. */
    @Test
    public void combinedLiveOnHiCamera() throws Exception {
        CamWifi.join("\"HI-STANDIN\"", new int[]{192, 168, 0, 100});
        boolean before = cams.hiRecording();
        // Model 1 makes the combined screen take its Hi-camera path.
        Constant.DASHCA_MODEL = 1;
        Activity live = Robolectric.buildActivity(IjkVideoActivity.class, live(Constant.Url.HIRTSP)).setup().get();
        assertTrue(CamWifi.waitFor(() -> cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        // tapped again if the screen's own start, still on its way, took the camera back to recording
        CamConnect.tapUntil(live.findViewById(R.id.ijk_snap_shot), () -> !cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        // Presses record again only if the camera was recording before the test, leaving it as it
        // was found.
        if (before) cams.hiPressRecord();
    }

    /** The Hi Wi-Fi form sets the camera's name and password, then returns to the tabbed home. */
    @Test
    public void apFormSetsHiWifi() throws Exception {
        CamWifi.join("\"HI-STANDIN\"", new int[]{192, 168, 0, 100});
        // The camera's Wi-Fi reply before any change. The finally block parses the old name and
        // key out of it.
        String was = get("http://192.168.0.1/cgi-bin/hisnet/getwifi.cgi");
        Activity ap = Robolectric.buildActivity(ApActivity.class).setup().get();
        ((EditText) ap.findViewById(R.id.et_login_wifi)).setText("CAR-NEW");
        ((EditText) ap.findViewById(R.id.et_login_password)).setText("12345678");
        ap.findViewById(R.id.btn_login_commit).performClick();
        try {
            assertTrue(CamWifi.waitFor(() -> ap.isFinishing()));
            // hiWifi reports the name and key joined by a slash, so both fields must have reached
            // the camera.
            assertEquals("CAR-NEW/12345678", cams.hiWifi());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Takes the first quoted value after the field name; for a reply containing
            // wifissid="CAR", ssid is CAR. The values are URL-encoded below so that spaces or &
            // survive the query string.
            String ssid = was.split("wifissid=\"")[1].split("\"")[0];
            String key = was.split("wifikey=\"")[1].split("\"")[0];
            get("http://192.168.0.1/cgi-bin/hisnet/setwifi.cgi?-wifissid=" + URLEncoder.encode(ssid, "UTF-8")
                    + "&-wifikey=" + URLEncoder.encode(key, "UTF-8"));
        }
    }
}
