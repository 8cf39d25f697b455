/*
 * Turns a raw option key reported for a setting, such as "3MIN", "LEVEL1" or a language code, into
 * a localized display label and pairs it with a selected flag, so a list of these objects can back
 * a choice list. The label is computed once, in the constructors, by initText, and later changes
 * to the key through setResolution leave it as it was. Each key's group decides where the text
 * comes from: the application-wide context from DashCamApplication or the context handed to the
 * constructor. Keys with no case keep themselves as the label.
 */
package cn.com.jalnenor.neutal.model.bean.gs;

import android.content.Context;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;

public class GsResolutionBean {
    /**
     * Only the three-argument constructor sets this, and it stays null otherwise; initText reads
     * it for the Middle, minute, HIGH/LOW, ON/OFF, MUTE and seconds keys.
     */
    private Context context;
    private String resolution;
    private boolean isSelected = false;
    /**
     * Localized label derived from resolution at construction; null when the boolean-only
     * constructor is used.
     */
    private String resolutionText;

    /**
     * Stores the context before initText runs, because several cases read this.context; reversing
     * the order would leave it null during the lookup.
     */
    public GsResolutionBean(Context context,String resolution, boolean selected) {
        this.context = context;
        this.resolution = resolution;
        isSelected = selected;
        initText(resolution);
    }

    /**
     * Leaves context null, so keys whose case calls context.getString, such as "HIGH" or "5MIN",
     * need the constructor that takes a context.
     */
    public GsResolutionBean(String resolution, boolean selected) {
        this.resolution = resolution;
        isSelected = selected;
        initText(resolution);
    }

    /**
     * Maps the raw key to a string resource with a case-sensitive switch, where several spellings
     * share one case: "3MIN" and "3MINS" both give settings_minute_3. A null key throws
     * NullPointerException at the switch, as any Java string switch does.
     */
    private void initText(String resolution){
        switch (resolution) {
            case "NORMAL":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_normal);
                break;
            // These three spellings all resolve through the instance context, not the application
            // context.
            case "Middle":
            case "MID":
            case "MIDDLE":
                this.resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "MTDCT":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.cam_settings_detection);
                break;
            case "GSENSOR":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_gsensor);
                break;
            case "LAPSE_1":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_time_lapse);
                break;
            case "LEVEL0":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level0);
                break;
            case "LEVEL1":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level1);
                break;
            case "LEVEL2":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level2);
                break;
            // The plain and "/S" forms of each frame rate share one label, e.g. "1FPS" and
            // "1FPS/S" both yield setting_fps_unit_one.
            case "1FPS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_one);
                break;
            case "1FPS/S":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_one);
                break;
            case "5FPS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_5);
                break;
            case "5FPS/S":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_5);
                break;
            case "10FPS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_10);
                break;
            case "10FPS/S":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_10);
                break;
            // From here through the seconds cases the lookup uses this.context rather than the
            // application context, so these keys rely on a constructor that supplied one.
            case "1MIN":
                this.resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3MINS":
                this.resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                this.resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                this.resolutionText = context.getString(R.string.settings_minute_10);
                break;
            case "HIGH":
            case "High":
                this.resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "LOW":
            case "Low":
                this.resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "ON":
                this.resolutionText = context.getString(R.string.settings_on);
                break;
            case "OFF":
            case "Off":
                this.resolutionText = context.getString(R.string.settings_off);
                break;
            case "MUTE":
                this.resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case "1/5S":
                this.resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1/2S":
                this.resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1S":
                this.resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "TIMELAPSE":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_timelapse);
                break;
            case "1H":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2H":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_4h);
                break;

            // Language keys mix short codes ("en", "de") and full names ("English", "German");
            // both forms of one language land on the same resource.
            case "en":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_en);
                break;
            case "zh":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_zh);
                break;
            case "TChinese":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_tc);
                break;
            case "Vietnam":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_vietnam);
                break;
            case "de":
            case "German":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_de);
                break;
            case "Thai":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_thai);
                break;
            case "hu":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_hu);
                break;
            case "sk":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_sk);
                break;
            case "cz":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_cz);
                break;
            case "pl":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_pl);
                break;
            case "French":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_french);
                break;
            case "Spanish":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_spanish);
                break;
            case "Japanese":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_japanese);
                break;
            case "Korean":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_korean);
                break;
            case "English":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_en);
                break;
            case "SChinese":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_sc);
                break;
            case "10DAYS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAYS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS":
                this.resolutionText = DashCamApplication.getAppContext().getString(R.string.hi_setting_60days);
                break;
            // An unknown key, for example "1080P", is shown exactly as received, so a new device
            // value still displays without a case here.
            default:
                this.resolutionText = resolution;
                break;
        }

    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Updates only the key: resolutionText keeps the label computed at construction, so
     * getResolutionText can then disagree with getResolution.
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

    /**
     * Builds an entry with no key or label: resolution and resolutionText stay null and initText
     * is not run.
     */
    public GsResolutionBean(boolean isSelected){
        this.isSelected = isSelected;
    }
}
