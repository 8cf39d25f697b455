/*
 * Exercises the remote-control screen of a bound dash cam under Robolectric, using a tall screen
 * qualifier. Each test signs in, binds a fresh device and opens ControlAty through control(),
 * which waits until the speed label ends with "KM/h" as proof that a position arrived. Robolectric
 * only records the screens an activity starts. So click() or the shadow reads each started intent,
 * and the test builds the next screen from it. Capture tests trigger or inspect captures through
 * ControlViewModel and move the server's clock with elapse(). Their outcomes are checked on screen
 * and by querying the server again.
 */
package cn.com.jalnenor.community.ui.activity;

import static cn.com.jalnenor.community.ui.activity.CloudCams.app;
import static cn.com.jalnenor.community.ui.activity.CloudCams.bind;
import static cn.com.jalnenor.community.ui.activity.CloudCams.bindDownloader;
import static cn.com.jalnenor.community.ui.activity.CloudCams.clickInDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.imei;
import static cn.com.jalnenor.community.ui.activity.CloudCams.layout;
import static cn.com.jalnenor.community.ui.activity.CloudCams.login;
import static cn.com.jalnenor.community.ui.activity.CloudCams.row;
import static cn.com.jalnenor.community.ui.activity.CloudCams.served;
import static cn.com.jalnenor.community.ui.activity.CloudCams.server;
import static cn.com.jalnenor.community.ui.activity.CloudCams.showingDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.waitFor;
import static cn.com.jalnenor.community.ui.activity.CloudCams.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.capture.ui.TrackGPSActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ActionResoultEntity;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.community.viewmodel.DevManageViewModel;
import cn.com.privemex.utils.ToolUtil;

/**
 * The remote control of a bound 4G dash cam and what it opens: captures and their result page,
 * the records by day, the alarms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CloudCamControlTest {

    @After
    public void signOut() {
        CloudCams.logout();
    }

    /**
     * Formatted in the US locale so the digits stay ASCII. TODAY is matched as the prefix of shown
     * timestamps and passed as the day in record queries; the calendar test reads its last two
     * characters as the day of the month.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /** Opens the control screen as binding does and waits until it follows the first device. */
    private static ActivityController<ControlAty> control() {
        // Granted before setup so the screen starts with storage access already given.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ControlAty> c = Robolectric.buildActivity(ControlAty.class).setup();
        TextView speed = c.get().findViewById(R.id.tv_date_speed);
        // Waits up to 8 s, failing with "no position shown" if the label never gets its speed
        // suffix.
        assertTrue("no position shown", waitFor(8000, () -> speed.getText().toString().endsWith("KM/h")));
        return c;
    }

    /** Clicks the view and returns the screen it opened. */
    private static Intent click(ControlAty control, int id) {
        // getNextStartedActivity removes the intent it returns, so each click() sees only what its
        // own click started. A click that starts nothing fails on assertNotNull.
        control.findViewById(id).performClick();
        Intent next = shadowOf(control).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The camera takes a photo (or a clip); then the control screen's records button opens the records. */
    private static CaptureMainActivity recordsAfterCapture(BoundMngEntity.DataBean device, boolean video) {
        // A separate view model triggers the capture outside the control screen, addressing the
        // device by its ICCID rather than its IMEI.
        ControlViewModel model = new ControlViewModel();
        if (video) {
            model.takeVideo(device.getIccid()).blockingFirst();
        } else {
            model.takePhoto(device.getIccid()).blockingFirst();
        }
        // After 5 s of server time the capture must be finished, which the poll below confirms
        // with state 200. In the timeout test the same poll reports 202 while a capture is still
        // pending.
        server().elapse(5_000);
        assertEquals(200, model.lunxunPhoto(device.getIccid()).blockingFirst().getState());
        ActivityController<ControlAty> c = control();
        Intent toRecords = click(c.get(), R.id.cv_record_ctr);
        // The control screen is paused before the records screen is built from its intent.
        c.pause();
        assertEquals(CaptureMainActivity.class.getName(), toRecords.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureMainActivity.class, toRecords).setup().get();
    }

    @Test
    public void controlFollowsTheDevicePositionAndAPhotoCaptureOpensItsResult() throws Exception {
        String token = login();
        BoundMngEntity.DataBean device = bind(token, imei());
        ActivityController<ControlAty> c = control();
        ControlAty control = c.get();
        // The label starts with today's date and contains "Speed: ", before the "KM/h" that
        // control() waited for.
        String shown = ((TextView) control.findViewById(R.id.tv_date_speed)).getText().toString();
        assertTrue(shown, shown.startsWith(TODAY) && shown.contains("Speed: "));
        // The map is centred on the device position, checked within 0.01 degrees of latitude and
        // longitude.
        LatLng at = ((MapView) control.findViewById(R.id.live_map)).getMap().getMapStatus().target;
        assertEquals(22.543, at.latitude, 0.01);
        assertEquals(113.947, at.longitude, 0.01);

        // The photo card shows a wait dialog at once. The wait below then allows up to 9 s for the
        // capture to finish and the result screen to start.
        control.findViewById(R.id.cv_pic_ctr).performClick();
        assertNotNull(showingDialog());
        // peek leaves the intent in place, so the next line can still take it.
        assertTrue(waitFor(9000, () -> shadowOf(control).peekNextStartedActivity() != null));
        Intent toResult = shadowOf(control).getNextStartedActivity();
        c.pause();
        assertEquals(TakePhotoActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("photo", toResult.getStringExtra("takeType"));
        // The wait dialog is closed once the result screen has started.
        assertNull(showingDialog());

        TakePhotoActivity result = Robolectric.buildActivity(TakePhotoActivity.class, toResult).setup().get();
        RecyclerView files = result.findViewById(R.id.recyc_take);
        layout(result);
        // The list has one entry per camera of the device.
        assertEquals(device.getCameraCount(), files.getAdapter().getItemCount());
        String text = ((TextView) result.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.startsWith(TODAY) && text.endsWith("KM/h"));
        // "速度:0.0KM/h" (speed 0.0 km/h) must not appear, so the text carries the capture's
        // recorded speed rather than zero.
        assertFalse("the capture's speed is shown", text.contains("速度:0.0KM/h"));

        // Tapping the first picture, then the second, opens the viewer on the one tapped.
        row(result, files, 0).findViewById(R.id.frame).performClick();
        // Drops the viewer intent from the first tap, so the next get returns the one from the
        // second tap.
        shadowOf(result).getNextStartedActivity();
        row(result, files, 1).findViewById(R.id.frame).performClick();
        Intent toViewer = shadowOf(result).getNextStartedActivity();
        ArrayList<String> images = toViewer.getStringArrayListExtra("ImgList");
        ActionResoultEntity bean = (ActionResoultEntity) toResult.getSerializableExtra("bean");
        // ImgIndex must point into ImgList at the URL of picture 1. The -1 default would throw
        // instead of matching.
        assertEquals(bean.getInfo().getPictureFiles().get(1).getFileUrl(),
                images.get(toViewer.getIntExtra("ImgIndex", -1)));
        ImgGroupActivity viewer = Robolectric.buildActivity(ImgGroupActivity.class, toViewer).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title_img_detail)).getText().toString());

        // The download icon saves every picture of the record.
        bindDownloader();
        result.findViewById(R.id.right_lift_img).performClick();
        List<FilesBean> pictures = bean.getInfo().getPictureFiles();
        for (int i = 0; i < pictures.size(); i++) {
            // The saved name is the create time with spaces and colons turned into underscores,
            // then the index, then ".jpg". A create time ending " 08:15:00" at index 1 gives a
            // name ending "_08_15_001.jpg".
            File saved = new File(ToolUtil.getDownloadDir("Photo"),
                    pictures.get(i).getCreateTime().replace(" ", "_").replace(":", "_") + i + ".jpg");
            // Reads the same URL directly. Matching the byte count shows each file was fully
            // written, not just created.
            byte[] served = served(pictures.get(i).getFileUrl());
            assertTrue(saved.getName(), waitFor(8000, () -> saved.length() == served.length));
        }
        // The download dialog closes only after all files are saved.
        assertTrue(waitFor(5000, () -> showingDialog() == null));

        // The record is deleted on the server and the page closes.
        result.findViewById(R.id.right_img).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, result::isFinishing));
        // Page 1 of up to 10 records for today comes back empty, so the record is gone on the
        // server and not just from the screen.
        assertTrue(new ControlViewModel().getAdPicturesInfoData(token, device.getIccid(), TODAY, 1, 10)
                .blockingFirst().getData().getContent().isEmpty());
    }

    @Test
    public void aCaptureRecordWithoutFilesIsStillDeleted() {
        String token = login();
        bind(token, imei());
        ActivityController<ControlAty> c = control();
        c.get().findViewById(R.id.cv_pic_ctr).performClick();
        assertTrue(waitFor(9000, () -> shadowOf(c.get()).peekNextStartedActivity() != null));
        Intent toResult = shadowOf(c.get()).getNextStartedActivity();
        c.pause();
        // A record that comes without its file list: nothing to download, and it can be deleted.
        ActionResoultEntity bean = (ActionResoultEntity) toResult.getSerializableExtra("bean");
        // The record is changed and put back into the intent, so the result screen receives a
        // capture whose picture list is null.
        bean.getInfo().setPictureFiles(null);
        TakePhotoActivity result = Robolectric.buildActivity(TakePhotoActivity.class, toResult.putExtra("bean", bean)).setup().get();
        // The download click runs with no files to save. The test then goes on to delete the
        // record.
        result.findViewById(R.id.right_lift_img).performClick();
        result.findViewById(R.id.right_img).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, result::isFinishing));
    }

    @Test
    public void aRefusedVideoCaptureClosesTheWaitDialog() {
        String token = login();
        BoundMngEntity.DataBean device = bind(token, imei());
        // Another phone of the same user has a capture under way.
        assertEquals(200, new ControlViewModel().takePhoto(device.getIccid()).blockingFirst().getCode());
        ActivityController<ControlAty> c = control();

        c.get().findViewById(R.id.cv_video_ctr).performClick();
        // The refusal appears as the toast "设备正在抓拍，请稍候" (the device is capturing, please wait).
        assertTrue(waitFor(5000, () -> "设备正在抓拍，请稍候".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(showingDialog());
        c.pause();
    }

    @Test
    public void aCaptureTheCameraDoesNotAnswerInTimeIsReportedAsTimedOut() {
        String token = login();
        BoundMngEntity.DataBean device = bind(token, imei());
        ActivityController<ControlAty> c = control();
        ControlViewModel model = new ControlViewModel();

        c.get().findViewById(R.id.cv_pic_ctr).performClick();
        // Polls from outside the screen until the server reports 202, meaning the capture the
        // click started is pending.
        assertTrue(waitFor(3000, () -> model.lunxunPhoto(device.getIccid()).blockingFirst().getState() == 202));
        // A minute passes on the camera side before the app polls.
        server().elapse(61_000);
        // After the long gap the screen reports "抓拍超时" (capture timed out), closes its dialog and
        // opens no result screen.
        assertTrue(waitFor(9000, () -> "抓拍超时".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(showingDialog());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause();
    }

    @Test
    public void controlReloadsTheDeviceWhenTheManageScreenCloses() {
        String token = login();
        BoundMngEntity.DataBean first = bind(token, imei());
        BoundMngEntity.DataBean second = bind(token, imei());
        ActivityController<ControlAty> c = control();
        ControlAty control = c.get();
        // The track card passes the ICCID of the device the screen follows, which is the first one
        // bound.
        assertEquals(first.getIccid(), click(control, R.id.cv_track_ctr).getStringExtra("iccid"));

        // The first device is unbound on another phone; the list screen is opened and left.
        assertEquals(200, new DevManageViewModel().unBindDevice(token, first.getUserDevId(), true, 2)
                .blockingFirst().getCode());
        Intent toManage = click(control, R.id.cl_dev_manage_ctr);
        assertEquals(DevManageAty.class.getName(), toManage.getComponent().getClassName());
        // Only the manage screen's full teardown happens in between, and after it the control
        // screen follows the second device.
        Robolectric.buildActivity(DevManageAty.class, toManage).setup().pause().stop().destroy();

        // Each pass clicks again and takes the new intent, until the track card carries the second
        // device's ICCID.
        assertTrue(waitFor(5000, () -> {
            Intent track = click(control, R.id.cv_track_ctr);
            return second.getIccid().equals(track.getStringExtra("iccid"));
        }));
        c.pause();
    }

    @Test
    public void recordsListTheDaysCapturesAndACalendarPickKeepsTheDay() {
        String token = login();
        BoundMngEntity.DataBean device = bind(token, imei());
        ControlViewModel model = new ControlViewModel();
        CaptureMainActivity records = recordsAfterCapture(device, false);
        RecyclerView photos = records.findViewById(R.id.rv_capture_photo);
        assertTrue(waitFor(5000, () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1));

        // Pick today in the calendar of days with pictures: the list stays on that day.
        records.findViewById(R.id.right_img).performClick();
        assertTrue(waitFor(5000, () -> showingDialog() != null));
        // Parsing drops a leading zero, for example "07" becomes "7", to match how the calendar
        // labels its days.
        String day = String.valueOf(Integer.parseInt(TODAY.substring(8)));
        withText(showingDialog().getWindow().getDecorView(), day).get(0).performClick();
        View empty = records.findViewById(R.id.tv_empty_tips);
        // The result of this wait is ignored: it only gives the list time to reload, and the next
        // line requires that the empty tip never appeared.
        waitFor(2500, () -> empty.getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(1, photos.getAdapter().getItemCount());

        // Delete the record from the list.
        layout(records);
        row(records, photos, 0).findViewById(R.id.img_delet).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The row is already gone from the adapter when the "删除成功" (deleted) toast shows.
        assertEquals(0, photos.getAdapter().getItemCount());
        assertTrue(model.getAdPicturesInfoData(token, device.getIccid(), TODAY, 1, 10)
                .blockingFirst().getData().getContent().isEmpty());
    }

    @Test
    public void theVideoTabListsTheDaysClipsAndPlaysOne() {
        // Every media source reports a 10 s duration with no preparation delay, so the player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        CaptureMainActivity records = recordsAfterCapture(bind(login(), imei()), true);
        // The "视频" (video) label itself has no click listener, so the loop climbs its parents to
        // the tab view that does.
        View tab = withText(records.findViewById(R.id.tab_layout), "视频").get(0);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        RecyclerView clips = records.findViewById(R.id.rv_capture_video);
        assertTrue(waitFor(5000, () -> clips.getAdapter().getItemCount() == 1));
        layout(records);
        View row = row(records, clips, 0);
        row.findViewById(R.id.lift_video_img).performClick();
        IjkVideoView player = row.findViewById(R.id.video_play_ijkvideoview);
        // Waits up to 5 s for the row's player to report that it is playing after the play button
        // is tapped.
        assertTrue(waitFor(5000, player::isPlaying));
    }

    @Test
    public void overSpeedAlarmsAreListedAndOpenTheirDetail() {
        String token = login();
        BoundMngEntity.DataBean device = bind(token, imei());
        // A minute of driving takes the camera past 100 km/h.
        server().elapse(60_000);
        ActivityController<ControlAty> c = control();
        Intent toAlarms = click(c.get(), R.id.cv_warn_ctr);
        c.pause();
        assertEquals(WarnActivity.class.getName(), toAlarms.getComponent().getClassName());

        WarnActivity alarms = Robolectric.buildActivity(WarnActivity.class, toAlarms).setup().get();
        RecyclerView list = alarms.findViewById(R.id.warn_recycy);
        // The server's minute of driving must have produced at least one alarm by the time the
        // list loads.
        assertTrue(waitFor(5000, () -> list.getAdapter().getItemCount() > 0));
        layout(alarms);
        View row = row(alarms, list, 0);
        assertEquals(device.getNickname(), ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        String event = ((TextView) row.findViewById(R.id.content)).getText().toString();
        // Over-speed alarms start with "超速报警" (over-speed alarm).
        assertTrue(event, event.startsWith("超速报警"));

        row.findViewById(R.id.pla).performClick();
        Intent toDetail = shadowOf(alarms).getNextStartedActivity();
        assertEquals(WarnDetail.class.getName(), toDetail.getComponent().getClassName());
        WarnDetail detail = Robolectric.buildActivity(WarnDetail.class, toDetail).setup().get();
        TextView imei = detail.findViewById(R.id.dv_number_content);
        // The detail screen loads its fields after it opens, so the test waits for the IMEI.
        // contentEquals compares it with the shown CharSequence.
        assertTrue(waitFor(5000, () -> device.getImei().contentEquals(imei.getText())));
        assertEquals(device.getNickname(), ((TextView) detail.findViewById(R.id.dv_name_content)).getText().toString());
        // The detail's event text must be exactly the text the list row showed.
        assertEquals(event, ((TextView) detail.findViewById(R.id.dv_content_content)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.dv_time_content)).getText().toString().startsWith(TODAY));
    }
}
