package cn.com.jalnenor.neutal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.privemex.utils.ToolUtil;

import com.chenenyu.router.Router;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The local album: the main screen's middle page and the album screen reached by its route. */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotoFragmentTest {

    /**
     * Each activity started through `albumPage` or the route test; `tearDown` destroys them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StandIns.server();
        clean();
    }

    /** The storage root outlives a test, so each starts from an empty album folder. */
    public static void clean() {
        // Removes the whole Lingdu tree; album listings and the clip test's Cut-folder count both
        // rely on it starting empty.
        delete(new File(ToolUtil.root_path + "/Lingdu"));
        // Butterknife's click debouncing is static and is re-armed by a post that an earlier
        // test's looper may have dropped.
        try {
            // Sets the static `enabled` flag by reflection, so a click is not swallowed as a
            // repeat of an earlier test's click.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of leaving clicks silently
            // disabled.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first removal: children go before their folder, because a non-empty folder cannot be
     * deleted. `listFiles` gives null for a plain file or a missing path, so those just reach
     * `delete`; failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Each controller is unwound in lifecycle order; `idleMainLooper` then runs what the
            // destroys posted.
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes an 8x8 JPEG at quality 80 into the photo folder and sets its modification time to
     * noon on the given day of one fixed month. Two different days therefore give two header rows.
     */
    public static File photo(String name, int day) throws Exception {
        File file = new File(ToolUtil.root_path + "/Lingdu/Photo/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, day, 12, 0, 0);
        // Fails early if the file system refuses the timestamp, since the day grouping would then
        // be wrong.
        assertTrue(file.setLastModified(time.getTimeInMillis()));
        return file;
    }

    /**
     * Idles and sleeps up to 100 times 30 ms, about 3 s, stopping early once the condition holds.
     * The final idle and check also accept a condition met during the last sleep.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Finds the first fragment of the given type that has a view, searching the activity's
     * fragments and their children depth-first; returns null if none.
     */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        return page(activity.getSupportFragmentManager(), type);
    }

    /**
     * A matching fragment without a view, such as an unshown page, is skipped. Child managers are
     * searched only for added fragments.
     */
    private static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            T child = fragment.isAdded() ? page(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Every album page is expected to keep its list under `rv_local`.
     */
    public static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_local);
    }

    /**
     * Collects non-empty texts in tree order into `into` and returns it. A view that is not
     * visible is skipped together with its whole subtree, so hidden labels never match.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Measures and lays the list out at exactly 1080x1920, so rows are bound even without a window
     * layout pass. A position that gets no holder, for example one off-screen, fails with its
     * number.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Opens the main screen and taps the `navigation_messages` item, which brings up the album
     * page, then idles so its fragments attach.
     */
    private NewCommunityMainActivity albumPage() {
        ActivityController<NewCommunityMainActivity> controller = Robolectric.buildActivity(NewCommunityMainActivity.class).setup();
        started.add(controller);
        NewCommunityMainActivity main = controller.get();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_messages).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theAlbumPageListsThePhotosByDayAndATapOpensTheViewer() throws Exception {
        File older = photo("older.jpg", 3);
        File newer = photo("newer.jpg", 9);
        NewCommunityMainActivity main = albumPage();
        LocalCameraFragment photos = page(main, LocalCameraFragment.class);
        assertNotNull(photos);
        // 4 items: a header and a photo for each of the two days.
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == 4);

        List<String> shown = texts(row(list(photos), 0), new ArrayList<>());
        // Row 0 is the later day's header, so the newer day comes first.
        assertTrue(shown.toString(), shown.contains("2024/03/09"));
        assertTrue(texts(row(list(photos), 1), new ArrayList<>()).contains("newer.jpg"));
        assertTrue(texts(row(list(photos), 2), new ArrayList<>()).contains("2024/03/03"));
        assertTrue(texts(row(list(photos), 3), new ArrayList<>()).contains("older.jpg"));

        row(list(photos), 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(older.getPath(), intent.getStringExtra("arg_key_file_browse_local"));
        // The selection extra equals the tapped row's adapter position, 3, which counts header
        // rows too.
        assertEquals(3, intent.getIntExtra("arg_key_file_browse_sele", -1));
        // Opening the viewer must leave the other photo in place.
        assertTrue(newer.exists());
    }

    @Test
    public void selectingAPhotoAndConfirmingDeleteRemovesItsFile() throws Exception {
        File keep = photo("keep.jpg", 3);
        File gone = photo("gone.jpg", 9);
        NewCommunityMainActivity main = albumPage();
        LocalPhotoFragment album = page(main, LocalPhotoFragment.class);
        LocalCameraFragment photos = page(main, LocalCameraFragment.class);
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == 4);

        // A long press on row 1, the later-day photo, enters select mode and selects it, so the
        // counter reads 1 and the page's select label turns into cancel.
        row(list(photos), 1).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) album.getView().findViewById(R.id.text_digital)).getText().toString());
        assertEquals(View.VISIBLE, album.getView().findViewById(R.id.line_display).getVisibility());
        assertEquals(main.getString(R.string.album_cancel), ((TextView) album.getView().findViewById(R.id.txt_select)).getText().toString());
        View deleteBar = photos.getView().findViewById(R.id.main_heading);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());

        photos.getView().findViewById(R.id.lien_del).performClick();
        ShadowLooper.idleMainLooper();
        // The delete button asks first; only the positive button removes files.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.album_del_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(main.getString(R.string.album_del_done), ShadowToast.getTextOfLatestToast());
        // 2 items remain: one header and `keep.jpg`.
        waitFor(() -> list(photos).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list(photos), 1), new ArrayList<>()).contains("keep.jpg"));
        // leaving select mode after the delete
        assertEquals(View.GONE, album.getView().findViewById(R.id.line_display).getVisibility());
        assertEquals(main.getString(R.string.album_select), ((TextView) album.getView().findViewById(R.id.txt_select)).getText().toString());
    }

    @Test
    public void deleteWithNothingSelectedOnlySaysSoAndSelectOnAnEmptyTabDoesNotFail() throws Exception {
        // One photo gives 2 items: its day header and itself.
        File photo = photo("only.jpg", 5);
        NewCommunityMainActivity main = albumPage();
        LocalPhotoFragment album = page(main, LocalPhotoFragment.class);
        LocalCameraFragment photos = page(main, LocalCameraFragment.class);
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == 2);
        // The video tab beside it has no files, so it never built a list.
        assertNotNull(page(main, LocalVideoFragment.class));
        // `re_select` toggles select mode: the first tap shows the delete bar, and the second,
        // after the delete attempt, hides it.
        album.getView().findViewById(R.id.re_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, photos.getView().findViewById(R.id.main_heading).getVisibility());
        photos.getView().findViewById(R.id.lien_del).performClick();
        ShadowLooper.idleMainLooper();
        // With nothing picked, delete only shows the "nothing selected" toast, and the file stays.
        assertEquals(main.getString(R.string.album_del_null), ShadowToast.getTextOfLatestToast());
        assertTrue(photo.exists());
        album.getView().findViewById(R.id.re_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, photos.getView().findViewById(R.id.main_heading).getVisibility());
    }

    @Test
    public void theRouteOpensTheAlbumWithItsThreeTabsWhereAVideoTapPlaysAndAnEmergencyClipIsDeleted() throws Exception {
        // One photo, one file in the movie folder and one in the `Ro` folder; the video and
        // emergency tabs list these two folders, as the later asserts show.
        photo("shot.jpg", 4);
        File movie = new File(ToolUtil.root_path + "/Lingdu/Movie/trip.mp4");
        File crash = new File(ToolUtil.root_path + "/Lingdu/Ro/crash.mp4");
        for (File file : new File[]{movie, crash}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
        }
        ActivityController<NewCommunityMainActivity> host = Robolectric.buildActivity(NewCommunityMainActivity.class).setup();
        started.add(host);
        // The route is resolved against the main screen and only records an intent; the album
        // activity is then built from that intent.
        Router.build("/main/me/localVideo/activity").go(host.get());
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocalVideoActivity> controller = Robolectric.buildActivity(LocalVideoActivity.class, intent).setup();
        started.add(controller);
        LocalVideoActivity album = controller.get();
        CommonTabLayout tabs = album.findViewById(R.id.tl_tabs);
        String[] titles = album.getResources().getStringArray(R.array.album_title);
        assertEquals(3, tabs.getTabCount());
        // Tab titles follow the `album_title` array in order.
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        LocalCameraFragment photos = page(album, LocalCameraFragment.class);
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list(photos), 1), new ArrayList<>()).contains("shot.jpg"));

        androidx.viewpager.widget.ViewPager pager = album.findViewById(R.id.vp_fragment);
        // Page 1 is the video tab; its list again has one header and one file.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        LocalVideoFragment videos = page(album, LocalVideoFragment.class);
        waitFor(() -> list(videos).getAdapter() != null && list(videos).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list(videos), 1), new ArrayList<>()).contains("trip.mp4"));
        row(list(videos), 1).performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Playing a local file passes device 1, the file path and the folder name `Movie`.
        assertEquals(1, play.getIntExtra("arg_key_device", 0));
        assertEquals(movie.getPath(), play.getStringExtra("arg_key_file_browse_local"));
        assertEquals("Movie", play.getStringExtra("arg_key_file_browse_file"));

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        LocalEmerFragment emergency = page(album, LocalEmerFragment.class);
        waitFor(() -> list(emergency).getAdapter() != null && list(emergency).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list(emergency), 1), new ArrayList<>()).contains("crash.mp4"));
        // In select mode a tap selects the row instead of opening it.
        album.findViewById(R.id.re_select).performClick();
        ShadowLooper.idleMainLooper();
        row(list(emergency), 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        emergency.getView().findViewById(R.id.lien_del).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(crash.exists());
        assertTrue(movie.exists());
        // After a confirmed delete the screen leaves select mode on its own.
        assertEquals(View.GONE, album.findViewById(R.id.line_display).getVisibility());
        assertEquals(album.getString(R.string.album_select), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());
        // selecting again starts from no file picked
        album.findViewById(R.id.re_select).performClick();
        ShadowLooper.idleMainLooper();
        // A fresh selection starts at 0, so the deleted file's pick was not kept.
        assertEquals("0", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());

        album.findViewById(R.id.img_back).performClick();
        assertTrue(album.isFinishing());
    }
}
