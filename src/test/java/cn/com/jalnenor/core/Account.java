package cn.com.jalnenor.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chenenyu.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.core.activity.login.LoginActivity;
import cn.com.jalnenor.neutal.StandIns;

/** Steps the account tests share: a fresh session, opening routes, waiting, logging in through the login screen. */
public final class Account {

    private Account() {
    }

    /**
     * Starts the backend stand-in and drops the session singletons built over an earlier test's
     * Application, so this test starts logged out with its own preferences.
     */
    public static void fresh() throws Exception {
        StandIns.server();
        if (System.getProperty("i4.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        for (Class<?> c : new Class<?>[]{cn.com.jalnenor.community.domain.Settings.class,
                com.norvetra.delegate.prefs.Settings.class}) {
            Field f = c.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        User.Companion.getCurrentUser().logout();
    }

    /** An activity to start routes from. */
    public static Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Goes to the router path from the given activity and starts the screen it opened. */
    public static <T extends Activity> T route(Activity from, String path, Bundle extras) {
        Router.build(path).with(extras == null ? new Bundle() : extras).go(from);
        return started(from);
    }

    /** Starts (through its whole setup) the activity the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started by " + from.getClass().getSimpleName(), intent != null);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (background requests are real), at most a few seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits out the app's guard against a second click on the same view within 600 ms. */
    public static void pause() {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view showing exactly this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is shown", dialog != null && dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in through the login screen (route /login/activity) with the SMS code the server sends. */
    public static void login(String phone) {
        LoginActivity login = route(host(), "/login/activity", null);
        type(login, R.id.phone_input, phone);
        String before = login.getModel().getVCodeLogin();
        click(login, R.id.btn_send_vcode);
        await("the SMS code", () -> !login.getModel().getVCodeLogin().equals(before));
        type(login, R.id.vcode_input, login.getModel().getVCodeLogin());
        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);
        click(login, R.id.login_btn);
        await("the login", () -> login.isFinishing() && User.Companion.getCurrentUser().getUserId() != 0);
    }
}
