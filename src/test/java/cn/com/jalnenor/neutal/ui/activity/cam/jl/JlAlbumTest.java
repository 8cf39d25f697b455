/*
 * Drives the JlCameraPhotosActivity album end to end under Robolectric against a local camera
 * server. setUp starts the server, fills the camera's card, joins the camera network and marks
 * other camera addresses absent; tearDown restores the address setting saved before those changes.
 * Each test opens the connect dialog, takes the intent it started, and builds the album from that
 * intent, because Robolectric records started activities but does not launch them. Assertions
 * compare the adapter's rows with the listing fetched straight from the camera over HTTP, so each
 * download, delete and refresh is checked on the phone and on the card. Expected counts are read
 * from the card at run time, not fixed.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.jl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import java.io.File;
import java.io.IOException;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.helper.AddressSetting;

/**
 * The Jieli camera (model 4) from the connect dialog: access granted opens its album, whose
 * photos, videos and emergency videos are listed, downloaded, deleted, viewed and played; back
 * leaves the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class JlAlbumTest {

    /**
     * Addresses passed to CamWifi.absent in setUp, so the JL camera at its own address is the one
     * the dialog is expected to reach; connectAndOpenAlbum asserts that it did.
     */
    private static final String[] OTHER_FAMILIES = {"192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.254:80", "192.168.1.1:80"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The address setting property as it was before setUp changed it, handed back to
     * CamWifi.restore in tearDown; null if the property was never set.
     */
    private String setting;

    @Before
    public void setUp() throws IOException {
        cn.com.jalnenor.neutal.CamClicks.enable();
        StandIns.server();
        StandIns.cams().jieliFill();
        // Read before join and absent run, so tearDown restores the value from before both.
        setting = System.getProperty(AddressSetting.PROPERTY);
        // The SSID is given in quotes, the form Android reports a connected network's SSID in; the
        // phone address is four octets given as ints.
        CamWifi.join("\"wifi_camera_STANDIN\"", new int[]{192, 168, 1, 100});
        // Android requires location permission before an app may read the Wi-Fi SSID, which the
        // connect dialog uses.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CamWifi.absent(OTHER_FAMILIES);
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
    }

    /** The connect dialog: the Jieli camera grants access and its album opens. */
    private JlCameraPhotosActivity connectAndOpenAlbum() {
        // setup() runs create, start and resume, so the dialog begins probing at once; it starts
        // the album later, which is why the next line polls.
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        Intent[] album = new Intent[1];
        // The assignment inside the lambda keeps the intent the poll took: getNextStartedActivity
        // removes it from Robolectric's queue, so a second call would not return it again.
        assertTrue(CamWifi.waitFor(() -> (album[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(JlCameraPhotosActivity.class.getName(), album[0].getComponent().getClassName());
        // Before starting the album the dialog must have set the camera model and saved the SSID
        // without its quotes.
        assertEquals(4, Constant.DASHCA_MODEL);
        assertEquals("wifi_camera_STANDIN", DashCamApplication.preferencesUtil.getString("current_wifi_ssid", null));
        // The album is built from the very intent the dialog started, so its extras reach the
        // activity as in the app.
        return Robolectric.buildActivity(JlCameraPhotosActivity.class, album[0]).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class, or null; a tab the ViewPager has not
     * created yet gives null.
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

    private static JlDashCameraTimeAdapter adapter(Fragment f) {
        return (JlDashCameraTimeAdapter) list(f).getAdapter();
    }

    /**
     * Counts file rows, skipping the adapter's time-header rows, to compare with the card's file
     * count; for rows [header, a, b, header, c] it returns 3. It returns 0 while the fragment, its
     * view or its adapter is not ready, so waitFor can poll it from the start.
     */
    private static int files(Fragment f) {
        if (f == null || f.getView() == null || adapter(f) == null) return 0;
        int n = 0;
        for (JlCameraDevice d : adapter(f).getDashCamFile()) {
            if (!d.isTime()) n++;
        }
        return n;
    }

    /**
     * Adapter position of the first non-header row, or -1 if there is none; callers pass the
     * result to get and clickRow, so the tab must list at least one file.
     */
    private static int firstFile(Fragment f) {
        for (int i = 0; i < adapter(f).getDashCamFile().size(); i++) {
            if (!adapter(f).getDashCamFile().get(i).isTime()) return i;
        }
        return -1;
    }

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out; the
     * tall 1080 by 4000 box lets rows further down get a holder, since
     * findViewHolderForAdapterPosition returns null for a row with none.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The camera's own file list (vf_list.txt). */
    private static String cardList() {
        try {
            return cn.com.jalnenor.neutal.CamHttp.get("http://192.168.1.1:8080/" + Constant.Url.urlPath);
        } catch (IOException e) {
            return "";
        }
    }

    private static int onCard(int type) {
        // Counts occurrences of "type":N, in the listing. Splitting with limit -1 keeps trailing
        // empty pieces, so k matches always give k + 1 pieces: two photo entries give three pieces
        // and a count of 2. The trailing comma keeps type 1 from also matching 10 or 12.
        return cardList().split("\"type\":" + type + ",", -1).length - 1;
    }

    /**
     * Switches tabs without animation, then pauses so the new tab's fragment can be created and
     * begin its listing.
     */
    private static void page(Activity album, int index) {
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index, false);
        // The condition never holds, so this call is used only for the time it takes; its result
        // is ignored.
        CamWifi.waitFor(() -> false);
    }

    /**
     * Waits for the latest dialog to be showing, then presses its positive button. AppCompat's
     * AlertDialog and the platform AlertDialog are separate classes, so each needs its own cast to
     * reach getButton.
     */
    private static void confirm() {
        CamWifi.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void albumListsDownloadsDeletesAndRefreshes() throws Exception {
        JlCameraPhotosActivity album = connectAndOpenAlbum();
        JlDashCameraFragment photos = fragment(album, JlDashCameraFragment.class);
        assertNotNull(photos);
        // Counts come from the card, so the test depends only on there being at least one photo
        // there, not on how many jieliFill writes.
        int cardPhotos = onCard(0);
        assertTrue(cardPhotos > 0);
        assertTrue(CamWifi.waitFor(() -> files(photos) == cardPhotos));

        page(album, 1);
        JlDashVideoFragment videos = fragment(album, JlDashVideoFragment.class);
        int cardVideos = onCard(1);
        assertTrue(CamWifi.waitFor(() -> files(videos) == cardVideos));

        // select the first video, download it and delete it on the camera
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> false);
        int row = firstFile(videos);
        JlCameraDevice picked = adapter(videos).getDashCamFile().get(row);
        clickRow(list(videos), row);
        File saved = new File(Constant.DashPath.DASH_MOVIE + picked.getStrFileName());
        // Removing any earlier copy first means length() > 0 proves this download wrote the file,
        // since length() is 0 for a file that does not exist.
        saved.delete();
        videos.getView().findViewById(R.id.lien_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        saved.delete();

        // Tapped twice: once to leave the selection of the download, once to start a fresh one for
        // the delete.
        album.findViewById(R.id.re_select).performClick();
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> false);
        // The row is looked up again because the list may have been rebuilt since the download.
        row = firstFile(videos);
        picked = adapter(videos).getDashCamFile().get(row);
        clickRow(list(videos), row);
        videos.getView().findViewById(R.id.lien_del).performClick();
        confirm();
        // Copied into its own local because picked has been reassigned and a lambda can capture
        // only effectively final variables.
        String gone = picked.getStrFileName();
        assertTrue(CamWifi.waitFor(() -> !cardList().contains(gone)));
        // Exactly one video left the card, so the delete removed only the chosen file.
        assertEquals(cardVideos - 1, onCard(1));
        assertTrue(CamWifi.waitFor(() -> files(videos) == cardVideos - 1));

        // the emergency video is listed and deleted
        page(album, 2);
        JlDashEmerFragment emer = fragment(album, JlDashEmerFragment.class);
        // Type 2 entries are the emergency videos shown on the third tab.
        int cardEvents = onCard(2);
        assertTrue(cardEvents > 0);
        assertTrue(CamWifi.waitFor(() -> files(emer) == cardEvents));
        album.findViewById(R.id.re_select).performClick();
        CamWifi.waitFor(() -> false);
        clickRow(list(emer), firstFile(emer));
        emer.getView().findViewById(R.id.lien_del).performClick();
        confirm();
        // Checked on the card rather than in the list, so the camera itself lost the file.
        assertTrue(CamWifi.waitFor(() -> onCard(2) == cardEvents - 1));

        // back leaves the album (the delete ended the selection)
        CamWifi.waitFor(() -> false);
        album.findViewById(R.id.img_back).performClick();
        // The back control finishes the album at once, without a wait.
        assertTrue(album.isFinishing());
    }

    /** The listing fails while the camera's file server is out of reach; a pull then shows the photos. */
    @Test
    public void pullToRefreshAfterFailedListingShowsPhotos() throws Exception {
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        Intent[] next = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        // Read after the dialog has connected, so the restore below returns to this reachable
        // state and not to the one saved in setUp.
        String reachable = System.getProperty(AddressSetting.PROPERTY);
        // Only the file server's port is cut, and only after the connect, so the album still opens
        // while its first listing fails.
        CamWifi.absent("192.168.1.1:8080");
        JlCameraPhotosActivity album = Robolectric.buildActivity(JlCameraPhotosActivity.class, next[0]).setup().get();
        JlDashCameraFragment photos = fragment(album, JlDashCameraFragment.class);
        // The photo tab shows its error view once the listing fails.
        assertTrue(CamWifi.waitFor(() -> photos.getView() != null
                && photos.getView().findViewById(R.id.rv_ijk_error).getVisibility() == android.view.View.VISIBLE));
        CamWifi.restore(reachable);
        // Counted after the restore, when the camera's listing can be read again.
        int cardPhotos = onCard(0);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) photos.getView().findViewById(R.id.rv_ijk_swipere)).autoRefresh();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the pull reloads after 500 ms
        // The pull must load the full card listing, and the next asserts check that the list
        // replaced the error view.
        assertTrue(CamWifi.waitFor(() -> files(photos) == cardPhotos));
        assertEquals(android.view.View.VISIBLE, list(photos).getVisibility());
        assertEquals(android.view.View.GONE, photos.getView().findViewById(R.id.rv_ijk_error).getVisibility());
    }

    @Test
    public void photoOpensInViewerAndVideoInPlayer() throws Exception {
        JlCameraPhotosActivity album = connectAndOpenAlbum();
        JlDashCameraFragment photos = fragment(album, JlDashCameraFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(photos) > 0));
        int row = firstFile(photos);
        JlCameraDevice photo = adapter(photos).getDashCamFile().get(row);
        clickRow(list(photos), row);
        // No selection mode is on, so the row click starts the viewer directly.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        // The controller is kept so the viewer can be recreated below.
        org.robolectric.android.controller.ActivityController<NewCameraImageActivity> viewing = Robolectric.buildActivity(NewCameraImageActivity.class, view).setup();
        Activity viewer = viewing.get();
        assertEquals(photo.getStrFileName(), ((TextView) viewer.findViewById(R.id.ijk_path_name)).getText().toString());
        File saved = new File(Constant.DashPath.DASH_PHOTO + photo.getStrFileName());
        saved.delete();
        viewer.findViewById(R.id.image_down).performClick();
        assertTrue(CamWifi.waitFor(() -> saved.length() > 0));
        saved.delete();
        // the delete question comes back after a rotation; its confirm then does nothing
        viewer.findViewById(R.id.image_del).performClick();
        // Runs the main looper so the delete dialog fragment is added before the recreate.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the viewer as a rotation does; the fragment manager
        // restores the dialog under its tag "tag", so it is found again on the new instance.
        viewer = viewing.recreate().get();
        View asked = ((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tag").getView();
        asked.findViewById(R.id.yes).performClick();
        asked.findViewById(R.id.dialog_cancle).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The file is still on the card, so the restored dialog's yes removed nothing.
        assertTrue(cardList().contains(photo.getStrFileName()));
        viewer.findViewById(R.id.image_del).performClick();
        // Gives the fresh dialog time to be shown before its fragment is looked up.
        CamWifi.waitFor(() -> false);
        ((androidx.fragment.app.DialogFragment) ((FragmentActivity) viewer).getSupportFragmentManager()
                .findFragmentByTag("tag")).getView().findViewById(R.id.yes).performClick();
        // After a delete from the current dialog the viewer finishes, and the next line checks the
        // file is gone from the card.
        assertTrue(CamWifi.waitFor(viewer::isFinishing));
        assertFalse(cardList().contains(photo.getStrFileName()));

        // The album was not finished by the viewer, so it is reused to open the video tab.
        page(album, 1);
        JlDashVideoFragment videos = fragment(album, JlDashVideoFragment.class);
        assertTrue(CamWifi.waitFor(() -> files(videos) > 0));
        int vrow = firstFile(videos);
        JlCameraDevice video = adapter(videos).getDashCamFile().get(vrow);
        clickRow(list(videos), vrow);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(video.getStrFileName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        player.findViewById(R.id.video_del).performClick();
        confirm();
        assertTrue(CamWifi.waitFor(player::isFinishing));
        // The player finishes with result code -8 after a delete, and the video is no longer on
        // the card.
        assertEquals(-8, shadowOf(player).getResultCode());
        assertFalse(cardList().contains(video.getStrFileName()));
    }
}
