package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.R;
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

    private DashCams cams;

    @Before
    public void setUp() throws Exception {
        cams = CamConnect.only("192.72.1.1", "203.0.113.1").mstarCard(true).mstarModel("F300");
        CamConnect.wifi("\"MS-DASHCAM\"");
    }

    private MstarCameraPhotosActivity album() throws InterruptedException {
        LiveMStarActivity live = CamConnect.connect(LiveMStarActivity.class);
        CamConnect.waitFor(() -> live.findViewById(R.id.gif_devices_live).getVisibility() == View.VISIBLE);
        CamConnect.tapUntil(live.findViewById(R.id.cv_play_devices_live), () -> !cams.mstarRecording()
                && live.findViewById(R.id.gif_devices_live).getVisibility() != View.VISIBLE);
        CamConnect.tapUntil(live.findViewById(R.id.cv_album_devices_live), () -> live.isFinishing());
        return CamConnect.next(live, MstarCameraPhotosActivity.class);
    }

    @Test
    public void photoOpensAndIsDeletedOnTheCamera() throws Exception {
        MstarCameraPhotosActivity album = album();
        List<String> photos = cams.mstarFiles("Photo/F");
        assertFalse(photos.isEmpty());
        RecyclerView list = list(album, 0);
        CamConnect.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        firstFileRow(list).performClick();
        Intent view = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("arg_key_file_browse_file_url").startsWith("http://192.72.1.1/SD/"));
        String name = view.getStringExtra("arg_key_file_browse_file_name");
        NewCameraImageActivity image = CamConnect.start(NewCameraImageActivity.class, view);
        image.findViewById(R.id.image_del).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : image.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.yes) != null) {
                f.getView().findViewById(R.id.yes).performClick();
            }
        }
        CamConnect.waitFor(() -> !cams.mstarFiles("Photo/F").contains(name));
        CamConnect.waitFor(image::isFinishing);
        assertEquals(-8, shadowOf(image).getResultCode());
    }

    @Test
    public void videoPlaysFromTheCamera() throws Exception {
        MstarCameraPhotosActivity album = album();
        RecyclerView list = list(album, 1);
        CamConnect.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        firstFileRow(list).performClick();
        Intent play = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("arg_key_file_browse_url");
        assertTrue(url, url.startsWith("http://192.72.1.1/SD/Normal/"));
        CamConnect.start(NewIjkPlayerActivity.class, play);
    }


    /** The list of the album tab at index (0 photos, 1 videos), the tab shown. */
    private static RecyclerView list(MstarCameraPhotosActivity album, int index) {
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index, false);
        Class<?> type = index == 0 ? MstarDashCameraFragment.class : MstarDashVideoFragment.class;
        RecyclerView[] found = new RecyclerView[1];
        CamConnect.waitFor(() -> {
            for (Fragment f : album.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.rv_ijk_camera);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View firstFileRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View clickable = clickable(list.getChildAt(i));
            if (clickable != null) {
                return clickable;
            }
        }
        throw new AssertionError("no file row");
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void backReturnsToTheLiveViewOnTheCamerasAddress() throws Exception {
        MstarCameraPhotosActivity album = album();
        album.findViewById(R.id.img_back).performClick();
        LiveMStarActivity live = CamConnect.next(album, LiveMStarActivity.class);
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getIntent().getStringExtra("arg_key_file_browse_url"));
    }
}
