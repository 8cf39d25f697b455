/*
 * Reaches MainActivity by skipping the guide, taps a bottom-bar tab, and tests the personal tab's
 * about, log and language screens and the album tab's select, share and delete bar. Photo files,
 * list and row lookups come from LocalPhotoFragmentTest, which also clears the album in setUp. The
 * test object subscribes to RxBus itself and records, in order, the codes posted under
 * RX_BUS_CODE_CHECK_SELECT_TO_LOCAL while the album actions run.
 */
package cn.com.jalnenor.neutal.ui.activity;

import static cn.com.jalnenor.neutal.ui.activity.MainActivityTest.next;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.list;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.page;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.photo;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.row;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.texts;
import static cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.jalnenor.neutal.CamClicks;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragmentTest;
import cn.com.jalnenor.neutal.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.PreferencesUtil;

/** The tabbed home's album and personal tabs, reached from the guide as the app does. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        CamClicks.enable();
        StandIns.server();
        LocalPhotoFragmentTest.clean();
    }

    /** The guide skipped, the home with its bottom-bar tab at position tapped. */
    private static MainActivity tab(int position) {
        // Skipping the guide starts MainActivity, which next builds by hand from the started
        // intent.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.ll_skip).performClick();
        MainActivity main = (MainActivity) next(guide, MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
        // The tab click only queues the page switch; idling applies it before the caller looks at
        // the page.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void personalTabOpensAboutAndLog() {
        MainActivity main = tab(MainActivity.THIRD);
        main.findViewById(R.id.personal_about).performClick();
        Activity about = next(main, PersonalAboutActivity.class);
        // The about screen opened from this home keeps hi_about_edg hidden.
        assertEquals(View.GONE, about.findViewById(R.id.hi_about_edg).getVisibility());
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
        main.findViewById(R.id.settings_log).performClick();
        PersonalLogActivity log = (PersonalLogActivity) next(main, PersonalLogActivity.class);
        assertNotNull(page(log, PersonalLogFragment.class));
    }

    @Test
    public void languageChosenIsSavedAndTheAppRelaunched() {
        MainActivity main = tab(MainActivity.THIRD);
        main.findViewById(R.id.personal_setting).performClick();
        Activity language = next(main, PersonalSettingLanguageActivity.class);
        RecyclerView rows = language.findViewById(R.id.language_recycler);
        // Three language rows, and the first row's first text is the English label.
        assertEquals(3, rows.getAdapter().getItemCount());
        List<String> names = texts(row(rows, 0), new ArrayList<>());
        assertEquals(language.getString(R.string.settings_language_en), names.get(0));
        // Tapping the third row stores 2 under "Language" (read with default 1) and switches the
        // resources to traditional Chinese. It also starts a relaunch whose flags include
        // FLAG_ACTIVITY_CLEAR_TASK.
        row(rows, 2).performClick();
        assertEquals(2, new PreferencesUtil(language, true).getInt("Language", 1));
        assertEquals(Locale.TRADITIONAL_CHINESE, language.getResources().getConfiguration().locale);
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        language.findViewById(R.id.ijk_back).performClick();
        assertTrue(language.isFinishing());
    }

    /**
     * Depth-first search through each fragment and its child fragment manager. It returns the
     * first instance of type found, or null when no level has one, so pages nested inside tab
     * fragments are reached.
     */
    private static <T extends Fragment> T nested(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : nested(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Codes heard on the bus, in arrival order; heard fills the list only while this object is
     * registered.
     */
    private final List<Integer> bar = new ArrayList<>();

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void heard(Integer code) {
        bar.add(code);
    }

    @Test
    public void albumActionBarSelectsSharesAndDeletesAfterConfirm() throws Exception {
        // Two photos are written, and with them the album list is awaited at four items.
        File keep = photo("keep.jpg", 3);
        File gone = photo("gone.jpg", 9);
        MainActivity main = tab(MainActivity.SECOND);
        LocalCameraFragment photos = nested(main.getSupportFragmentManager(), LocalCameraFragment.class);
        waitFor(() -> list(photos).getAdapter() != null && list(photos).getAdapter().getItemCount() == 4);
        View bottom = main.findViewById(R.id.bottomBar);
        View actions = main.findViewById(R.id.lien_share);
        // The action bar stays hidden until select mode is entered.
        assertFalse(actions.isShown());

        // Select mode swaps the bottom bar for the action bar.
        main.findViewById(R.id.re_select).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        assertTrue(actions.isShown());
        row(list(photos), 1).performClick();
        ShadowLooper.idleMainLooper();
        // Registered only after the selection, so the recorded codes come from share, lien_bf and
        // delete. unRegister sits in finally so the bus does not keep this test object.
        RxBus.get().register(this);
        try {
            main.findViewById(R.id.lien_share).performClick();
            // Share starts a chooser whose EXTRA_INTENT carries the send intent. Its stream ending
            // in gone.jpg shows that row 1 held that photo.
            Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("gone.jpg"));
            main.findViewById(R.id.lien_bf).performClick();
            main.findViewById(R.id.lien_del).performClick();
            ShadowLooper.idleMainLooper();
            // Delete first asks for confirmation, so the file stays until CamWifi.confirm accepts
            // the dialog.
            assertTrue(gone.exists());
            assertTrue(CamWifi.confirm());
            ShadowLooper.idleMainLooper();
        } finally {
            RxBus.get().unRegister(this);
        }
        // Each tab answers 4 with 9999, which the album turns into 0 (leave select mode).
        assertEquals(List.of(3, 5), bar.subList(0, 2));
        // The first two codes are exactly 3 then 5, and 4 must appear somewhere after them.
        assertTrue(bar.contains(4));
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        // After the delete, select mode has ended: the bottom bar is back and the actions are
        // hidden.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertFalse(actions.isShown());
    }
}
