package cn.com.jalnenor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.com.jalnenor.community.Backend;
import cn.com.jalnenor.core.Account;
import cn.com.jalnenor.core.LiteralAddresses;
import cn.com.jalnenor.core.R;
import cn.com.jalnenor.neutal.ui.activity.video.VideoShareActivity;
import cn.com.privemex.utils.ToolUtil;

/**
 * Posting a video: the post screen (/main/find/post/activity) lists the recorded videos, the
 * chosen one is cut on the share screen, then the post screen takes tag, text and the cover frame,
 * uploads to the OSS stand-in and publishes on the community stand-in. Robolectric's VideoView
 * plays nothing and its media classes read no file: the test reports the video prepared, and gives
 * the extractor its track and the retriever its length and frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        Backend.logoutApp();
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void aRecordedVideoIsCutUploadedAndPublished() throws Exception {
        Backend.loginApp(Backend.newUser("发帖人"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ToolUtil.LocalCache(); // the app's folders, as the launcher makes them
        File movie = new File(ToolUtil.root_path + "/lingdu/Movie/trip.mp4");
        byte[] samples = new byte[4096];
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(samples);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(movie.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), samples);

        // the post screen: the video page lists the recorded video; pick it and go on
        PostFileActivity files = Account.route(Account.host(), "/main/find/post/activity", null);
        RecyclerView videos = files.findViewById(R.id.post_recyclerview);
        Account.await("the recorded videos", () -> videos.getChildCount() == 1);
        videos.getChildAt(0).findViewById(R.id.video_rel).performClick();
        Account.click(files, R.id.post_dynamic);

        // the share screen cuts the chosen 15 s and hands the clip to the posting screen
        VideoShareActivity share = Account.started(files);
        VideoView video = share.findViewById(cn.com.jalnenor.neutal.R.id.video_loader);
        shadowOf(video).setDuration(20_000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        video.seekTo(20_000);
        ShadowLooper.idleMainLooper();
        share.findViewById(cn.com.jalnenor.neutal.R.id.ijk_complete).performClick();
        Account.await("the clip", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent next = shadowOf(share).peekNextStartedActivity();
        String clip = next.getStringExtra("arg_key_file_browse_url");
        assertTrue(clip, new File(clip).length() > 0);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff43a047);
        ShadowMediaMetadataRetriever.addFrame(clip, 1, frame); // the frame the retriever's default asks for

        PostDynamicActivity post = Account.started(share);
        Account.await("the tag list", () -> "请选择类型".contentEquals(((TextView) post.findViewById(R.id.post_type)).getText()));
        Account.click(post, R.id.post_type_relative);
        Account.clickInDialog("自驾游");
        assertEquals("自驾游", ((TextView) post.findViewById(R.id.post_type)).getText().toString());
        String text = "周末自驾 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.post_content_title)).setText(text);
        Account.click(post, R.id.post_dynamic);
        Account.clickInDialog("确定");

        long end = System.currentTimeMillis() + 15000;
        while (!post.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the post screen closes once published", post.isFinishing());
        Map<String, Object> mine = null;
        for (Map<String, Object> t : Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "50"))) {
            if (text.equals(t.get("content"))) mine = t;
        }
        assertNotNull("the post shows in the latest feed", mine);
        assertEquals(1, ((Number) mine.get("kind")).intValue());
        assertEquals(15, ((Number) mine.get("videoDuration")).intValue());
        assertTrue((String) mine.get("url"), ((String) mine.get("url")).contains("topic/video/"));
        assertTrue((String) mine.get("coverUrl"), ((String) mine.get("coverUrl")).contains("-cover"));
    }
}
