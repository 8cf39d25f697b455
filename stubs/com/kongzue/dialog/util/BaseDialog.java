// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): base of the dialogs, wraps a framework Dialog.
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseDialog {
    public enum ALIGN { DEFAULT, TOP, BOTTOM }

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected Dialog dialog;
    protected boolean cancelable = true;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    protected static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    protected boolean canShow() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void doDismiss() {
        runOnMain(() -> {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // window already gone with its activity
                }
            }
        });
    }
}
