/*
 * Builds a loading dialog in code: a vertical box with an 8 dp rounded, translucent black
 * background, a 40 dp spinner and, when the message is non-empty, white text below it. The box
 * sits on a transparent window. The dp helper here is also used by GlobalProgressDialog and
 * XDialog.
 */
package cn.com.privemex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialogs: a spinner over a dark rounded box, with an optional message.
 */
public class DialogLoading {

    /**
     * A loading dialog, not yet shown. msg may be null (spinner only).
     */
    public static Dialog createWeiboLoadingDialog(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which comes later in
        // this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(0, dp(context, 10), 0, 0);
            box.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        // Taps outside never close it; Back closes it only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static void dismissWeiboDialog(Dialog dialog) {
        // Does nothing for null or for a dialog that is not showing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    static int dp(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 1.33 is
        // 26.6 + 0.5 = 27.1, giving 27 where plain truncation would give 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
