/*
 * Starts the video player with the extras the album builds, for a local movie and for a camera
 * file, and checks its views, toasts, dialogs, started activities and files on disk. setUp removes
 * the network, initialises the utilcode library that the player's network check uses, gives every
 * media source a 20 s duration and registers this object on RxBus. album() then records the codes
 * the player posts there. Each test writes its own movie files under the app's Lingdu/Movie folder
 * and idles the main looper, often in bounded sleep loops, until worker-thread results arrive.
 * tearDown takes every started player down and unregisters from the bus.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.ToolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The player on a local video, as the album's video tab starts it, and on a downloaded device file. */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {

    /**
     * Every built player is added here so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Codes received on the bus by album(); the delete test looks for 6 in it.
     */
    private final List<Integer> albumMessages = new ArrayList<>();

    /**
     * Called through RxBus only while registered between setUp and tearDown; it collects every
     * code posted for this bus code.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void album(Integer code) {
        albumMessages.add(code);
    }

    @Before
    public void setUp() {
        StandIns.server();
        // The cut test expects exactly one file in the Movie folder after cutting, so this runs
        // before each test.
        cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.clean();
        // No network: the screen says so instead of pinging out of this machine.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the player show its no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // On a phone the utilcode library starts itself through its manifest provider, which
        // Robolectric does not create; the network check runs on a worker thread and needs it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Each media source reports a 20,000 ms duration and 0 ms preparation delay, so playback
        // gets a length without a real decoder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        // Registered last, after the rest of setUp, and undone first in tearDown.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unRegister(this);
        for (ActivityController<?> controller : started) {
            // Controllers go through the full lifecycle down; later tests would otherwise share
            // players still running.
            controller.pause().stop().destroy();
        }
        // Runs anything the torn-down players posted before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes 256 zero bytes into the Movie folder under ToolUtil.root_path, replacing a file of
     * the same name; the bytes are no real video, so the player has no GPS track in it.
     */
    private static File movie(String name) throws Exception {
        File file = new File(ToolUtil.root_path + "/Lingdu/Movie/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[256]);
        }
        return file;
    }

    /** The intent the album's video tab builds for a tapped file. */
    private NewIjkPlayerActivity playLocal(File file, int seconds) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_key_device", 1);
        bundle.putString("arg_key_file_browse_local", file.getPath());
        bundle.putInt("arg_key_file_browse_videotime", seconds);
        bundle.putString("arg_key_file_browse_file", "Movie");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class).putExtras(bundle);
        ActivityController<NewIjkPlayerActivity> controller = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        started.add(controller);
        // Idles once more after setup so the player's first posted work has run before the test
        // reads views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The last shown dialog with this message (the player's loading dialog may come later). */
    private static androidx.appcompat.app.AlertDialog confirmation(String message) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searched newest first, since the loading dialog may come up after the confirmation; only
        // showing AlertDialogs with exactly this message count.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog && shown.get(i).isShowing()) {
                TextView text = shown.get(i).findViewById(android.R.id.message);
                if (text != null && message.equals(text.getText().toString())) {
                    return (androidx.appcompat.app.AlertDialog) shown.get(i);
                }
            }
        }
        // Failing here ends the test with the missing message named.
        throw new AssertionError("no dialog: " + message);
    }

    private static Intent waitStarted(android.app.Activity activity) throws InterruptedException {
        // Up to 100 rounds of idle then 20 ms sleep, about 2 s, until the player starts an
        // activity; null if none starts.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aLocalVideoPlaysWithItsNameAndDeleteRemovesItAndTellsTheAlbum() throws Exception {
        File file = movie("trip.mp4");
        NewIjkPlayerActivity player = playLocal(file, 8);
        assertEquals("trip.mp4", ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        // A local file shows share and the map but hides the download button.
        assertEquals(View.GONE, player.findViewById(R.id.video_down).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ijk_share).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bdmap_view).getVisibility());
        // The network check runs on a worker thread, so the toast is polled for up to 50 × 20 ms.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(player.getString(R.string.no_network)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast(player.getString(R.string.no_network)));

        player.findViewById(R.id.video_del).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog confirm = confirmation(player.getString(R.string.album_del_confirm));
        // Cancelling keeps the file and leaves the player open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(file.exists());
        assertFalse(player.isFinishing());

        player.findViewById(R.id.video_del).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming deletes the file, finishes the player and posts code 6 to the album's bus
        // code.
        confirmation(player.getString(R.string.album_del_confirm)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertTrue(player.isFinishing());
        assertTrue(albumMessages.toString(), albumMessages.contains(6));
    }

    @Test
    public void shareSendsAShortVideoAndCutsALongOneFirst() throws Exception {
        File shortOne = movie("short.mp4");
        NewIjkPlayerActivity player = playLocal(shortOne, 14);
        player.findViewById(R.id.ijk_share).performClick();
        Intent chooser = waitStarted(player);
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);

        File longOne = movie("long.mp4");
        // At 15 s the player opens VideoShareActivity with the file's path, to cut the video
        // before sharing.
        NewIjkPlayerActivity second = playLocal(longOne, 15);
        second.findViewById(R.id.ijk_share).performClick();
        Intent cut = waitStarted(second);
        assertEquals(VideoShareActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(longOne.getPath(), cut.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void playingALocalVideoWithoutGpsDataSaysThereIsNoTrack() throws Exception {
        NewIjkPlayerActivity player = playLocal(movie("nogps.mp4"), 20);
        String expected = player.getString(R.string.map_not_data);
        // Each round sleeps 20 ms and then idles the looper 100 ms ahead, up to 100 rounds, until
        // the no-track toast is the latest.
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceFileAlreadyDownloadedShowsTheDownloadAsDone() throws Exception {
        // The saved file's name equals the device file's name, which is what makes the player
        // treat the device file as already downloaded.
        File saved = movie("2024_0301_120000.MP4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", "http://192.168.1.254/DCIM/Movie/2024_0301_120000.MP4")
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_local_file", "A:\\DCIM\\Movie\\2024_0301_120000.MP4")
                .putExtra("arg_key_file_browse_name", saved.getName())
                .putExtra("arg_key_file_browse_file_pos", 2);
        ActivityController<NewIjkPlayerActivity> controller = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        started.add(controller);
        NewIjkPlayerActivity player = controller.get();
        // The download label in the done colour marks the file as already on the phone.
        int done = player.getResources().getColor(R.color.mask_color);
        assertEquals(done, ((TextView) player.findViewById(R.id.tiv_down_img)).getCurrentTextColor());

        // With the local copy gone, a second player on the same intent shows the download as not
        // done.
        saved.delete();
        ActivityController<NewIjkPlayerActivity> other = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        started.add(other);
        assertNotEquals(done, ((TextView) other.get().findViewById(R.id.tiv_down_img)).getCurrentTextColor());
        String question = player.getString(R.string.album_del_undone);
        other.get().findViewById(R.id.video_del).performClick();
        ShadowLooper.idleMainLooper();
        // With no local copy, delete asks the not-downloaded question, a message with a "?" in it.
        assertTrue(question, question.contains("?") && confirmation(question).isShowing());
    }

    /**
     * Same depth-first, first-match search as a text lookup, but returns any View and covers the
     * video view's own controls.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void twoEditMarksOnACameraVideoCutThatStretchIntoTheAlbum() throws Exception {
        String url = "http://192.168.1.254/DCIM/Movie/2024_0301_130000.MP4";
        // Registers one 320x240 AVC track, with 4096 bytes of data, for the source the player
        // builds from the camera URL, so the cut finds a video track.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(
                org.robolectric.shadows.util.DataSource.toDataSource(cn.com.privemex.helper.AddressSetting.url(url)),
                android.media.MediaFormat.createVideoFormat(android.media.MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[4096]);
        // as a camera album's video tab starts it for a file not yet on the phone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", url)
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_local_file", "A:\\DCIM\\Movie\\2024_0301_130000.MP4")
                .putExtra("arg_key_file_browse_name", "2024_0301_130000.MP4")
                .putExtra("arg_key_file_browse_file_pos", 2);
        ActivityController<NewIjkPlayerActivity> controller = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        started.add(controller);
        NewIjkPlayerActivity player = controller.get();
        ShadowLooper.idleMainLooper();
        com.dueeeke.videoplayer.player.IjkVideoView video = player.findViewById(R.id.video_view);
        // The edit control is found by its label text inside the video view.
        View edit = withText(video, "剪辑");
        assertEquals(View.VISIBLE, edit.getVisibility());

        // Seeking to 2 s and marking, then 7 s and marking, gives the marks dialog a start of
        // 00:00:02 and an end of 00:00:07.
        video.seekTo(2_000);
        ShadowLooper.idleMainLooper();
        edit.performClick();
        video.seekTo(7_000);
        ShadowLooper.idleMainLooper();
        edit.performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog marks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View decor = marks.getWindow().getDecorView();
        // Both times appear in one TextView, as the start line, a newline and the end line.
        assertNotNull(withText(decor, String.format(player.getString(R.string.video_ijk_edittitle_starttime), "00:00:02")
                + "\n" + String.format(player.getString(R.string.video_ijk_edittitle_endtime), "00:00:07")));
        withText(decor, player.getString(R.string.cam_album_confirm)).performClick();

        File folder = new File(ToolUtil.root_path + "/Lingdu/Movie");
        // Waits up to 150 × 20 ms until the folder holds a file and a toast has appeared.
        for (int i = 0; i < 150 && (folder.list() == null || folder.list().length == 0 || ShadowToast.getLatestToast() == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        File[] clips = folder.listFiles();
        assertNotNull(clips);
        // The folder held no clip before, so exactly one file is the cut, and the toast names its
        // path.
        assertEquals(1, clips.length);
        assertTrue(clips[0].length() > 0);
        assertEquals(clips[0].getPath(), ShadowToast.getTextOfLatestToast());
        // the loading shown while cutting is gone once the clip is written
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
