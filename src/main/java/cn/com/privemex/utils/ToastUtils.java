package cn.com.privemex.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.privemex.global.GlobalApplication;

/**
 * Toasts over the application context. One toast at a time: a new one replaces the one showing.
 * Callable from any thread; the toast is shown on the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(int resId) {
        showToast(ResourcesUtils.getString(resId));
    }

    public static void showShort(int resId) {
        showToast(resId);
    }

    /**
     * Error messages stay longer on screen.
     */
    public static void showToastError(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showToastError(int resId) {
        showToastError(ResourcesUtils.getString(resId));
    }

    public static void showToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void toastCancel() {
        MAIN.post(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static void show(final String msg, final int duration, final boolean center) {
        if (msg == null) return;
        Runnable show = () -> {
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(GlobalApplication.getContext(), msg, duration);
            if (center) sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }
}
