/*
 * Walks from GuideActivity into MainActivity and drives the camera tab's connect probe against the
 * Hi, Nova and MStar families. Each test joins one phone Wi-Fi and marks the other families'
 * addresses absent through CamWifi, so that only one family can answer. Robolectric does not
 * launch started activities by itself, so every screen change goes through next, which takes the
 * next started intent and builds that activity by hand. setUp saves the AddressSetting system
 * property and tearDown hands it back to CamWifi.restore. The record tests put the camera back
 * into the recording state they found.
 */
package cn.com.jalnenor.neutal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.com.jalnenor.neutal.CamClicks;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.CamHttp;
import cn.com.jalnenor.neutal.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.neutal.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.CamRootFragment;
import cn.com.privemex.helper.AddressSetting;
import cn.com.privemex.utils.PreferencesUtil;
import standin.device.DashCams;

/**
 * The intro guide and the older tabbed home: its camera page probes the Hi, Nova and MStar
 * families and opens their older live screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application whose shadow records started activities and services, and whose context backs
     * the preference checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Value of the AddressSetting property at setUp, which may be null if the property is unset.
     * It is passed back to CamWifi.restore in tearDown and once in the middle of
     * probeFailuresAreShown.
     */
    private String setting;
    private DashCams cams;

    @Before
    public void setUp() throws IOException {
        CamClicks.enable();
        StandIns.server();
        cams = StandIns.cams();
        setting = System.getProperty(AddressSetting.PROPERTY);
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
    }

    /**
     * Waits through CamWifi.waitFor until the application shadow reports a started activity. A
     * one-element array carries the intent out of the lambda, because a lambda cannot assign a
     * local. The method then asserts the intent's class and builds that activity with the same
     * intent through the full setup lifecycle.
     */
    static Activity next(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The guide marks itself seen and leads to the tabbed home: tabs switch pages, help opens, back twice leaves. */
    @Test
    public void guideLeadsToTabbedHome() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Building the guide alone stores 1 under "Guide", and the read uses 0 as the default so
        // the check fails if nothing was stored.
        assertEquals(1, new PreferencesUtil(app, true).getInt("Guide", 0));
        guide.findViewById(R.id.ll_skip).performClick();
        assertTrue(guide.isFinishing());
        MainActivity main = (MainActivity) next(guide, MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment cam = fm.findFragmentByTag(CamRootFragment.class.getName());
        // The home opens on the camera page, found by its class name used as the fragment tag.
        assertTrue(cam instanceof CamRootFragment && cam.isVisible());
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        assertEquals(3, bar.getChildCount());
        bar.getChildAt(1).performClick();
        // The click only queues the fragment switch; idling the main looper applies it before
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(cam.isHidden());
        for (Fragment f : fm.getFragments()) {
            // After the switch, each fragment must be visible exactly when it is an
            // AlbumRootFragment, so the album root is the only page shown.
            assertEquals(f instanceof AlbumRootFragment, f.isVisible());
        }
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.cam_link).performClick();
        Activity link = next(main, CameraLinkActivity.class);
        link.findViewById(R.id.ijk_back).performClick();
        assertTrue(link.isFinishing());

        // The first back press only shows the press_again toast and keeps the activity; the second
        // one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens the guide, skips it and returns the home, the phone on the given Wi-Fi, the given families absent. */
    private Activity home(String ssid, int[] ip, String... absent) throws IOException {
        // Wi-Fi and absent addresses are set before the guide is built, so the home sees them from
        // its start.
        CamWifi.join(ssid, ip);
        CamWifi.absent(absent);
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.ll_skip).performClick();
        return next(guide, MainActivity.class);
    }

    /** No family answers: one error and the Wi-Fi picker; a Hi camera in USB mode or held by another phone refuses. */
    @Test
    public void probeFailuresAreShown() throws Exception {
        // With all six addresses absent no family answers, so the tap starts the system Wi-Fi
        // picker and shows dash_connect_error.
        Activity main = home("\"OTHER\"", new int[]{192, 168, 0, 100}, "192.168.0.1", "192.72.1.1", "203.0.113.1",
                "192.168.1.254:80", "192.168.1.1:80", "192.168.1.1:8080");
        main.findViewById(R.id.isonline).performClick();
        Intent[] picker = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (picker[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, picker[0].getAction());
        assertEquals(main.getString(R.string.dash_connect_error), ShadowToast.getTextOfLatestToast());
        // The picker was the only activity started, so no live screen opened.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Resets the address setting before a second home is built with the Hi family reachable.
        CamWifi.restore(setting);
        Activity hi = home("\"HI-STANDIN\"", new int[]{192, 168, 0, 100}, "192.72.1.1", "203.0.113.1",
                "192.168.1.254:80", "192.168.1.1:80", "192.168.1.1:8080");
        // USB mode is cleared in finally, so a failed assertion does not leave the camera refusing
        // later tests.
        cams.hiUsbMode(true);
        try {
            hi.findViewById(R.id.isonline).performClick();
            assertTrue(CamWifi.waitFor(() -> hi.getString(R.string.main_usb_mode_now).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            cams.hiUsbMode(false);
        }
        // With another address registered as the camera's client, the probe must report
        // main_occupied.
        hiClient("register", "192.168.0.9");
        try {
            hi.findViewById(R.id.isonline).performClick();
            assertTrue(CamWifi.waitFor(() -> hi.getString(R.string.main_occupied).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            hiClient("unregister", "192.168.0.9");
        }
        // Neither refusal opened a live screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Same request as the service test's client, but the client address is chosen by the caller.
     */
    private static void hiClient(String operation, String ip) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AddressSetting.url(
                "http://192.168.0.1/cgi-bin/hisnet/client.cgi?-operation=" + operation + "&-ip=" + ip)).openConnection();
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    /** The home (see home) with its connect label tapped: returns the live screen the probe opens. */
    private Activity probe(String ssid, int[] ip, Class<? extends Activity> live, String... absent) throws IOException {
        Activity main = home(ssid, ip, absent);
        main.findViewById(R.id.isonline).performClick();
        return next(main, live);
    }

    @Test
    public void novaCameraLiveRecordsOnTap() throws Exception {
        // Reads the Nova value under 2001 before the probe. When it reads "1" the live screen must
        // show the stop icon; otherwise it must show the start icon.
        String before = CamHttp.novaState(2001);
        Activity live = probe("\"NOVA-STANDIN\"", new int[]{192, 168, 1, 100}, NovaVideoActivity.class,
                "192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.1:80", "192.168.1.1:8080");
        int shown = "1".equals(before) ? R.id.ijk_snap_img_stop : R.id.ijk_snap_img_start;
        assertTrue(CamWifi.waitFor(() -> live.findViewById(shown).getVisibility() == View.VISIBLE));
        try {
            live.findViewById(R.id.ijk_snap_shot).performClick();
            // The tap must change the value. quietNova gives null on a failed read, and
            // before.equals(null) is false, so a failed read also ends the wait.
            assertTrue(CamWifi.waitFor(() -> !before.equals(quietNova())));
        } finally {
            // Writes the earlier value back whatever the outcome.
            CamHttp.nova(2001, before);
        }
    }

    @Test
    public void mstarCameraLiveStartsRecordingAndStopsOnTap() throws Exception {
        boolean before = cams.mstarRecording();
        Activity live = probe("\"MSTAR-STANDIN\"", new int[]{192, 72, 1, 100}, MstarVideoActivity.class,
                "192.168.0.1", "192.168.1.254:80", "192.168.1.1:80", "192.168.1.1:8080");
        // The probe hands the MStar live screen this RTSP address as its browse-url extra.
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getIntent().getStringExtra("arg_key_file_browse_url"));
        // Opening the MStar live screen starts recording, with the stop icon shown and the front
        // camera selected.
        assertTrue(CamWifi.waitFor(() -> cams.mstarRecording()
                && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        assertEquals("front", cams.mstarCamera());
        live.findViewById(R.id.ijk_snap_shot).performClick();
        assertTrue(CamWifi.waitFor(() -> !cams.mstarRecording()
                && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        // The tap stopped recording, so the camera is pressed again only if it was recording
        // before the test.
        if (before) cams.mstarPressRecord();
    }

    /**
     * Lets novaState run inside a waitFor lambda, which cannot throw the checked IOException.
     */
    private static String quietNova() {
        try {
            return CamHttp.novaState(2001);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void hiCameraLiveRecordsAndUnregistersOnBack() throws Exception {
        boolean before = cams.hiRecording();
        Activity live = probe("\"HI-STANDIN\"", new int[]{192, 168, 0, 100}, HiVideoActivity.class,
                "192.72.1.1", "203.0.113.1", "192.168.1.254:80", "192.168.1.1:80", "192.168.1.1:8080");
        assertTrue(CamWifi.waitFor(() -> cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        // While the live screen is open, the camera's registered client is the phone address built
        // from the ip array.
        assertEquals("192.168.0.100", cams.hiClient());
        live.findViewById(R.id.ijk_snap_shot).performClick();
        assertTrue(CamWifi.waitFor(() -> !cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        live.findViewById(R.id.ijk_back).performClick();
        // Back must unregister the phone, so the client becomes null, and it must also finish the
        // screen.
        assertTrue(CamWifi.waitFor(() -> cams.hiClient() == null && live.isFinishing()));
        if (before) cams.hiPressRecord();
    }
}
