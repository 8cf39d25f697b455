package cn.com.jalnenor.community.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context for helpers that run outside a screen. The devices page sets it
 * when it opens.
 */
public class BaseUtils {

    private static Context appContext;

    public static void init(Activity activity) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
