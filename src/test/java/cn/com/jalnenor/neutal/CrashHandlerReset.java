package cn.com.jalnenor.neutal;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The app's agreement installs its crash handler (UnCeHandler), which ends the process. It is
 * process-wide, so after each test it is taken away again: one test's late background failure must
 * not end the run of the tests after it.
 */
public class CrashHandlerReset extends RunListener {

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
