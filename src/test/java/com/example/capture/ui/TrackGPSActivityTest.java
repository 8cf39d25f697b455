/*
 * Tests the one-day GPS track screen against the cloud server reached through CloudCams. Before
 * each test it logs in, binds a device by IMEI and moves the server clock forward a minute, so the
 * device has recorded points. track opens the screen with the extras the control screen passes and
 * waits until the map centres on the track. points counts the day's points directly through
 * TrackGPSViewModel, so the screen's state can be compared with the server's. signOut logs out
 * after each test.
 */
package com.example.capture.ui;

import static cn.com.jalnenor.community.ui.activity.CloudCams.app;
import static cn.com.jalnenor.community.ui.activity.CloudCams.bind;
import static cn.com.jalnenor.community.ui.activity.CloudCams.clickInDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.imei;
import static cn.com.jalnenor.community.ui.activity.CloudCams.login;
import static cn.com.jalnenor.community.ui.activity.CloudCams.server;
import static cn.com.jalnenor.community.ui.activity.CloudCams.showingDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.waitFor;
import static cn.com.jalnenor.community.ui.activity.CloudCams.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.capture.R;
import com.example.capture.viewmodel.TrackGPSViewModel;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.ui.activity.CloudCams;

/** The GPS track of one day of a 4G dash cam: drawn, played back, picked in the calendar, deleted. */
@RunWith(RobolectricTestRunner.class)
public class TrackGPSActivityTest {

    @After
    public void signOut() {
        CloudCams.logout();
    }

    /**
     * Today's date on the device clock, taken when the class loads. Locale.US keeps the digits
     * ASCII so it matches the screen's text.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /**
     * The session token and bound device are set in aDeviceThatDroveAMinute and read by track and
     * points.
     */
    private String token;
    private BoundMngEntity.DataBean device;

    @Before
    public void aDeviceThatDroveAMinute() {
        token = login();
        device = bind(token, imei());
        // Moves the server clock 60 000 ms forward so the bound device has reported points; the
        // calendar test expects more than 20.
        server().elapse(60_000);
    }

    /** Opens the track as the control screen's track button does and waits until it is drawn. */
    private ActivityController<TrackGPSActivity> track(BaiduMap[] map) {
        Intent intent = new Intent(app(), TrackGPSActivity.class)
                .putExtra("iccid", device.getIccid())
                .putExtra("token", token);
        ActivityController<TrackGPSActivity> c = Robolectric.buildActivity(TrackGPSActivity.class, intent).setup();
        // The map is stored in the caller's array so the test can read and change its status after
        // track returns.
        map[0] = ((MapView) c.get().findViewById(R.id.live_map)).getMap();
        // A drawn track leaves the map centred near latitude 22.543. The check allows 0.01 of
        // drift and gives up after 5 s.
        assertTrue(waitFor(5000, () -> Math.abs(map[0].getMapStatus().target.latitude - 22.543) < 0.01));
        return c;
    }

    private int points(String date) {
        // Fetches the day's track straight from the server through the view model, blocking on its
        // first item.
        String track = new TrackGPSViewModel().getGPSTrack(token, device.getIccid(), date).blockingFirst().getData();
        // Points are separated by ";", so "a;b;c" counts 3. A null or empty track counts 0 rather
        // than the 1 that splitting an empty string would give.
        return track == null || track.isEmpty() ? 0 : track.split(";").length;
    }

    @Test
    public void todaysTrackIsDrawnAndPlaysBackWithTheSpeed() {
        BaiduMap[] map = new BaiduMap[1];
        TrackGPSActivity activity = track(map).get();
        TextView speed = activity.findViewById(R.id.speed_text);
        assertEquals(TODAY, speed.getText().toString());
        // After drawing, the map is at zoom 12.
        assertEquals(12f, map[0].getMapStatus().zoom, 0.01f);

        activity.findViewById(R.id.track_player).performClick();
        // During playback a speed part is appended to the date. The line must still start with the
        // date and end with km/h.
        assertTrue(waitFor(5000, () -> speed.getText().toString().contains(" 速度：")));
        String shown = speed.getText().toString();
        assertTrue(shown, shown.startsWith(TODAY) && shown.endsWith("km/h"));
    }

    @Test
    public void aDayPickedInTheCalendarIsLoadedAndDeletedByItsDate() {
        BaiduMap[] map = new BaiduMap[1];
        TrackGPSActivity activity = track(map).get();
        int before = points(TODAY);
        assertTrue(before > 20);

        // Pick today in the calendar of days with a track: it is loaded again.
        activity.findViewById(R.id.track_calendar).performClick();
        assertTrue(waitFor(5000, () -> showingDialog() != null));
        // Moving the map away to 0,0 at zoom 5 means the later centre check can only pass if the
        // picked day redraws the track.
        map[0].setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(0, 0)).zoom(5f).build()));
        // Calendar days carry no leading zero. substring(8) of yyyy-MM-dd is the day, and parseInt
        // turns "05" into 5.
        String day = String.valueOf(Integer.parseInt(TODAY.substring(8)));
        withText(showingDialog().getWindow().getDecorView(), day).get(0).performClick();
        TextView date = activity.findViewById(R.id.speed_text);
        assertEquals(TODAY, date.getText().toString());
        assertTrue(waitFor(5000, () -> Math.abs(map[0].getMapStatus().target.latitude - 22.543) < 0.01));
        // The toast for a day with no track must not be the latest toast.
        assertNotEquals("没有轨迹数据", ShadowToast.getTextOfLatestToast());
        // Opened again, the calendar lists the day once.
        assertNull(showingDialog());
        // The condition never holds, so this call only lets 1100 ms pass before the calendar is
        // opened again.
        waitFor(1100, () -> false);
        activity.findViewById(R.id.track_calendar).performClick();
        assertTrue(waitFor(5000, () -> showingDialog() != null));
        // Picking the same day must not add a second entry to the activity's calendar list.
        assertEquals(1, activity.getCalendarList().size());
        showingDialog().dismiss();

        activity.findViewById(R.id.track_del).performClick();
        // Confirms the deletion in the dialog; the success toast is awaited next.
        clickInDialog("确认");
        assertTrue(waitFor(5000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The camera keeps driving, so a point or two may have come in since.
        assertTrue(points(TODAY) < 5);
    }
}
