/*
 * Shows a message as a dark text bar added over an Activity's content view and removes it after
 * the chosen time. The Builder collects the message, the duration in ms (default 1500) and the
 * gravity (default bottom), and show does the work. Without a running Activity, or when the
 * content view is not a ViewGroup, it falls back to a short toast, which ignores both duration and
 * gravity.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * A short message in a bar across the screen (bottom by default), gone after its duration.
 * Outside an Activity the message is a toast.
 */
public class XSnackBar {

    public static class Builder {
        private final Context context;
        private CharSequence message = "";
        private long duration = 1500;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(@StringRes int resId) {
            this.message = context.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setLayoutGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show() {
            // A finishing activity gets a toast instead of a bar on its closing window.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (!(content instanceof ViewGroup)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            ViewGroup parent = (ViewGroup) content;
            TextView bar = new TextView(context);
            // 12dp in pixels; at density 2 that is 24px on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            bar.setPadding(padding, padding, padding, padding);
            bar.setBackgroundColor(0xE0333333);
            bar.setTextColor(Color.WHITE);
            bar.setGravity(Gravity.CENTER);
            bar.setText(message);
            // Full width, text height; the gravity in these params places the bar at the top or
            // bottom of the content frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            parent.addView(bar, params);
            // Each bar removes only itself, so several messages can overlap and vanish separately.
            new Handler(Looper.getMainLooper()).postDelayed(() -> parent.removeView(bar), duration);
        }
    }
}
