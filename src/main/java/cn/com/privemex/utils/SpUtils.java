package cn.com.privemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.privemex.global.GlobalApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Small values and lists (as JSON) in the app's "sp_utils" preferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "sp_utils";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Stores the list as JSON under key.
     */
    public static <T> void setDataList(String key, List<T> list) {
        prefs(GlobalApplication.getContext()).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The list stored under key with items of type clazz (int taken as Integer, as Kotlin callers
     * pass Int::class.java); empty when nothing is stored.
     */
    public static <T> List<T> getDataList(String key, Class<T> clazz) {
        String json = prefs(GlobalApplication.getContext()).getString(key, null);
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Class<?> item = clazz == int.class ? Integer.class : clazz;
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, item).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
