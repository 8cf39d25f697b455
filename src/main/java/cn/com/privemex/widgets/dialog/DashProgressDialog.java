package cn.com.privemex.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One app-wide loading dialog (spinner and message). A new showLoading replaces the one showing;
 * stopLoading closes it. Both may be called from any thread.
 */
public class DashProgressDialog {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog sDialog;

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(final Context context, final String msg, final boolean cancelable) {
        run(() -> {
            dismissCurrent();
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            sDialog = DialogLoading.createWeiboLoadingDialog(context, msg, cancelable);
            sDialog.show();
        });
    }

    public static void stopLoading() {
        run(DashProgressDialog::dismissCurrent);
    }

    private static void dismissCurrent() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) sDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of a finished activity is already gone
            }
            sDialog = null;
        }
    }

    private static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
