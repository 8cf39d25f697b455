/*
 * Shows a string resource as a snack bar at the bottom of the given activity with a duration of
 * 1000.
 */
package cn.com.jalnenor.neutal.utils;

import android.app.Activity;
import android.view.Gravity;

import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;

public class SnackUtils {
    public static void showSnack(Activity context, int messageId) {
        new XSnackBar.Builder(context)
                .setMessage(messageId)
                .setDuration(1000)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }
}
