package cn.com.privemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings file. With commit true each write is committed at once,
 * otherwise it is applied in the background.
 */
public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "dashcam_settings";

    private final SharedPreferences preferences;
    private final boolean commit;

    public PreferencesUtil(Context context, boolean commit) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.commit = commit;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        save(preferences.edit().putInt(key, value));
    }

    public void setString(String key, String value) {
        save(preferences.edit().putString(key, value));
    }

    public void setBoolean(String key, boolean value) {
        save(preferences.edit().putBoolean(key, value));
    }

    public void remove(String key) {
        save(preferences.edit().remove(key));
    }

    private void save(SharedPreferences.Editor editor) {
        if (commit) editor.commit();
        else editor.apply();
    }
}
