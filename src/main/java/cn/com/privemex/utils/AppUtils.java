package cn.com.privemex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public class AppUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * True when the app's current language is Chinese.
     */
    public static boolean isZh(Context context) {
        @SuppressWarnings("deprecation")
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Runs r on the main thread: at once when already there, else posted.
     */
    public static void runOnUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Width and height of the video resolution at this row of jl_settings_video_resolution
     * (1920x1080, 1280x720, 640x480).
     */
    public static int[] getRtsResolution(int position) {
        switch (position) {
            case 0:
                return new int[]{1920, 1080};
            case 1:
                return new int[]{1280, 720};
            default:
                return new int[]{640, 480};
        }
    }
}
