/*
 * Holds the Application given to init so the video widgets can reach a Context statically; init
 * must run before getContext.
 */
package cn.com.jalnenor.neutal.ui.widgets.video;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application for the video editing widgets.
 */
public class BaseUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        if (application == null) {
            // Fails at once, naming the missing init, rather than passing on a null context.
            throw new IllegalStateException("BaseUtils.init was not called");
        }
        return application;
    }
}
