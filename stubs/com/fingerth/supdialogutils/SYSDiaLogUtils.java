// Stand-in for SupDialogUtils (com.fingerth.supdialogutils): a progress dialog shown and dismissed statically.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SYSDiaLogUtils {
    public enum SYSDiaLogType { IosType, RoundWidthNumberType, SimpleType }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, SYSDiaLogType type, String message) {
        MAIN.post(() -> {
            dismissNow();
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            ProgressDialog d = new ProgressDialog(context);
            d.setIndeterminate(true);
            d.setCancelable(true);
            d.setMessage(message);
            progressDialog = d;
            d.show();
        });
    }

    public static void dismissProgress() {
        MAIN.post(SYSDiaLogUtils::dismissNow);
    }

    private static void dismissNow() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window went with the activity
            }
            progressDialog = null;
        }
    }
}
