/*
 * Maps camera menu identifiers to localized titles taken from the app's string resources, and
 * falls back to the caller's default title for any identifier not in the map. A single lazily
 * created instance holds the map, which is built once from the application context.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import android.content.res.Resources;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class MstarMenuTitleHelper {
    /**
     * Filled only in the constructor; lookups match keys exactly, so "Camera.Menu.CardInfo.*"
     * matches only that literal string and does not act as a pattern.
     */
    private Map<String, String> localizedMenuTitles;
    private static MstarMenuTitleHelper instance;

    private MstarMenuTitleHelper() {
        localizedMenuTitles = new HashMap<>();
        // Titles are read once here, in the locale in force at that moment, and the cached
        // instance keeps those strings afterwards.
        Resources res = DashCamApplication.getAppContext().getResources();

        localizedMenuTitles.put("VideoRes", res.getString(R.string.settings_f300_video_resolution));
        localizedMenuTitles.put("SoundRecord", res.getString(R.string.settings_f300_sound_record));
        localizedMenuTitles.put("VoiceSwitch", res.getString(R.string.settings_f300_voice_switch));
        localizedMenuTitles.put("VoiceControl", res.getString(R.string.settings_f300_voice_control));
        localizedMenuTitles.put("LoopingVideo", res.getString(R.string.settings_f300_looping_video));
        localizedMenuTitles.put("Timelapse", res.getString(R.string.settings_f300_timelapse_fps));
        localizedMenuTitles.put("TimelapseTime", res.getString(R.string.settings_f300_timelapse_time));
        localizedMenuTitles.put("GSensor", res.getString(R.string.settings_f300_gsensor));
        localizedMenuTitles.put("PowerOnGSensor", res.getString(R.string.settings_f300_power_off_gsensor));
        localizedMenuTitles.put("Flicker", res.getString(R.string.settings_f300_flicker));
        localizedMenuTitles.put("DateLogoStamp", res.getString(R.string.settings_f300_date_logo_stamp));
        localizedMenuTitles.put("Net.WIFI_AP.SSID", res.getString(R.string.settings_f300_wifi_ssid));
        localizedMenuTitles.put("Net.WIFI_AP.CryptoKey", res.getString(R.string.settings_f300_wifi_password));
        localizedMenuTitles.put("Camera.Menu.CardInfo.*", res.getString(R.string.settings_f300_tf_card_info));
        localizedMenuTitles.put("FactoryReset", res.getString(R.string.settings_f300_factory_reset));
        localizedMenuTitles.put("FWversion", res.getString(R.string.settings_f300_firmware_version));
        localizedMenuTitles.put("Format Card", res.getString(R.string.settings_format_tf_card));
        localizedMenuTitles.put("SpeechCmd", res.getString(R.string.settings_voice_control_describe));
        localizedMenuTitles.put("EV", res.getString(R.string.settings_exposure));
        localizedMenuTitles.put("LcdPowerSave", res.getString(R.string.settings_lcd_power));
    }

    /**
     * Builds the instance on the first call, so DashCamApplication must already provide its
     * context by then.
     */
    public static MstarMenuTitleHelper getInstance() {
        if (instance == null) {
            instance = new MstarMenuTitleHelper();
        }
        return instance;
    }

    /**
     * For example, getLocalizedMenuTitle("EV", "Exposure") returns the settings_exposure string,
     * while an unknown id such as "Foo" returns "Exposure"; an unknown id with a null default
     * returns null.
     */
    public String getLocalizedMenuTitle(String menuId, String defaultTitle) {
        String localizedTitle = localizedMenuTitles.get(menuId);
        return localizedTitle != null ? localizedTitle : defaultTitle;
    }
}
