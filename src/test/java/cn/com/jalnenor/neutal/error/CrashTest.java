/*
 * Crashes the app on the test thread by calling the installed default uncaught-exception handler
 * directly, under a security manager that turns any process exit into a SecurityException. One
 * test installs the crash library and walks its crash screen through details, copy and restart.
 * The other installs the app's own handler and checks the screen it restarts. After each test both
 * the security manager and the default handler are removed.
 */
package cn.com.jalnenor.neutal.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cn.com.jalnenor.community.ui.activity.CommunityMainActivity;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.activity.FlashActivity;
import cn.com.jalnenor.neutal.ui.widgets.UnCeHandler;

/**
 * A crash: before the agreement the crash library shows the app's crash screen; after it the
 * app's own handler restarts the community screen. Both end the process, which is refused here.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both are process-wide; leaving either in place would block exits or reroute crashes in
        // every later test.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Lets everything but ending the process. */
    private static void refuseExit() {
        // The empty checkPermission lets every other check pass, including tearDown's
        // setSecurityManager(null); only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    private static void crash(String message) {
        try {
            // The handler is called in place rather than by throwing on a thread, so its effects
            // are recorded before the next line. A SecurityException means the handler tried to
            // end the process, which both handlers are expected to do.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
        } catch (SecurityException expected) {
            return;
        }
        // Reached only if the handler returned without trying to exit.
        throw new AssertionError("the process was not ended");
    }

    @Test
    public void crashScreenShowsDetailsCopiesAndRestarts() {
        CustomActivityOnCrash.install(app);
        refuseExit();
        crash("boom in test");
        // The crash screen is started from the application, so its intent is recorded on the
        // application's shadow, not an activity's.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), shown.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CustomErrorActivity.class, shown).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.error_details)).getText().toString().contains("boom in test"));
        screen.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom in test"));
        try {
            // The exit's SecurityException escapes performClick, so reaching the next line means
            // restart never tried to end the process.
            screen.findViewById(R.id.restart_button).performClick();
            throw new AssertionError("the process was not ended");
        } catch (SecurityException expected) {
        }
        // The FlashActivity intent is recorded even though the click threw, which shows the screen
        // was started before the exit was attempted.
        assertEquals(FlashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreedAppRestartsCommunityScreen() {
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler((DashCamApplication) app));
        refuseExit();
        crash("late failure");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), next.getComponent().getClassName());
        // Started from the application context rather than an activity, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
