/*
 * Holds one selectable option for a camera setting: a raw value code, a selected flag and the
 * display text derived from that code. The constructors that take a code translate it once, in
 * initText, into a localized string. After that the selection flag can change freely through
 * setSelected. Codes with no matching case are shown to the user exactly as they are.
 */
package cn.com.jalnenor.neutal.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;

public class ResolutionBean {

    /**
     * Raw code used to pick the display text in initText, for example "3MIN", "1H" or "en".
     */
    private String resolution;
    private boolean isSelected = false;
    /**
     * Text shown to the user; only initText assigns it, so it stays null after the boolean-only
     * constructor.
     */
    private String resolutionText;
    /**
     * Set only by the first constructor. Cases such as OFF, MUTE and the minute and second codes
     * read their text through this field. Cases such as the fatigue hours, days, 12H/24H and
     * languages use DashCamApplication.getAppContext() instead.
     */
    private Context context;

    /**
     * The context is stored before initText runs because the switch reads it for codes such as
     * OFF, LOW or 5MIN.
     */
    public ResolutionBean(Context context, String resolution,boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(this.resolution);
    }
    public ResolutionBean( String resolution,boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(this.resolution);
    }

    /**
     * Leaves resolution and resolutionText null; only the selection flag is set.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Maps the code to a localized string by exact, case-sensitive match in a string switch. For
     * example, "3MINS" and "3MIN" both yield settings_minute_3. A code with no case, such as
     * "1080P", falls to default and is displayed as "1080P".
     */
    private void initText(String resolution) {
        switch (resolution) {
            case "OFF":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "ON":
                resolutionText = context.getString(R.string.settings_on);
                break;
            case "1H":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2H":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_4h);
                break;
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "1FPS/S":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_item);
                break;
            case "TIMELAPSE":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_timelapse);
                break;
            case "NORMAL":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_normal);
                break;
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "3MINS":
            case "3MIN":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                resolutionText = context.getString(R.string.settings_minute_10);
                break;
            // Fraction codes map to decimal-second texts: "1/2S" to settings_second_0_5 and "1/5S"
            // to settings_second_0_2.
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "10DAYS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAYS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_60days);
                break;

            case "12H":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_hour_12);
                break;
            case "24H":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_hour_24);
                break;
            // Lowercase two-letter language codes; because matching is case-sensitive, "EN" would
            // fall to default and display as "EN".
            case "en":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_en);
                break;
            case "de":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_de);
                break;
            case "sk":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_sk);
                break;
            case "cz":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_cz);
                break;
            case "pl":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_hu);
                break;
            case "zh":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_zh);
                break;

            default:
                resolutionText = resolution;
                break;

        }
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Changes only the code; resolutionText keeps the text derived at construction, so the two can
     * differ after this call.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
