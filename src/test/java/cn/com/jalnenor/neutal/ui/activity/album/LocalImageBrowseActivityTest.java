/*
 * Opens NewCommunityMainActivity's album page, taps a photo row, and builds
 * LocalImageBrowseActivity from the intent that tap starts. It then tests paging and delete in the
 * viewer, and the edit screen's filter, cancel and save-to-share path. Every activity built here
 * is kept in started, so tearDown can pause, stop and destroy it and then idle the main looper.
 * Photo files are written and the album is cleared with LocalPhotoFragmentTest helpers.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.list;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.page;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.photo;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.row;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalCameraFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The photo viewer opened from the album: paging, delete, and the edit screen's save and share. */
@RunWith(RobolectricTestRunner.class)
public class LocalImageBrowseActivityTest {

    /**
     * Controllers in build order; tearDown runs each through pause, stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by tapPhoto; photos is read again after the viewer finishes, to watch the album reload.
     */
    private NewCommunityMainActivity main;
    private LocalCameraFragment photos;

    @Before
    public void setUp() {
        StandIns.server();
        cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.clean();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the album page, waits for the list and taps the photo at the given row. */
    private Intent tapPhoto(int position, int rows) throws Exception {
        // rows is the item count the list must reach before the tap, and position is the row
        // tapped.
        ActivityController<NewCommunityMainActivity> controller = Robolectric.buildActivity(NewCommunityMainActivity.class).setup();
        started.add(controller);
        main = controller.get();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_messages).performClick();
        ShadowLooper.idleMainLooper();
        photos = page(main, LocalCameraFragment.class);
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == rows);
        row(list(photos), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void theViewerPagesThroughThePhotosAndDeletesTheShownOne() throws Exception {
        File first = photo("first.jpg", 2);
        File second = photo("second.jpg", 2);
        File third = photo("third.jpg", 8);
        // Three photos give a list of five items, and row 3 is tapped.
        LocalImageBrowseActivity viewer = start(LocalImageBrowseActivity.class, tapPhoto(3, 5));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> order = new ArrayList<>();
        for (File file : new File[]{third, first, second}) order.add(file.getName());
        int shown = pager.getCurrentItem();
        // The viewer opens on the tapped photo: the file at index 3 of mLocalPicture has the same
        // name as the file at the pager's current index in mLocalPreview.
        String tapped = ((cn.com.jalnenor.neutal.constant.DashCamFileLocal)
                cn.com.jalnenor.neutal.global.DashCamApplication.mLocalPicture.get(3)).getFileName();
        assertEquals(tapped, cn.com.jalnenor.neutal.global.DashCamApplication.mLocalPreview.get(shown).getFileName());

        // Moves to a page other than the shown one: page 1 when page 0 is shown, otherwise page 0.
        int next = shown == 0 ? 1 : 0;
        pager.setCurrentItem(next);
        ShadowLooper.idleMainLooper();
        String name = cn.com.jalnenor.neutal.global.DashCamApplication.mLocalPreview.get(next).getFileName();
        assertEquals(name, ((TextView) viewer.findViewById(R.id.local_file_name)).getText().toString());

        viewer.findViewById(R.id.local_file_del).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm.getWindow().getDecorView(), viewer.getString(R.string.album_del_confirm)));
        // Confirming with the "确定" button deletes the shown file and finishes the viewer.
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        // Only the file shown after paging is gone, so exactly two of the three remain.
        int left = 0;
        for (File file : new File[]{first, second, third}) {
            assertEquals(file.getName(), !file.getName().equals(name), file.exists());
            left += file.exists() ? 1 : 0;
        }
        assertEquals(2, left);
        // the album reloads its list on the viewer's message
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The reloaded list has 3 items when third.jpg was deleted and 4 otherwise.
        waitFor(() -> list(photos).getAdapter().getItemCount() == (name.equals("third.jpg") ? 3 : 4));
    }

    @Test
    public void editWithoutAFilterSharesTheOriginalPhoto() throws Exception {
        File only = photo("plain.jpg", 4);
        // One photo gives a list of two items, and row 1 is tapped.
        LocalImageBrowseActivity viewer = start(LocalImageBrowseActivity.class, tapPhoto(1, 2));
        viewer.findViewById(R.id.local_file_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The share button opens the editor with the photo's path rather than sharing at once.
        assertEquals(only.getPath(), edit.getStringExtra("arg_key_image_browse_url"));

        EditImageActivity editor = start(EditImageActivity.class, edit);
        editor.findViewById(R.id.edit_filter).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_listView).getVisibility());
        // Cancel closes the filter list and leaves save available.
        editor.findViewById(R.id.edit_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_save).getVisibility());
        editor.findViewById(R.id.edit_save).performClick();
        Intent chooser = null;
        // Save's result arrives asynchronously. Each round sleeps 20 ms and runs 600 ms of looper
        // time, up to 100 rounds, and the loop stops at the first started activity.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            chooser = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        // nothing was edited, so no new photo was written
        assertEquals(1, only.getParentFile().listFiles().length);
    }
}
