package cn.com.jalnenor.community.widgets;

import android.os.Build;

/**
 * What the phone reports about itself, sent to the server with the sign-in.
 */
public class EquipmentUtil {

    /** Maker, e.g. "Xiaomi". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Model, e.g. "MI 9". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Android version, e.g. "10". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
