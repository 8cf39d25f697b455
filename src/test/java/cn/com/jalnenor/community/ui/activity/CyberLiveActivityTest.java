/*
 * Tests the live view of a dash cam's cameras in CyberLiveActivity using the helpers in CloudCams.
 * Before each test an account logs in and binds a device by IMEI, and Robolectric's media player
 * is told to treat any source as a 600 s stream. Each test opens the screen with the extras the
 * control screen passes, acts on it, and checks the server's view of the session through
 * heartbeats sent by a separate CyberLiveViewModel. After each test the player's static state is
 * reset and the account logged out, so no stream info or session carries into the next test.
 */
package cn.com.jalnenor.community.ui.activity;

import static cn.com.jalnenor.community.ui.activity.CloudCams.app;
import static cn.com.jalnenor.community.ui.activity.CloudCams.bind;
import static cn.com.jalnenor.community.ui.activity.CloudCams.clickInDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.imei;
import static cn.com.jalnenor.community.ui.activity.CloudCams.layout;
import static cn.com.jalnenor.community.ui.activity.CloudCams.login;
import static cn.com.jalnenor.community.ui.activity.CloudCams.server;
import static cn.com.jalnenor.community.ui.activity.CloudCams.showingDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.shows;
import static cn.com.jalnenor.community.ui.activity.CloudCams.waitFor;
import static cn.com.jalnenor.community.ui.activity.CloudCams.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.widget.TextView;

import com.example.capture.viewmodel.CyberLiveViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.privemex.utils.ToolUtil;

/**
 * Live view of a 4G dash cam's cameras: start, channel switch, heartbeat and stop against the
 * backend stand-in. No media server runs here, so the player is given a stream that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CyberLiveActivityTest {

    private String token;
    private BoundMngEntity.DataBean device;

    @Before
    public void signInAndBind() {
        token = login();
        device = bind(token, imei());
        // 600_000 ms is ten minutes, well beyond any test, so playback never ends while a test
        // runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void forgetStreams() {
        // Clears the media info provider and any other static player state set above.
        ShadowMediaPlayer.resetStaticState();
        CloudCams.logout();
    }

    /** Opens the live screen as the control screen's live button does. */
    private ActivityController<CyberLiveActivity> live() {
        Intent intent = new Intent(app(), CyberLiveActivity.class)
                .putExtra("iccid", device.getIccid())
                .putExtra("token", token)
                .putExtra("count", (Serializable) device.getCameraCount());
        // The count extra is cast to Serializable so putExtra picks the serializable overload.
        return Robolectric.buildActivity(CyberLiveActivity.class, intent).setup();
    }

    private int beat(int channel) {
        // A heartbeat from a view model separate from the screen's, blocking for the first reply;
        // the tests read 200 as a live channel session and 500 as an ended one.
        return new CyberLiveViewModel().heartBeatLive(token, device.getIccid(), channel).blockingFirst().getCode();
    }

    @Test
    public void liveStartsOnTheFrontCameraSwitchesChannelAndStopsOnLeaving() {
        ActivityController<CyberLiveActivity> c = live();
        CyberLiveActivity live = c.get();
        // Lays the screen out so the channel list's rows are bound before shows looks for their
        // names.
        layout(live);
        assertTrue(shows(live.findViewById(R.id.live_recyc), "前路"));
        assertTrue(shows(live.findViewById(R.id.live_recyc), "后路"));
        assertTrue(waitFor(5000, () -> showingDialog() == null));
        // The front camera is channel 1 and is live once the loading dialog has closed.
        assertEquals(200, beat(1));
        TextView position = live.findViewById(R.id.tv_date_speed);
        assertTrue(waitFor(5000, () -> position.getText().toString().endsWith("KM/h")));

        withText(live.findViewById(R.id.live_recyc), "后路").get(0).performClick();
        // The new channel's session is known to the app once its loading dialog closes.
        assertTrue(waitFor(10_000, () -> showingDialog() == null && beat(1) == 500 && beat(2) == 200));

        c.pause().stop().destroy();
        // Destroying the screen stops its channel-2 session on the server.
        assertTrue(waitFor(10_000, () -> beat(2) == 500));
    }

    @Test
    public void recordAndSnapshotOfTheStreamAreSavedOnThePhone() {
        // What FFmpeg reads from the stand-in's stream address: a video track and a first frame.
        DataSource stream = DataSource.toDataSource("rtmp://127.0.0.1:1935/live/" + device.getIccid() + "_1");
        ShadowMediaExtractor.addTrack(stream, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240),
                new byte[4096]);
        // The first frame is what the snapshot below can save as a picture.
        ShadowMediaMetadataRetriever.addFrame(stream, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ActivityController<CyberLiveActivity> c = live();
        CyberLiveActivity live = c.get();
        assertTrue(waitFor(5000, () -> showingDialog() == null));

        live.findViewById(R.id.ll_record).performClick();
        // A recording is done once its dialog has closed and a non-empty .MP4 exists in the movie
        // folder.
        assertTrue(waitFor(10_000, () -> showingDialog() == null && saved("/lingdu/Movie", ".MP4")));
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.ll_screen_shot).performClick();
        assertTrue(waitFor(10_000, () -> showingDialog() == null && saved("/lingdu/Photo", ".png")));
        c.pause().stop().destroy();
    }

    /** True when the folder under the storage root holds a non-empty file of the live screen's naming. */
    private static boolean saved(String folder, String suffix) {
        // listFiles returns null when the folder does not exist yet, which counts as not saved.
        File[] files = new File(ToolUtil.root_path + folder).listFiles();
        return files != null && Arrays.stream(files)
                .anyMatch(f -> f.getName().startsWith("oc_") && f.getName().endsWith(suffix) && f.length() > 0);
    }

    @Test
    public void aStreamTheServerEndedIsReportedAtTheNextHeartbeat() {
        ActivityController<CyberLiveActivity> c = live();
        CyberLiveActivity live = c.get();
        assertTrue(waitFor(5000, () -> showingDialog() == null));
        assertEquals(200, beat(1));

        // The session outlives its validity on the server; the app learns it from its heartbeat.
        server().elapse(301_000);
        // The 13 s wait allows for the app's next heartbeat to come round and report the ended
        // stream.
        assertTrue(waitFor(13_000, () -> showingDialog() != null
                && shows(showingDialog().getWindow().getDecorView(), "直播已结束")));
        clickInDialog("确认");
        // Confirming the ended-stream dialog closes the live screen.
        assertTrue(live.isFinishing());
        c.pause().stop().destroy();
    }
}
