/*
 * Tests the MstarCameraPhotosActivity album reached from the live view. setUp sets up the camera
 * server through CamConnect.only with a card and a model, then joins the "MS-DASHCAM" network.
 * Each test goes through album(), which connects to LiveMStarActivity, stops recording with the
 * play control, and taps the album control until the live view finishes, then takes the album
 * activity it started. The tests check the intents the album starts for photos and videos and the
 * camera URLs they carry, the camera's own file lists after a delete, the wait dialog after a
 * refused listing, and the way back to the live view.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import standin.device.DashCams;

/**
 * The MStar camera's album, opened from the live view with recording stopped: the tabs list the
 * card, a photo opens and is deleted on the camera, a video plays from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarCameraPhotosActivityTest {

    /**
     * Handle on the camera server from CamConnect.only, used to read and change the camera's state
     * directly, beside the app.
     */
    private DashCams cams;

    @Before
    public void setUp() throws Exception {
        cams = CamConnect.only("192.72.1.1", "203.0.113.1").mstarCard(true).mstarModel("F300");
        CamConnect.wifi("\"MS-DASHCAM\"");
    }

    private MstarCameraPhotosActivity album() throws InterruptedException {
        LiveMStarActivity live = CamConnect.connect(LiveMStarActivity.class);
        // Waits until the screen shows recording, so the stop taps below act on a recording
        // camera.
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        // tapUntil repeats the tap until the camera reports it stopped and the indicator is
        // hidden, rather than trusting a single tap.
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        // The album opens only after the live view finishes, which is the condition the taps wait
        // for.
        CamConnect.tapUntil(live.findViewById(R.id.cv_album_devices_live), () -> live.isFinishing());
        return CamConnect.next(live, MstarCameraPhotosActivity.class);
    }

    @Test
    public void photoOpensAndIsDeletedOnTheCamera() throws Exception {
        MstarCameraPhotosActivity album = album();
        List<String> photos = cams.mstarFiles("Photo/F");
        // The card must hold photos, or the first file row below would not exist.
        assertFalse(photos.isEmpty());
        RecyclerView list = CamConnect.albumList(album, 0, MstarDashCameraFragment.class);
        CamConnect.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        CamConnect.firstFileRow(list).performClick();
        // The album starts the viewer for a result, so its intent is taken from Robolectric's
        // for-result queue rather than the plain started queue.
        Intent view = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        // The viewer loads the photo from the camera's SD path over HTTP.
        assertTrue(view.getStringExtra("arg_key_file_browse_file_url").startsWith("http://192.72.1.1/SD/"));
        String name = view.getStringExtra("arg_key_file_browse_file_name");
        NewCameraImageActivity image = CamConnect.start(NewCameraImageActivity.class, view);
        image.findViewById(R.id.image_del).performClick();
        // Runs the main looper so the confirm dialog fragment is attached before it is searched
        // for.
        ShadowLooper.idleMainLooper();
        // The confirm dialog is found as the fragment whose view holds a yes button, so no tag is
        // needed.
        for (Fragment f : image.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.yes) != null) {
                f.getView().findViewById(R.id.yes).performClick();
            }
        }
        // Polls the camera's photo folder, so the delete is proved on the camera, then waits for
        // the viewer to close.
        CamConnect.waitFor(() -> !cams.mstarFiles("Photo/F").contains(name));
        CamConnect.waitFor(image::isFinishing);
        // Same result code -8 as the JL album's player returns after a delete.
        assertEquals(-8, shadowOf(image).getResultCode());
    }

    @Test
    public void videoPlaysFromTheCamera() throws Exception {
        MstarCameraPhotosActivity album = album();
        RecyclerView list = CamConnect.albumList(album, 1, MstarDashVideoFragment.class);
        CamConnect.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View first = CamConnect.firstFileRow(list);
        // each clip carries its lens's badge, though every name starts with "FILE"
        int rear = 0;
        // Only rows attached as children are checked; getChildAdapterPosition maps each child view
        // back to its adapter row.
        for (int i = 0; i < list.getChildCount(); i++) {
            MstarCameraDevice file = ((MStarDashMediaAdapter) list.getAdapter()).getDashCamFile().get(list.getChildAdapterPosition(list.getChildAt(i)));
            if (!file.isTimeTitle()) {
                // A name containing "R." counts as a rear clip and must show the r badge; any
                // other name must show the f badge.
                boolean back = file.getStrFileName().contains("R.");
                rear += back ? 1 : 0;
                assertEquals(file.getStrFileName(), back ? R.mipmap.ic_hifile_r : R.mipmap.ic_hifile_f,
                        shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.gallery_hi)).getDrawable()).getCreatedFromResId());
            }
        }
        // At least one rear clip was on screen, so the rear branch was exercised.
        assertTrue(rear > 0);
        first.performClick();
        // Taken from the for-result queue, as for the photo viewer.
        Intent play = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("arg_key_file_browse_url");
        // The URL is the assertion message, so a failure shows the address that was started.
        assertTrue(url, url.startsWith("http://192.72.1.1/SD/Normal/"));
        // Checks only that the player starts from this intent without throwing.
        CamConnect.start(NewIjkPlayerActivity.class, play);
    }

    @Test
    public void aRefusedListingClosesTheWaitDialog() throws Exception {
        MstarCameraPhotosActivity album = album();
        RecyclerView photos = CamConnect.albumList(album, 0, MstarDashCameraFragment.class);
        CamConnect.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        // Waits for the photo tab's wait dialog to close, so the dialog checked below belongs to
        // the video tab.
        CamConnect.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // absent returns the setting in force before, restored in finally even when an assertion
        // fails so later tests reach the camera.
        String before = CamWifi.absent("192.72.1.1:80", "192.72.1.1");
        try {
            // the video tab, first shown, waits for a listing the camera refuses
            CamConnect.albumList(album, 1, MstarDashVideoFragment.class);
            CamConnect.waitFor(() -> album.getString(R.string.dash_setting_error).equals(ShadowToast.getTextOfLatestToast()));
            ShadowLooper.idleMainLooper();
            // After the refusal toast and an idle looper, the video tab's wait dialog has been
            // dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            CamWifi.restore(before);
        }
    }

    @Test
    public void backReturnsToTheLiveViewOnTheCamerasAddress() throws Exception {
        MstarCameraPhotosActivity album = album();
        album.findViewById(R.id.img_back).performClick();
        LiveMStarActivity live = CamConnect.next(album, LiveMStarActivity.class);
        // The live view is started again with the camera's RTSP stream address.
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getIntent().getStringExtra("arg_key_file_browse_url"));
    }
}
