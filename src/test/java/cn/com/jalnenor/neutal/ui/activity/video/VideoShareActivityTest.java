/*
 * Drives the clip screen end to end on Robolectric with a local video file. Each test writes a
 * small file into the movie folder and registers it as one AVC track with the extractor shadow.
 * The `cut` helper opens `VideoShareActivity`, fakes a prepared 20 s video, runs the preview past
 * the 15 s selection, taps done and polls for the next started activity. It also checks that the
 * Cut folder holds exactly one non-empty `.mp4`. Opened directly, the screen must start a share
 * chooser and post album code 6; opened through the router with the post flag, it must hand the
 * clip to the post screen and post no such code.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.jalnenor.core.activity.PostDynamicActivity;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.ToolUtil;

import com.chenenyu.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Cutting a clip of a long local video for sharing. Robolectric's VideoView plays nothing, so the
 * test reports it prepared with a 20 s length; the extractor is given one track of the file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

    /**
     * Set by `cut` and torn down in `tearDown`; stays null when a test fails before reaching
     * `cut`, hence the null check there.
     */
    private ActivityController<VideoShareActivity> controller;
    /**
     * Collects every code the bus delivers to `album` during one test; both tests read it only
     * after `cut` has returned.
     */
    private final List<Integer> albumMessages = new ArrayList<>();

    /**
     * Bus subscriber for the check-select-to-local code; it is live only between `register` in
     * `setUp` and `unRegister` in `tearDown`.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void album(Integer code) {
        albumMessages.add(code);
    }

    @Before
    public void setUp() {
        StandIns.server();
        // `clean` empties the Lingdu folder, so the Cut folder that `cut` counts can only hold
        // this test's clip, and it re-arms click debouncing so the done tap is accepted.
        LocalPhotoFragmentTest.clean();
        // Registered after cleaning so `album` sees only messages from this test.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unRegister(this);
        // Lifecycle is unwound in the order pause, stop, destroy, as a real activity leaves the
        // screen.
        if (controller != null) controller.pause().stop().destroy();
        // Runs tasks that destroy posted, so they cannot run inside the next test.
        ShadowLooper.idleMainLooper();
    }

    /** A long video in the album's movie folder, whose one track the extractor knows. */
    private static File longMovie() throws Exception {
        File movie = new File(ToolUtil.root_path + "/Lingdu/Movie/long.mp4");
        movie.getParentFile().mkdirs();
        // 4096 bytes whose values cycle 0 to 255, because the byte cast wraps; the same array
        // becomes the extractor's sample data for the track.
        byte[] samples = new byte[4096];
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) i;
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(samples);
        }
        // Keyed by the file path, so an extractor opened on that path finds one 320x240 AVC track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(movie.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), samples);
        return movie;
    }

    /** Opens the clip screen, lets the preview run over the 15 s selection, taps done and waits for the next screen. */
    private Intent cut(Intent intent, File movie) throws Exception {
        // `setup` takes the activity through create, start and resume before any view is read.
        controller = Robolectric.buildActivity(VideoShareActivity.class, intent).setup();
        VideoShareActivity share = controller.get();
        // The tip is the format string filled with 15, the selection length in seconds.
        assertEquals(String.format(share.getString(R.string.video_shoot_tip), 15),
                ((TextView) share.findViewById(R.id.video_shoot_tip)).getText().toString());

        VideoView video = share.findViewById(R.id.video_loader);
        // Confirms the path from the intent extra reached the `VideoView` unchanged.
        assertEquals(movie.getPath(), shadowOf(video).getVideoURIString());
        // The shadow never prepares on its own: the length is set to 20000 ms and the prepared
        // listener is called by hand with a bare `MediaPlayer`.
        shadowOf(video).setDuration(20_000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // the preview has run to the end of the 15 s selection
        video.seekTo(20_000);
        // Runs whatever the seek and the prepared callback posted to the main looper.
        ShadowLooper.idleMainLooper();

        share.findViewById(R.id.ijk_complete).performClick();
        Intent next = null;
        // Polls up to 150 times 20 ms, about 3 s, sleeping real time between idles so work not
        // driven by the main looper can finish.
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(share).getNextStartedActivity();
        }
        // On failure the message shows the latest toast and the Cut folder listing.
        assertNotNull("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + ", cut: " + java.util.Arrays.toString(new File(ToolUtil.root_path + "/Lingdu/Cut").list()), next);
        File[] cut = new File(ToolUtil.root_path + "/Lingdu/Cut").listFiles();
        assertNotNull(cut);
        assertEquals(1, cut.length);
        assertTrue(cut[0].getName().endsWith(".mp4"));
        assertTrue(cut[0].length() > 0);
        return next;
    }

    @Test
    public void theChosenClipIsCutIntoTheCutFolderAndShared() throws Exception {
        File movie = longMovie();
        // as the player starts it for a video of 15 s or more
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShareActivity.class)
                .putExtra("arg_key_file_browse_url", movie.getPath());
        Intent chooser = cut(intent, movie);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(albumMessages.toString(), albumMessages.contains(6));
    }

    @Test
    public void aClipCutForAPostIsHandedToThePostScreen() throws Exception {
        File movie = longMovie();
        // as the post-file screen routes a chosen video
        Bundle bundle = new Bundle();
        bundle.putInt("arg_key_file_browse_path_value", 1);
        bundle.putString("arg_key_file_browse_url", movie.getPath());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Router.build("/main/video/share/activity").with(bundle).go(host.get());
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), intent.getComponent().getClassName());

        Intent post = cut(intent, movie);
        assertEquals(PostDynamicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("post_photos", 0));
        File clip = new File(ToolUtil.root_path + "/Lingdu/Cut").listFiles()[0];
        assertEquals(clip.getPath(), post.getStringExtra("arg_key_file_browse_url"));
        assertTrue(controller.get().isFinishing());
        assertFalse(albumMessages.contains(6));
        host.pause().stop().destroy();
    }
}
