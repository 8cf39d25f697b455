/*
 * Opens the album of the camera behind LiveNovaActivity the way a user does, from the live
 * screen's album button, with the camera driven over CamHttp. It checks the photo and video lists
 * against the card's own file list. setUp fills the card, joins the camera's Wi-Fi and sets the
 * static Constant fields the screens read. openAlbum() builds the live screen, waits for its
 * stream, clicks the album button and builds CameraPhotosActivity from the started intent. Helpers
 * reach into each tab's RecyclerView, where item 0's view type is taken as the date header.
 * Downloads are checked as files written on the device's storage, and deletions as names gone from
 * the camera's list.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import cn.com.jalnenor.neutal.CamHttp;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.neutal.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs.DashVideoFragment;

/**
 * The Novatek camera's album, reached from the live screen: the camera's photos and videos are
 * listed, downloaded and deleted, a photo opens in the viewer and a video in the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class NovaAlbumTest {

    /**
     * The Robolectric application, used to build intents, read strings and see which activities
     * were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A card of 32 * 1024 * 1024 * 1024 bytes is put in before any command is sent.
        StandIns.cams().novaCard(true, 32L * 1024 * 1024 * 1024);
        // These commands reach the camera before the app starts, so the card already holds files
        // when the album lists them.
        CamHttp.nova(3001, "1");
        CamHttp.nova(2001, "1");
        CamHttp.nova(2001, "0"); // a finished recording: one more video on the card
        CamHttp.nova(1001, null); // and one more photo
        CamWifi.join("\"LD-Dash-NT96\"", new int[]{192, 168, 1, 100});
        // The screens under test read these static Constant fields, so every test sets them
        // afresh.
        Constant.DF_SSID = "LD-Dash";
        Constant.isDashCamSD = true;
        Constant.nModel = true;
        Constant.DASHCA_MODEL = 2;
    }

    /** The live screen's album button, as the user reaches it: camera in playback, album open. */
    private CameraPhotosActivity openAlbum() throws Exception {
        // The live screen is started with a stream address in the same extra the album later
        // carries to the player.
        Intent intent = new Intent(app, LiveNovaActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov");
        LiveNovaActivity live = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
        // The live screen is ready once its play control shows the stop text.
        CamWifi.waitFor(() -> app.getString(R.string.live_video_stop).equals(
                ((TextView) live.findViewById(R.id.tiv_play_devices_live)).getText().toString()));
        Thread.sleep(1600);
        live.findViewById(R.id.cv_album_devices_live).performClick();
        Intent[] album = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so earlier started screens are passed over until
        // CameraPhotosActivity appears.
        assertTrue(CamWifi.waitFor(() -> (album[0] = shadowOf(app).getNextStartedActivity()) != null
                && CameraPhotosActivity.class.getName().equals(album[0].getComponent().getClassName())));
        // Opening the album must leave the camera's state for command 3001 at 2.
        assertEquals("2", CamHttp.novaState(3001));
        // The album is built from the very intent the live screen started, extras included.
        return Robolectric.buildActivity(CameraPhotosActivity.class, album[0]).setup().get();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null when the activity holds none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv_ijk_camera);
    }

    /** Files (not date headers) the list shows. */
    private static int files(RecyclerView list) {
        int n = 0;
        if (list.getAdapter() == null) return 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows whose view type differs from item 0's are counted as files: header, file, file,
            // header, file gives 3.
            if (list.getAdapter().getItemViewType(i) != list.getAdapter().getItemViewType(0)) n++;
        }
        return n;
    }

    private static int cardCount(String folder) throws Exception {
        // Command 3015 returns the camera's file list as text.
        String list = CamHttp.nova(3015, null);
        // The Java string holds a regex in which each doubled backslash matches one backslash. The
        // limit of -1 keeps trailing empty pieces, so there is one more piece than there are
        // matches; two PHOTO paths give 3 pieces and a count of 2.
        return list.split("\\\\CARDV\\\\" + folder + "\\\\", -1).length - 1;
    }

    /** Adapter position of the first file row. */
    private static int firstFile(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns the first position whose type differs from item 0's, or -1 when there is
            // none, which includes an empty list.
            if (list.getAdapter().getItemViewType(i) != list.getAdapter().getItemViewType(0)) return i;
        }
        return -1;
    }

    private static void clickRow(RecyclerView list, int position) {
        // The list is laid out at 1080 by 4000 pixels so the row's view holder exists before it is
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void albumListsDownloadsAndDeletesVideos() throws Exception {
        CameraPhotosActivity album = openAlbum();
        DashCameraFragment photos = fragment(album, DashCameraFragment.class);
        assertNotNull(photos);
        int cardPhotos = cardCount("PHOTO");
        // The photo tab must list exactly as many files as the card's PHOTO folder holds.
        assertTrue(CamWifi.waitFor(() -> files(list(photos)) == cardPhotos));
        // Select and Cancel on the photo tab while the video tab has loaded nothing yet
        DashVideoFragment videos = fragment(album, DashVideoFragment.class);
        // The video tab has no adapter yet because it has not been shown.
        assertEquals(null, list(videos).getAdapter());
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> true);
        // Select turns on the photo tab's download bar, and a second click turns it off again.
        assertTrue(photos.getView().findViewById(R.id.lien_down).isShown());
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> true);
        assertFalse(photos.getView().findViewById(R.id.lien_down).isShown());

        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1, false);
        // Switching to the second page loads the video tab, whose count must match the card's
        // MOVIE folder.
        int cardVideos = cardCount("MOVIE");
        assertTrue(CamWifi.waitFor(() -> files(list(videos)) == cardVideos));

        // select the first video and download it: Delete / Download show only in select mode
        TextView select = album.findViewById(R.id.txt_select);
        assertFalse(videos.getView().findViewById(R.id.lien_down).isShown());
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> true);
        // In select mode the select button's text becomes the cancel string.
        assertEquals(app.getString(R.string.album_cancel), select.getText().toString());
        assertTrue(videos.getView().findViewById(R.id.lien_down).isShown());
        int row = firstFile(list(videos));
        // Clicking a file row in select mode picks it, and getItem reads the file at the same
        // position.
        clickRow(list(videos), row);
        DashCamFile picked = (DashCamFile) getItem(list(videos), row);
        // The local copy is deleted first, so a file longer than zero bytes can only come from
        // this download.
        File saved = new File(Constant.DashPath.DASH + "Movie/" + picked.getFileName());
        saved.delete();
        videos.getView().findViewById(R.id.lien_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        // The copy is removed again so none is left for later runs.
        saved.delete();

        // and delete it on the camera
        videos.getView().findViewById(R.id.lien_del).performClick();
        // The delete asks for confirmation, and confirm is retried until a dialog has been
        // answered.
        assertTrue(CamWifi.waitFor(CamWifi::confirm));
        // The card's count is polled until one video is gone, and a failed request counts as not
        // yet.
        assertTrue(CamWifi.waitFor(() -> {
            try {
                return cardCount("MOVIE") == cardVideos - 1;
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(CamWifi.waitFor(() -> files(list(videos)) == cardVideos - 1));
        // The removed file must be the one that was picked, not just any video.
        assertFalse(CamHttp.nova(3015, null).contains(picked.getFileName()));

        // Leaving select mode restores the select text and hides the bar at once, without waiting.
        album.findViewById(R.id.re_select).performClick();
        assertEquals(app.getString(R.string.album_select), select.getText().toString());
        assertFalse(videos.getView().findViewById(R.id.lien_down).isShown());
    }

    @Test
    public void photoOpensInViewerAndVideoInPlayer() throws Exception {
        CameraPhotosActivity album = openAlbum();
        DashCameraFragment photos = fragment(album, DashCameraFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(list(photos)) > 0));
        int row = firstFile(list(photos));
        DashCamFile photo = (DashCamFile) getItem(list(photos), row);
        clickRow(list(photos), row);
        // Clicking a photo row starts NewCameraImageActivity, which is then built from that intent
        // to check its title and download.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(NewCameraImageActivity.class, view).setup().get();
        assertEquals(photo.getFileName(), ((TextView) viewer.findViewById(R.id.ijk_path_name)).getText().toString());
        // A photo downloaded from the viewer lands under Lingdu/Photo on the emulated storage.
        File saved = new File("/storage/emulated/0/Lingdu/Photo/" + photo.getFileName());
        saved.delete();
        viewer.findViewById(R.id.image_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        saved.delete();

        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1, false);
        DashVideoFragment videos = fragment(album, DashVideoFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(list(videos)) > 0));
        int vrow = firstFile(list(videos));
        DashCamFile video = (DashCamFile) getItem(list(videos), vrow);
        clickRow(list(videos), vrow);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(video.getFileName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());

        // The player's download is named by the arg_key_file_browse_name extra of the intent that
        // started it.
        File local = new File(cn.com.privemex.utils.ToolUtil.root_path + "/Lingdu/Movie/" + play.getStringExtra("arg_key_file_browse_name"));
        local.delete();
        player.findViewById(R.id.video_down).performClick();
        assertTrue(CamWifi.waitFor(() -> local.length() > 0));
        local.delete();

        // Deleting from the player closes it with result code -8 and removes the file from the
        // card.
        player.findViewById(R.id.video_del).performClick();
        assertTrue(CamWifi.waitFor(CamWifi::confirm));
        assertTrue(CamWifi.waitFor(player::isFinishing));
        assertEquals(-8, shadowOf(player).getResultCode());
        assertFalse(CamHttp.nova(3015, null).contains(video.getFileName()));
    }

    private static Object getItem(RecyclerView list, int position) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The adapter position is used directly as the index into the adapter's file list. The
        // video tab's adapter is checked first, and any other adapter is taken as the photo tab's.
        if (adapter instanceof DashVideoTimeAdapter) return ((DashVideoTimeAdapter) adapter).getDashCamFile().get(position);
        return ((DashCameraTimeAdapter) adapter).getDashCamFile().get(position);
    }
}
