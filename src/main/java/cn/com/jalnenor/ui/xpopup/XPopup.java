/*
 * Builds a centered list popup on a plain Dialog. Builder collects size limits, dimming and a
 * callback. list creates one text row per string inside a scrolling, rounded white panel, sizes
 * the window, and wraps the dialog and callback in a BasePopupView. A row tap closes the dialog
 * first, then reports the row's index and text to the OnSelectListener.
 */
package cn.com.jalnenor.ui.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.jalnenor.ui.xpopup.interfaces.OnSelectListener;
import cn.com.jalnenor.ui.xpopup.interfaces.XPopupCallback;

/**
 * Centered list popups. A tap on a row closes the popup and reports the row.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private int maxWidth;
        private int maxHeight;
        private boolean hasShadowBg = true;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Largest width of the popup in pixels (0: no limit).
         */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * Largest height of the popup in pixels (0: no limit).
         */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * False: the screen behind the popup is not dimmed.
         */
        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * List with the row at checkedPosition marked in checkedColorRes.
         */
        public BasePopupView asCenterList(String[] data, int checkedPosition, int checkedColorRes, OnSelectListener listener) {
            // The resource id is resolved to a color int here, because list expects the color
            // itself.
            return list(data, checkedPosition, ContextCompat.getColor(context, checkedColorRes), listener);
        }

        public BasePopupView asCenterListNormal(String[] data, OnSelectListener listener) {
            // Position -1 matches no row index, so every row stays black and the color 0 is never
            // used.
            return list(data, -1, 0, listener);
        }

        private BasePopupView list(String[] data, int checkedPosition, int checkedColor, OnSelectListener listener) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(16);
            // An empty array gives a popup with no rows.
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String text = data[i];
                TextView row = new TextView(context);
                row.setText(text);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(i == checkedPosition ? checkedColor : Color.BLACK);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(v -> {
                    // Dismisses before notifying, so the listener runs after this popup has
                    // started closing.
                    dialog.dismiss();
                    if (listener != null) listener.onSelect(position, text);
                });
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            scroll.setBackground(background);
            scroll.addView(rows);
            dialog.setContentView(scroll);

            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the panel's rounded corners show instead of
                // the window's own frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Width is 80% of the screen, capped by maxWidth: a 1080 px screen gives 864, or
                // 600 when maxWidth is 600.
                int width = (int) (screenWidth * 0.8f);
                if (maxWidth > 0) width = Math.min(width, maxWidth);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (maxHeight > 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, which yield the rows' full natural
                    // height; only a taller list is fixed at maxHeight and left for the ScrollView
                    // to scroll.
                    rows.measure(0, 0);
                    if (rows.getMeasuredHeight() > maxHeight) height = maxHeight;
                }
                window.setLayout(width, height);
            }
            return new BasePopupView(dialog, callback);
        }

        private int dp(float dp) {
            // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75
            // gives 28 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
