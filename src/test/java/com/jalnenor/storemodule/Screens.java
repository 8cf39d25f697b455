package com.jalnenor.storemodule;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests of the manuals, store, feedback, update and help jobs share: waiting and finding views. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (and its frames) and waits for background threads until done holds, or fails. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for the given time (posted delays, frames). */
    public static void idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets the given time pass on the wall clock and on the main looper alike (for fixed delays that wait on real work). */
    public static void pass(Duration time) {
        try {
            Thread.sleep(time.toMillis());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(time);
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of one list row, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no row " + position);
        return holder.itemView;
    }

    /**
     * Starts the server stand-in and begins logged out: the session singletons built over an
     * earlier test's Application are dropped, so this test's preferences hold the session.
     */
    public static standin.community.CommunityServer fresh() {
        standin.community.CommunityServer server = cn.com.jalnenor.neutal.StandIns.server();
        try {
            for (Class<?> c : new Class<?>[]{cn.com.jalnenor.community.domain.Settings.class,
                    com.norvetra.delegate.prefs.Settings.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("defaultInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        cn.com.jalnenor.community.domain.User.Companion.getCurrentUser().logout();
        return server;
    }

    /** A browser on the device: an activity that views http pages, as the choosers need. */
    public static void installBrowser() {
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browse");
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        org.robolectric.Shadows.shadowOf(pm).addActivityIfNotPresent(browser);
        org.robolectric.Shadows.shadowOf(pm).addIntentFilterForActivity(browser, filter);
    }

    /** The page a chooser started by the screen offers. */
    public static String chosenPage(android.content.Intent chooser) {
        if (chooser == null) fail("nothing was started");
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent view = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * Logs in on the server stand-in with the SMS code it sends, through the app's own API, and
     * keeps the session as the login screen does.
     */
    public static void login(String phone) {
        cn.com.jalnenor.community.api.ApiService api = new cn.com.jalnenor.community.api.ApiRepository().getApiInterface();
        String code = api.sendSMS(phone).blockingFirst().getData().getCode();
        String token = api.loginSMS(phone, code).blockingFirst().getData().getToken();
        cn.com.jalnenor.community.domain.User user = cn.com.jalnenor.community.domain.User.Companion.getCurrentUser();
        user.login(new cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse(token));
        user.setTelephone(phone);
        user.userInfo(api.getUserInfo(token).blockingFirst().getData());
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
