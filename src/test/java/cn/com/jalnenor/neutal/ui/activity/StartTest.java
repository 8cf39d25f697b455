/*
 * Runs FlashActivity, AdvertisementActivity and NewCommunityMainActivity under Robolectric with
 * RxJava's computation scheduler replaced by a TestScheduler, so countdowns move only when a test
 * advances the clock. The agreement dialog is driven by finding its views by label, or its text by
 * the two clickable spans in it. APP_PROTOCOL in DashCamApplication.preferencesUtil is what the
 * tests check or preset around that dialog. tearDown resets RxJavaPlugins so the swapped
 * schedulers do not carry into other tests.
 */
package cn.com.jalnenor.neutal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.ui.fragment.DevicesFragment;
import cn.com.jalnenor.community.ui.fragment.MeFragment;
import cn.com.jalnenor.core.activity.about.AboutProtocolActivity;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragment;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

/** The program's start: agreement, ad screen and the main screen with its three pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Virtual clock standing in for every computation scheduler; time passes only through
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // the countdowns subscribe on io: at once, so the clock sees them however busy the io threads are
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        StandIns.server();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Idling first lets queued subscriptions reach the clock. Three seconds of clock time then
     * fire the countdown, and the last idle runs what the countdown posted to the main thread.
     */
    private void countDown() {
        ShadowLooper.idleMainLooper();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null when none matches.
     */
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

    /**
     * Finds the first TextView whose text is Spanned and holds exactly two ClickableSpans, the
     * shape of the agreement text with its two links.
     */
    private static TextView withLinks(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            if (text.getSpans(0, text.length(), ClickableSpan.class).length == 2) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withLinks(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The label doubles as the failure message when no view carries it. Idling after the click
     * runs what the click posted.
     */
    private static void click(Dialog dialog, String text) {
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started intent from the activity shadow, so each call sees a different
     * intent; it returns null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreeingStoresTheAgreementStartsTheServiceAndOpensTheMainScreen() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The agree button is found by its label "同意".
        click(ShadowDialog.getLatestDialog(), "同意");
        assertTrue(DashCamApplication.preferencesUtil.getBoolean("APP_PROTOCOL", false));
        // Agreeing starts MessageService before any countdown runs.
        assertEquals(MessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The move to the main screen waits on the countdown, so nothing is started until the
        // clock advances.
        countDown();
        assertEquals(NewCommunityMainActivity.class.getName(), started(flash));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void theAgreementLinksOpenTheAgreementAndThePrivacyPages() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        TextView content = withLinks(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span opens AboutProtocolActivity with click 1, and the second span opens it
        // with click 2.
        for (int click = 1; click <= 2; click++) {
            links[click - 1].onClick(content);
            Intent intent = shadowOf(flash).getNextStartedActivity();
            assertEquals(AboutProtocolActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(click, intent.getIntExtra("click", 0));
        }
    }

    @Test
    public void disagreeingShowsTheReminderAndTheThirdNotNowLeavesTheApp() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Two rounds: disagree shows the reminder, its negative button closes it, and the flash
        // screen stays open.
        for (int i = 0; i < 2; i++) {
            click(agreement, "不同意");
            AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(reminder.isShowing());
            reminder.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(flash.isFinishing());
        }
        // The third disagree brings up the reminder whose negative button ends the app.
        click(agreement, "不同意");
        SecurityManager previous = System.getSecurityManager();
        // System.exit would stop the test JVM. This manager allows every permission but turns an
        // exit into a SecurityException carrying the status, so the test can catch it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Reached only when the click did not call System.exit.
            fail("the app did not leave");
        } catch (SecurityException exit) {
            // The app exits with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The earlier security manager is put back whatever happened, so later tests do not
            // run under the exit trap.
            System.setSecurityManager(previous);
        }
        // After leaving, the activity is finishing, APP_PROTOCOL is still unset and no activity
        // was started.
        assertTrue(flash.isFinishing());
        assertFalse(DashCamApplication.preferencesUtil.getBoolean("APP_PROTOCOL", false));
        assertNull(started(flash));
    }

    @Test
    public void aSecondStartGoesStraightOnAndShowsTheAdWhenThereIsOne() throws Exception {
        // With the agreement already stored, no dialog is shown and the countdown starts at once.
        DashCamApplication.preferencesUtil.setBoolean("APP_PROTOCOL", true);
        File ad = new File(ToolUtil.root_path + "/lingdu/ads/ads_pic.jpg");
        ad.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so a leftover ad from an
        // earlier run fails here.
        assertTrue(ad.createNewFile());
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        countDown();
        Intent intent = shadowOf(flash).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), intent.getComponent().getClassName());
        // The ad screen receives the ad file's path under "adUrl".
        assertEquals(ad.getPath(), intent.getStringExtra("adUrl"));

        AdvertisementActivity advertisement = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // After one second of clock time the skip label reads "跳过3".
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("跳过3", ((TextView) advertisement.findViewById(R.id.tv_go)).getText().toString());
        // Tapping the label skips the rest of the countdown and opens the main screen.
        advertisement.findViewById(R.id.tv_go).performClick();
        assertEquals(NewCommunityMainActivity.class.getName(), started(advertisement));
        assertTrue(advertisement.isFinishing());
    }

    @Test
    public void theMainScreenSwitchesBetweenItsThreePagesAndBackTwiceLeaves() {
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager holds three pages, and the middle navigation item is titled with the album
        // string.
        assertEquals(3, pager.getAdapter().getCount());
        View navigation = main.findViewById(R.id.bottom_navigation);
        assertEquals(main.getString(R.string.album), ((BottomNavigationView) navigation)
                .getMenu().findItem(R.id.navigation_messages).getTitle().toString());
        Class<?>[] pages = {DevicesFragment.class, LocalPhotoFragment.class, MeFragment.class};
        int[] items = {R.id.navigation_dashcam, R.id.navigation_messages, R.id.navigation_me};
        // Walks from page 2 down to 0, so each tap selects a page other than the one tapped before
        // it.
        for (int page = 2; page >= 0; page--) {
            navigation.findViewById(items[page]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
            boolean shown = false;
            for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // A page counts as shown when a fragment of its class exists with a created view.
                shown |= pages[page].isInstance(fragment) && fragment.getView() != null;
            }
            assertTrue(pages[page].getSimpleName(), shown);
        }
        // The first back key keeps the activity and the second one finishes it.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }
}
