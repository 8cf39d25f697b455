/*
 * Runs the dash-cam connect flow against a local server where every camera family except the Nova
 * one is declared absent. It checks which live screen opens and which global values the probe
 * leaves. setUp starts the server, registers two Nova command replies, saves the app.hosts
 * property, joins a Wi-Fi named after the camera and grants location. tearDown restores the
 * property and the card values. Each test starts a connect entry point and polls the next started
 * activity with CamWifi.waitFor, since the probe finishes in the background.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import standin.device.DashCams;

/**
 * Connecting to a dash cam from the main screen's dash-cam page: the connect dialog probes the
 * camera families at their addresses and opens the live screen of the one that answers.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaConnectTest {

    /**
     * Compared with the Jieli settings test's list, this list leaves out one address.
     * noCameraAnswerShowsWifiPrompt marks that address absent separately, and then no camera
     * answers at all.
     */
    private static final String[] OTHER_FAMILIES = {"192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.1:80"};
    private DashCams cams;
    private String setting;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIns.server();
        cams = StandIns.cams();
        // Replies for Nova commands 3001 and 2001, both "1". The first test finds the 2001 reply
        // stored in preferences under its number.
        cn.com.jalnenor.neutal.CamHttp.nova(3001, "1");
        cn.com.jalnenor.neutal.CamHttp.nova(2001, "1");
        setting = System.getProperty("app.hosts");
        // This SSID is what DF_SSID is later cut down to ("LD-Dash"), and what the Wi-Fi help text
        // names.
        CamWifi.join("\"LD-Dash-NT96\"", new int[]{192, 168, 1, 100});
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
        // Puts the Nova card back to present with 32 × 1024³ as its value, undoing the value 1 set
        // by fullCardIsToldAndLiveStillOpens.
        cams.novaCard(true, 32L * 1024 * 1024 * 1024);
    }

    /** Main screen, dash-cam page, connect: the Nova camera answers and its live screen opens. */
    @Test
    public void connectFromDevicesPageOpensNovaLive() throws Exception {
        CamWifi.absent(OTHER_FAMILIES);
        Activity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        // The result of this wait is not asserted, so a button that never appears fails at the
        // click on the next line.
        CamWifi.waitFor(() -> main.findViewById(R.id.connect_text) != null);
        main.findViewById(R.id.connect_text).performClick();
        Intent connect = shadowOf(app).getNextStartedActivity();
        // The main screen may start other activities first. Queued starts are skipped until the
        // connect dialog's intent appears, or until the queue is empty and connect is null.
        while (connect != null && !ConnectDialogActivity.class.getName().equals(connect.getComponent().getClassName())) {
            connect = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the connect dialog opens", connect);

        // Building the dialog from the recorded intent passes on whatever extras the main screen
        // set.
        Robolectric.buildActivity(ConnectDialogActivity.class, connect).setup();
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] live = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (live[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LiveNovaActivity.class.getName(), live[0].getComponent().getClassName());
        // The live screen receives an RTSP address on the loopback host and the camera's recording
        // state as extras.
        assertTrue(live[0].getStringExtra("arg_key_file_browse_url").startsWith("rtsp://127.0.0.1/"));
        assertEquals("Recording", live[0].getStringExtra("arg_key_video_state"));
        // After a Nova connect the probe leaves model 2, the trimmed SSID, the card flag set, and
        // the 2001 reply in preferences.
        assertEquals(2, Constant.DASHCA_MODEL);
        assertEquals("LD-Dash", Constant.DF_SSID);
        assertTrue(Constant.isDashCamSD);
        assertEquals("1", DashCamApplication.preferencesUtil.getString("2001", ""));
    }

    /** No camera family answers: the dialog turns into the Wi-Fi help and opens nothing. */
    @Test
    public void noCameraAnswerShowsWifiPrompt() throws Exception {
        CamWifi.absent(OTHER_FAMILIES);
        // With this last address also absent, every probe fails.
        CamWifi.absent("192.168.1.254:80");
        Activity dialog = Robolectric.buildActivity(ConnectDialogActivity.class).setup().get();
        View help = dialog.findViewById(R.id.ll_title_connect_dialog);
        // On failure the dialog shows its Wi-Fi help header and hides the probing content.
        assertTrue(CamWifi.waitFor(() -> help.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_content_connect_dialog).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_wifi_connect_dialog)).getText().toString().contains("LD-Dash-NT96"));
        // A null start means no live screen or other activity was opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A full card is told, and the live screen still opens with the card flag set. */
    @Test
    public void fullCardIsToldAndLiveStillOpens() throws Exception {
        CamWifi.absent(OTHER_FAMILIES);
        // A card value of 1 gives the full-card case: the toast is shown and the live screen opens
        // anyway.
        cams.novaCard(true, 1);
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        Intent[] live = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (live[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LiveNovaActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals(app.getString(R.string.live_tf_full), ShadowToast.getTextOfLatestToast());
        assertTrue(Constant.isDashCamSD);
    }

    /** The domestic connect hub (started by no screen of the tree): connect opens the Nova live screen. */
    @Test
    public void domesticHubConnectsToNova() throws Exception {
        CamWifi.absent(OTHER_FAMILIES);
        Activity hub = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Clicking the Wi-Fi card runs the connect from the hub itself, and the hub finishes once
        // the live screen has been started.
        hub.findViewById(R.id.cv_domestic_wifi).performClick();
        Intent[] live = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (live[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LiveNovaActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals(2, Constant.DASHCA_MODEL);
        assertTrue(hub.isFinishing());
    }
}
