// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a title/message dialog with OK and optional cancel buttons.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final CharSequence title;
    private final CharSequence message;
    private CharSequence okText;
    private final CharSequence cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(Context context, CharSequence title, CharSequence message,
                          CharSequence okText, CharSequence cancelText) {
        super(context);
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton);
        runOnMain(d::showNow);
        return d;
    }

    /**
     * Builds a plain framework AlertDialog whatever DialogSettings.style holds, unlike Kongzue
     * DialogV3, whose dialogs take their look from that style setting.
     */
    private void showNow() {
        if (!canShow()) return;
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText == null ? "确定" : okText, null);
        if (cancelText != null) b.setNegativeButton(cancelText, null);
        AlertDialog alert = b.create();
        alert.setCancelable(cancelable);
        dialog = alert;
        alert.show();
        wire(alert, DialogInterface.BUTTON_POSITIVE, true);
        if (cancelText != null) wire(alert, DialogInterface.BUTTON_NEGATIVE, false);
    }

    private void wire(AlertDialog alert, int which, boolean ok) {
        Button button = alert.getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener l = ok ? okListener : cancelListener;
            if (l == null || !l.onClick(this, v)) alert.dismiss();
        });
    }

    public MessageDialog setOkButton(CharSequence text) {
        okText = text;
        runOnMain(() -> {
            if (dialog instanceof AlertDialog) {
                Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) button.setText(text);
            }
        });
        return this;
    }

    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        okListener = listener;
        return setOkButton(text);
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnMain(() -> {
            if (dialog != null) dialog.setCancelable(cancelable);
        });
        return this;
    }
}
