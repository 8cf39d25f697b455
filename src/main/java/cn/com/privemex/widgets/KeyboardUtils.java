package cn.com.privemex.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        /**
         * @param height the height now covered by the soft keyboard, 0 when it is hidden
         */
        void onSoftInputChanged(int height);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses view and opens the soft keyboard for it.
     */
    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reports each change of the keyboard height of the activity's window, measured as the part
     * of the window's content hidden below the visible frame.
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final int[] last = {softInputHeight(content)};
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = softInputHeight(content);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    private static int softInputHeight(View content) {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int hidden = content.getRootView().getHeight() - visible.bottom;
        // getRootWindowInsets exists from API 23 on; minSdkVersion is 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = content.getRootView().getRootWindowInsets();
            if (insets != null) hidden -= insets.getStableInsetBottom();
        }
        return Math.max(hidden, 0);
    }
}
