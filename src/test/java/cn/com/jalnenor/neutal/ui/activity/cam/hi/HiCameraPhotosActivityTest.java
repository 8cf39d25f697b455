package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import standin.device.DashCams;

/**
 * The HiSilicon camera's album, opened from the live view: the tabs list the card, a video plays
 * and is deleted from the player, a photo opens and is deleted from its viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HiCameraPhotosActivityTest {

    private DashCams cams;
    /**
     * The service of the current test. tearDown destroys it, because nothing else stops it.
     */
    private MessageService service;

    @Before
    public void setUp() throws Exception {
        // The DashCams handle returned here is also used to read the camera's recording state, its
        // settings and its files.
        cams = CamConnect.only("192.168.0.1").hiUsbMode(false).hiCard(true, true).hiModel("HIS-STANDIN", "HIS-STANDIN");
        CamConnect.wifi("\"HI-DASHCAM\"");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.onDestroy();
        }
    }

    /**
     * Opening the album must stop the camera's recording and set APP_SET_PAGE to "1". The service
     * is replaced, not added, so at most one runs at a time. The 1.1 s real wait comes before the
     * album button is clicked.
     */
    private HiCameraPhotosActivity album() throws InterruptedException {
        LiveHiActivity live = CamConnect.connect(LiveHiActivity.class);
        if (service != null) {
            service.onDestroy();
        }
        service = CamConnect.runService(live, MessageService.class);
        CamConnect.waitFor(cams::hiRecording);
        Thread.sleep(1100);
        live.findViewById(R.id.cv_album_devices_live).performClick();
        HiCameraPhotosActivity album = CamConnect.next(live, HiCameraPhotosActivity.class);
        assertFalse(cams.hiRecording());
        assertEquals("1", cams.hiSetting("APP_SET_PAGE"));
        return album;
    }

    @Test
    public void fileListReplySkipsANameValueLine() {
        List<String> list = new ArrayList<>();
        cn.com.jalnenor.neutal.utils.StringParser.getStringList("count=2\n"
                + "sd//front_norm/001__2026_01_01_120000_00.MP4\nsd//front_norm/002__2026_01_01_120300_00.MP4\n", list);
        assertEquals(java.util.Arrays.asList("sd//front_norm/001__2026_01_01_120000_00.MP4",
                "sd//front_norm/002__2026_01_01_120300_00.MP4"), list);
    }

    @Test
    public void videoTabListsTheCardAndThePlayerDeletesFromTheCamera() throws Exception {
        HiCameraPhotosActivity album = album();
        RecyclerView list = CamConnect.albumList(album, 1, HiDashVideoFragment.class);
        assertTrue(CamWifi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // the front lens's clips and the rear one's, as many of each
        List<String> dirs = dirs(list);
        assertTrue(dirs.contains("front_norm"));
        // The front lens's clips and the rear lens's must come in equal numbers.
        assertEquals(java.util.Collections.frequency(dirs, "front_norm"), java.util.Collections.frequency(dirs, "back_norm"));
        View first = CamConnect.firstFileRow(list);
        first.performClick();
        // The album started the player for a result, so the intent is read from the for-result
        // queue, and the result is returned to the album below.
        Intent play = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("arg_key_file_browse_url");
        assertTrue(url, url.startsWith("http://192.168.0.1/sd//"));
        String name = url.substring(url.lastIndexOf('/') + 1);
        NewIjkPlayerActivity player = CamConnect.start(NewIjkPlayerActivity.class, play);
        player.findViewById(R.id.video_del).performClick();
        // Runs the main looper so the confirm dialog opened by the delete click is showing.
        ShadowLooper.idleMainLooper();
        confirm(player);
        CamConnect.waitFor(player::isFinishing);
        assertEquals(-8, shadowOf(player).getResultCode());
        // Robolectric does not pass a child's result back on its own, so the player's code and
        // intent are handed to the album here.
        shadowOf(album).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        CamConnect.waitFor(() -> !cams.hiFiles(dir(url)).contains(name));
    }

    /** Where the album saves the camera's videos on the phone. */
    private static final String MOVIES = "/storage/emulated/0/Lingdu/Movie/";

    @Test
    public void selectDownloadsTwoVideosToThePhone() throws Exception {
        HiCameraPhotosActivity album = album();
        RecyclerView list = CamConnect.albumList(album, 1, HiDashVideoFragment.class);
        // More than two rows are needed, because date headers count as rows too.
        assertTrue(CamWifi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        album.findViewById(R.id.re_select).performClick();
        ShadowLooper.idleMainLooper();
        List<String> picked = new ArrayList<>();
        // Picks the first two distinct file names, skipping time rows and repeated names. Each
        // local copy is deleted first, so a non-empty file afterwards proves a fresh download.
        for (int i = 0; i < list.getAdapter().getItemCount() && picked.size() < 2; i++) {
            HiCameraDevice file = ((HiDashCameraTimeAdapter) list.getAdapter()).getDashCamFile().get(i);
            if (!file.isTime() && !picked.contains(file.getStrFileName())) {
                new File(MOVIES + file.getStrFileName()).delete();
                picked.add(file.getStrFileName());
                // Called only for its effect on the list, since its returned row is dropped.
                CamConnect.firstFileRow(list);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        assertEquals(2, picked.size());
        // The download button lives in the video fragment's view, not in the activity's.
        album.getSupportFragmentManager().getFragments().stream().filter(HiDashVideoFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.lien_down).performClick();
        for (String name : picked) {
            assertTrue(name, CamWifi.waitFor(() -> new File(MOVIES + name).length() > 0));
        }
    }

    @Test
    public void photoOpensAndIsDeletedFromTheCamera() throws Exception {
        HiCameraPhotosActivity album = album();
        RecyclerView list = CamConnect.albumList(album, 0, HiDashCameraFragment.class);
        assertTrue(CamWifi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // the front lens's photo and the rear one's, each once
        assertEquals(List.of("back_photo", "front_photo"), dirs(list));
        CamConnect.firstFileRow(list).performClick();
        Intent view = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        NewCameraImageActivity image = CamConnect.start(NewCameraImageActivity.class, view);
        image.findViewById(R.id.image_del).performClick();
        ShadowLooper.idleMainLooper();
        String path = view.getStringExtra("arg_key_file_browse_file_name_path");
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The photo is still on the camera before the delete is confirmed.
        assertTrue(name, cams.hiFiles(dir(path)).contains(name));
        confirm(image);
        CamConnect.waitFor(() -> !cams.hiFiles(dir(path)).contains(name));
        // the photo is gone from the album, the other lens's stays
        CamConnect.waitFor(image::isFinishing);
        shadowOf(album).receiveResult(view, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        // After the delete, the list must hold only the other lens's photo.
        List<String> left = new ArrayList<>(List.of("back_photo", "front_photo"));
        left.remove(dir(path));
        assertEquals(left, dirs(list));
    }

    /** The card folder of each file the list shows, in name order. */
    private static List<String> dirs(RecyclerView list) {
        List<String> dirs = new ArrayList<>();
        for (HiCameraDevice file : ((HiDashCameraTimeAdapter) list.getAdapter()).getDashCamFile()) {
            if (!file.isTime()) dirs.add(dir(file.getStrNamePath()));
        }
        java.util.Collections.sort(dirs);
        return dirs;
    }

    private static String dir(String url) {
        String path = url.substring(url.indexOf("sd//") + 4);
        return path.substring(0, path.indexOf('/'));
    }

    /**
     * Confirms the screen's own delete dialog: its dialog fragment, else its AlertDialog (an
     * earlier screen's dialog may still be the latest one shown).
     */
    private static void confirm(Activity a) {
        // Fragments without a view are skipped. The first fragment with a yes button has it
        // clicked, and only if none has one does the method fall back to the latest AlertDialog.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            View yes = f.getView() == null ? null : f.getView().findViewById(R.id.yes);
            if (yes != null) {
                yes.performClick();
                return;
            }
        }
        if (!CamWifi.confirm()) {
            throw new AssertionError("no confirm dialog");
        }
    }
}
