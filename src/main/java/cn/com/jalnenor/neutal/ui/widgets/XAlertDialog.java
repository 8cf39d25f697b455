/*
 * Builds AppCompat alert dialogs: the public show methods turn string resources into text, choose
 * which buttons appear, and hand off to the private show of the instance passed in, which closes
 * that instance's previous dialog and keeps the new one for isShowing and dismiss. Text resources
 * are read with the receiver's context, while the dialog is built with the passed instance's
 * context. An OK button always appears; the default and title-colour variants also add Cancel.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A plain alert with a title, a message and one (confirm) or two (cancel, confirm) buttons.
 * Each getInstance is a new dialog for that screen; the show methods take the instance so the
 * callers can dismiss it from their listeners.
 */
public class XAlertDialog {

    public interface onCancelOnClickListener {
        void onCancelClick();
    }

    public interface onConfirmOnClickListener {
        void onConfirmClick();
    }

    private final Context context;
    /**
     * The dialog last shown by this instance; replaced on each show.
     */
    private AlertDialog dialog;

    private XAlertDialog(Context context) {
        this.context = context;
    }

    public static XAlertDialog getInstance(Context context) {
        // No caching: each call gives an independent instance with no dialog yet.
        return new XAlertDialog(context);
    }

    /** One button: confirm. */
    public void showConfirmDialog(XAlertDialog xAlertDialog, boolean cancelable, @StringRes int title, @StringRes int message,
                                  onConfirmOnClickListener confirm) {
        showConfirmDialog(xAlertDialog, cancelable, text(title), text(message), confirm);
    }

    public void showConfirmDialog(XAlertDialog xAlertDialog, boolean cancelable, CharSequence title, CharSequence message,
                                  onConfirmOnClickListener confirm) {
        // A null cancel listener leaves out the Cancel button.
        xAlertDialog.show(cancelable, title, message, null, confirm);
    }

    /** Two buttons: cancel and confirm. */
    public void showDefaultDialog(XAlertDialog xAlertDialog, boolean cancelable, @StringRes int title, @StringRes int message,
                                  onCancelOnClickListener cancel, onConfirmOnClickListener confirm) {
        showDefaultDialog(xAlertDialog, cancelable, text(title), text(message), cancel, confirm);
    }

    public void showDefaultDialog(XAlertDialog xAlertDialog, boolean cancelable, CharSequence title, CharSequence message,
                                  onCancelOnClickListener cancel, onConfirmOnClickListener confirm) {
        // Without a cancel listener the Cancel button still shows and only closes the dialog.
        xAlertDialog.show(cancelable, title, message, cancel == null ? xAlertDialog::dismiss : cancel, confirm);
    }

    /**
     * Two buttons, the title (0: none) drawn in titleColor (0: the theme's colour).
     */
    public void showTitleColorDialog(XAlertDialog xAlertDialog, boolean cancelable, @StringRes int title, @StringRes int message,
                                     int titleColor, onCancelOnClickListener cancel, onConfirmOnClickListener confirm) {
        CharSequence titleText = text(title);
        // A zero title resource gives null, so no span and no title; a zero colour leaves the
        // title in the theme's colour.
        if (titleText != null && titleColor != 0) {
            SpannableString colored = new SpannableString(titleText);
            // The span covers the whole title, so every character takes the colour.
            colored.setSpan(new ForegroundColorSpan(titleColor), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText = colored;
        }
        showDefaultDialog(xAlertDialog, cancelable, titleText, text(message), cancel, confirm);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private CharSequence text(@StringRes int res) {
        // 0 maps to null, which show treats as no title.
        return res == 0 ? null : context.getText(res);
    }

    private void show(boolean cancelable, CharSequence title, CharSequence message,
                      onCancelOnClickListener cancel, onConfirmOnClickListener confirm) {
        // Closes a dialog this instance still shows, so one instance never has two open.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (confirm != null) {
                        confirm.onConfirmClick();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        if (cancel != null) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> cancel.onCancelClick());
        }
        // show() creates and displays the dialog and returns it, which dismiss and isShowing then
        // use.
        dialog = builder.show();
    }
}
