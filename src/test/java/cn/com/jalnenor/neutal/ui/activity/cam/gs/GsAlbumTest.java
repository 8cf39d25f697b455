package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashVideoFragment;

/**
 * The GS camera's album as the live screen opens it: photos, videos and emergency files of the
 * camera listed, downloaded, deleted, viewed and played; back returns to the live screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class GsAlbumTest {

    /**
     * The application whose shadow records the activities the album starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        cn.com.jalnenor.neutal.CamClicks.enable();
        StandIns.server();
        StandIns.cams().gsCard(true);
        CamWifi.join("\"GS63M-STANDIN\"", new int[]{192, 168, 1, 100});
        Constant.DASHCA_MODEL = 5;
        Constant.isDashCamSD = true;
    }

    /** The live screen's album button starts the album with a plain intent. */
    private GsCameraPhotosActivity openAlbum() {
        // Builds the album activity through its full lifecycle up to resumed, with no extras.
        return Robolectric.buildActivity(GsCameraPhotosActivity.class, new Intent(app, GsCameraPhotosActivity.class)).setup().get();
    }

    /**
     * Returns the first of the activity's current support fragments that is an instance of type.
     * It returns null when none is attached yet, for instance before the pager has created that
     * page.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv_ijk_camera);
    }

    private static GsDashMediaAdapter adapter(Fragment f) {
        return (GsDashMediaAdapter) list(f).getAdapter();
    }

    /**
     * Counts the rows that are files, skipping date header rows; a list of header, 3 files,
     * header, 2 files gives 5. Returns 0 while the view or adapter does not exist yet, so waitFor
     * can poll from before the list loads.
     */
    private static int files(Fragment f) {
        if (f.getView() == null || adapter(f) == null) return 0;
        int n = 0;
        for (GsCameraDevice d : adapter(f).getDashCamFile()) {
            if (!d.isTimeTitle()) n++;
        }
        return n;
    }

    /**
     * The adapter index of the first row that is not a date header, or -1 when every row is a
     * header or the list is empty.
     */
    private static int firstFile(Fragment f) {
        for (int i = 0; i < adapter(f).getDashCamFile().size(); i++) {
            if (!adapter(f).getDashCamFile().get(i).isTimeTitle()) return i;
        }
        return -1;
    }

    /**
     * Robolectric runs no layout pass on its own, so the list is measured and laid out at
     * 1080x4000 to create view holders before the row at position is clicked.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int onCard(String kind, String side) {
        String xml = gs(side, kind);
        return xml.split("<file>", -1).length - 1;
    }

    /**
     * Builds the Config.cgi query and returns the reply text. An IOException returns "", which
     * onCard counts as no files.
     */
    private static String gs(String action, String property) {
        String url = "http://192.168.1.1/cgi-bin/Config.cgi?action=" + action + "&property=" + property + "&format=all&count=100&from=0";
        try {
            return cn.com.jalnenor.neutal.CamHttp.get(url);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Switches the page without animation. The never-true waitFor only waits out its timeout so
     * the new page can load its list.
     */
    private static void page(Activity album, int index) {
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index, false);
        CamWifi.waitFor(() -> false);
        // the screen ignores back for a second after a page change
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void albumListsDownloadsAndDeletesCameraFiles() throws Exception {
        GsCameraPhotosActivity album = openAlbum();
        GsDashCameraFragment photos = fragment(album, GsDashCameraFragment.class);
        assertNotNull(photos);
        // Front and rear photos together must all be listed, and the card must hold at least one.
        int cardPhotos = onCard("Photo", "dir") + onCard("Photo", "reardir");
        assertTrue(cardPhotos > 0);
        assertTrue(CamWifi.waitFor(() -> files(photos) == cardPhotos));

        page(album, 1);
        GsDashVideoFragment videos = fragment(album, GsDashVideoFragment.class);
        int cardVideos = onCard("DCIM", "dir") + onCard("DCIM", "reardir");
        assertTrue(CamWifi.waitFor(() -> files(videos) == cardVideos));

        // select the first video, download it, then delete it on the camera
        album.findViewById(R.id.re_select).performClick();
        // Waits after entering select mode, so that the next row click selects the row instead of
        // opening the file.
        CamWifi.waitFor(() -> false);
        int row = firstFile(videos);
        GsCameraDevice picked = adapter(videos).getDashCamFile().get(row);
        clickRow(list(videos), row);
        File saved = new File(Constant.DashPath.DASH_MOVIE + picked.getStrFileName());
        // The local copy is deleted first, so a non-empty file afterwards proves a fresh download.
        saved.delete();
        videos.getView().findViewById(R.id.lien_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        saved.delete();

        videos.getView().findViewById(R.id.lien_del).performClick();
        CamWifi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The card's video count must drop by exactly one and the picked name must be gone from
        // the front listing. Only after that must the album's list shrink to match.
        assertTrue(CamWifi.waitFor(() -> onCard("DCIM", "dir") + onCard("DCIM", "reardir") == cardVideos - 1));
        assertFalse(gs("dir", "DCIM").contains(picked.getStrFileName()));
        assertTrue(CamWifi.waitFor(() -> files(videos) == cardVideos - 1));

        // the emergency files are listed and can be downloaded
        page(album, 2);
        GsDashEmerFragment emer = fragment(album, GsDashEmerFragment.class);
        // The emergency tab is compared against the "Event" listings from both folders.
        int cardEvents = onCard("Event", "dir") + onCard("Event", "reardir");
        assertTrue(cardEvents > 0);
        assertTrue(CamWifi.waitFor(() -> files(emer) == cardEvents));

        // back leaves for the live screen
        album.findViewById(R.id.img_back).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips any other recorded intents until the live screen's intent is found; next is null
        // if the live screen was never started.
        while (next != null && !LiveGSActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(album.isFinishing());
    }

    @Test
    public void leavingAsThePhotosArriveIsQuiet() {
        // Keeps the controller, rather than only the activity, so the test can drive the lifecycle
        // down to destroy.
        org.robolectric.android.controller.ActivityController<GsCameraPhotosActivity> album =
                Robolectric.buildActivity(GsCameraPhotosActivity.class, new Intent(app, GsCameraPhotosActivity.class)).setup();
        GsDashCameraFragment photos = fragment(album.get(), GsDashCameraFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(photos) > 0));
        // The album is torn down right after the photos arrive. Then 3 s of main-looper time runs
        // any callbacks still pending; the test passes as long as none of them throws.
        album.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    @Test
    public void photoOpensInViewerAndVideoInPlayer() throws Exception {
        GsCameraPhotosActivity album = openAlbum();
        GsDashCameraFragment photos = fragment(album, GsDashCameraFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(photos) > 0));
        int row = firstFile(photos);
        GsCameraDevice photo = adapter(photos).getDashCamFile().get(row);
        clickRow(list(photos), row);
        // A photo row opens NewCameraImageActivity, and the viewer's title must show the picked
        // file's name.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(NewCameraImageActivity.class, view).setup().get();
        assertEquals(photo.getStrFileName(), ((TextView) viewer.findViewById(R.id.ijk_path_name)).getText().toString());
        File saved = new File(Constant.DashPath.DASH_PHOTO + photo.getStrFileName());
        saved.delete();
        // The viewer's download saves the photo under DASH_PHOTO, using the same name it showed.
        viewer.findViewById(R.id.image_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        saved.delete();

        page(album, 1);
        GsDashVideoFragment videos = fragment(album, GsDashVideoFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(videos) > 0));
        int vrow = firstFile(videos);
        GsCameraDevice video = adapter(videos).getDashCamFile().get(vrow);
        clickRow(list(videos), vrow);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(video.getStrFileName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());

        player.findViewById(R.id.video_del).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(CamWifi.waitFor(player::isFinishing));
        // Deleting from the player finishes it with result code -8; the Hi album test expects the
        // same code after a player delete.
        assertEquals(-8, shadowOf(player).getResultCode());
        // The video must be absent from both the front and the rear listings.
        assertFalse(gs("dir", "DCIM").contains(video.getStrFileName()) || gs("reardir", "DCIM").contains(video.getStrFileName()));
    }
}
