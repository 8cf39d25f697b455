/*
 * Owns one dialog whose views are built once in the constructor and then updated in place by the
 * showProgress calls. Those calls set text and visibility and open the window if it is closed.
 * Every public update and dismiss goes through run, so it executes at once on the main thread and
 * is posted there from other threads. The cancel text, the Back key and a dialog cancel all lead
 * to cancelled, which only notifies the listener.
 */
package cn.com.privemex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog: a message with a spinner, or with a horizontal bar and percentage when built
 * with style {@link #STYLE_HORIZONTAL}. Back or the cancel text calls the
 * {@link OnProgressDialog} listener (the dialog itself stays until dismissed); without a listener
 * Back closes the dialog. Callable from any thread.
 */
public class GlobalProgressDialog {

    public static final int STYLE_HORIZONTAL = 2;

    public interface OnProgressDialog {
        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView message;
    private final TextView percent;
    private final TextView cancel;
    private final Context context;
    /**
     * Null until setOnProgressDialog is called; it decides whether the key listener consumes Back
     * or leaves it to close the dialog.
     */
    private OnProgressDialog listener;

    private GlobalProgressDialog(Builder builder) {
        context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DialogLoading.dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6000000);
        background.setCornerRadius(DialogLoading.dp(context, 8));
        box.setBackground(background);

        // The horizontal bar is determinate, ranges from 0 to 100 and is 200 dp wide. The spinner
        // is indeterminate at 40 dp, so later setProgress calls change nothing visible in it.
        boolean horizontal = builder.style == STYLE_HORIZONTAL;
        bar = horizontal
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        bar.setMax(100);
        bar.setIndeterminate(!horizontal);
        box.addView(bar, horizontal
                ? new LinearLayout.LayoutParams(DialogLoading.dp(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(DialogLoading.dp(context, 40), DialogLoading.dp(context, 40)));
        // The helper appends views in call order, so the box reads bar, percent, message, cancel
        // from top to bottom.
        percent = text(box, 13);
        percent.setVisibility(View.GONE);
        message = text(box, 14);
        cancel = text(box, 14);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(0xFF64B5F6);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> cancelled());

        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> cancelled());
        dialog.setOnKeyListener((d, keyCode, event) -> {
            // With a listener set, Back is consumed on both down and up so the default cancel
            // never runs, and onCancel fires once per press, on the up event. Without a listener,
            // returning false lets Back cancel the dialog.
            if (keyCode != KeyEvent.KEYCODE_BACK || listener == null) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) cancelled();
            return true;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (builder.windowStatusBarColor) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }

    private TextView text(LinearLayout box, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DialogLoading.dp(context, 8), 0, 0);
        box.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void cancelled() {
        if (listener != null) listener.onCancel();
    }

    public void setOnProgressDialog(OnProgressDialog listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog with a message and no progress value.
     */
    public void showProgress(final String msg) {
        run(() -> {
            // Hides percent and cancel but leaves the bar untouched, so in the horizontal style
            // the last progress value stays drawn.
            percent.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            message.setText(msg);
            show();
        });
    }

    public void showProgress(int progress, int strRes, boolean cancelable) {
        // The string resource is read on the calling thread, before the update is handed to run.
        showProgress(progress, context.getString(strRes), cancelable);
    }

    /**
     * Shows progress (0-100) with a message; cancelable shows the cancel text.
     */
    public void showProgress(final int progress, final String msg, final boolean cancelable) {
        run(() -> {
            bar.setProgress(progress);
            // The text shows the raw value, so 150 would read "150%".
            percent.setText(progress + "%");
            percent.setVisibility(View.VISIBLE);
            message.setText(msg);
            cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            show();
        });
    }

    private void show() {
        // The guard lets repeated progress updates reuse the open window instead of calling show
        // again.
        if (!dialog.isShowing()) dialog.show();
    }

    public boolean isShowing() {
        // Not routed through run, so after an update posted from a background thread this may
        // return false until the main thread has run it.
        return dialog.isShowing();
    }

    public void dismiss() {
        run(() -> {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of a finished activity is already gone
            }
        });
    }

    private void run(Runnable r) {
        // A Handler runs its posts in order, so updates from one background thread reach the views
        // in the order they were made.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    /**
     * Defaults are style 0, which gives the spinner, and no layout-in-screen flag.
     */
    public static class Builder {
        private final Context context;
        private int style;
        private boolean windowStatusBarColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 2: horizontal bar with percentage; other values: spinner.
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * True: the dialog window may lay out over the status bar.
         */
        public Builder isWindowStatusBarColor(boolean windowStatusBarColor) {
            this.windowStatusBarColor = windowStatusBarColor;
            return this;
        }

        public GlobalProgressDialog build() {
            return new GlobalProgressDialog(this);
        }
    }
}
