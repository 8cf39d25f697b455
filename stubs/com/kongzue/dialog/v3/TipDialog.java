// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a short tip that closes itself after a time.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {
    public enum TYPE { WARNING, SUCCESS, ERROR, OTHER }

    /** The tip or wait dialog on screen now (one at a time, as the static dismiss() expects). */
    protected static TipDialog current;

    protected CharSequence message;
    protected TYPE type;
    protected int tipTime = 1500;
    protected OnDismissListener onDismissListener;
    private final Runnable autoDismiss = this::doDismiss;

    protected TipDialog(Context context, CharSequence message, TYPE type) {
        super(context);
        this.message = message;
        this.type = type;
    }

    public static TipDialog show(Context context, CharSequence message, TYPE type) {
        TipDialog tip = new TipDialog(context, message, type);
        tip.showNow();
        return tip;
    }

    public static TipDialog show(Context context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    /**
     * The type is shown as a text mark before the message; the library's TipDialog shows an icon
     * for each type instead.
     */
    protected String prefix() {
        if (type == null) return "";
        switch (type) {
            case SUCCESS: return "\u2714 ";
            case ERROR: return "\u2716 ";
            case WARNING: return "! ";
            default: return "";
        }
    }

    protected void showNow() {
        final TipDialog previous = current;
        current = this;
        runOnMain(() -> {
            if (previous != null) previous.doDismiss();
            if (!canShow()) return;
            dialog = new AlertDialog.Builder(context)
                    .setMessage(prefix() + (message == null ? "" : message))
                    .create();
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(d -> {
                MAIN.removeCallbacks(autoDismiss);
                if (current == this) current = null;
                if (onDismissListener != null) onDismissListener.onDismiss();
            });
            dialog.show();
            scheduleAutoDismiss();
        });
    }

    protected void scheduleAutoDismiss() {
        MAIN.removeCallbacks(autoDismiss);
        if (tipTime > 0) MAIN.postDelayed(autoDismiss, tipTime);
    }

    public TipDialog setTipTime(int millis) {
        tipTime = millis;
        runOnMain(() -> {
            if (dialog != null && dialog.isShowing()) scheduleAutoDismiss();
        });
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnMain(() -> {
            if (dialog != null) dialog.setCancelable(cancelable);
        });
    }

    /** Closes the tip or wait dialog on screen, from any thread. */
    public static void dismiss() {
        TipDialog shown = current;
        current = null;
        if (shown != null) shown.doDismiss();
    }
}
