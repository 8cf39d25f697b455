// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a progress dialog that stays until dismissed.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog extends TipDialog {

    protected WaitDialog(Context context, CharSequence message) {
        super(context, message, TYPE.OTHER);
        tipTime = 0;
    }

    public static WaitDialog show(Context context, CharSequence message) {
        WaitDialog wait = new WaitDialog(context, message);
        wait.showNow();
        return wait;
    }

    public static WaitDialog show(Context context, int messageResId) {
        return show(context, context.getString(messageResId));
    }

    @Override
    protected void showNow() {
        final TipDialog previous = current;
        current = this;
        runOnMain(() -> {
            if (previous != null) previous.doDismiss();
            if (!canShow() || current != this) return;
            // Uses a framework ProgressDialog whatever DialogSettings.style holds, unlike Kongzue
            // DialogV3, whose wait dialog is drawn in that style.
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            progress.setMessage(message == null || message.length() == 0 ? "\u2026" : message);
            progress.setCancelable(cancelable);
            progress.setOnDismissListener(d -> {
                if (current == this) current = null;
                if (onDismissListener != null) onDismissListener.onDismiss();
            });
            dialog = progress;
            progress.show();
            scheduleAutoDismiss();
        });
    }

    public static void dismiss() {
        TipDialog.dismiss();
    }
}
