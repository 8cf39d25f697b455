package cn.com.privemex.utils;

import cn.com.privemex.global.GlobalApplication;

/**
 * Resources of the application, for code without a context of its own.
 */
public class ResourcesUtils {

    public static String getString(int resId) {
        return GlobalApplication.getContext().getResources().getString(resId);
    }
}
