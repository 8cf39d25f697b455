/*
 * Builds one camera settings entry, either a topic heading or a setting item, and fills its
 * localized display text at construction. The one-argument constructor turns a topic key into a
 * fixed id and a localized heading. The item constructors store the caller's id, item, cmd and
 * Switch, translate the setting key into a localized Name, and either look up the current value in
 * the shared list DashCamApplication.mGetSettingList or take the title given. All three lookups
 * match strings exactly and case-sensitively and fall back to the raw text, so an unknown key
 * still shows, just untranslated.
 */
package cn.com.jalnenor.neutal.model.bean.cam.HiSetting;

import android.util.Log;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.utils.ResourcesUtils;

public class HiSettingBean {
    /**
     * For a topic heading this is the fixed code picked in TopText; for an item it is whatever the
     * caller passes.
     */
    private int id;
    /**
     * Set only by the topic constructor or setSubTopic; item beans leave it null.
     */
    private String SubTopic;
    /**
     * Stored from the caller and not used in any lookup here.
     */
    private int item;
    /**
     * Command number matched against each entry's Cmd in HiItemCmd; only the five-argument
     * constructor uses it for that lookup.
     */
    private int cmd;
    /**
     * Localized label from HiItemName, or the raw key when no label is known.
     */
    private String Name;
    /**
     * Stored exactly as passed; nothing in this class reads or translates it.
     */
    private String Switch;
    /**
     * Display text of the current value: looked up by HiItemCmd in the five-argument constructor,
     * taken as given in the six-argument one, and null for topic headings or when no current value
     * matches.
     */
    private String Item_title;

    /**
     * Builds a topic heading; item, cmd, Name and Item_title keep their defaults of 0 or null. A
     * null topic makes the string switch in TopText throw NullPointerException.
     */
    public HiSettingBean(String topic) {
        TopText(topic);
    }

    /**
     * Builds an item whose current value comes from DashCamApplication.mGetSettingList at this
     * moment; the list is read once, so later changes to it do not reach this bean, and a null
     * Name makes HiItemName's switch throw NullPointerException.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Swich) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Swich;
        // HiItemName runs before HiItemCmd but they share no state, since one sets Name and the
        // other Item_title, so their order does not change the result.
        HiItemName(Name);
        HiItemCmd(cmd);
    }

    /**
     * Builds an item with a caller-supplied title; HiItemCmd is not called, so Item_title is
     * stored as given without initText translation, while Name is still translated.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Swich, String Item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Swich;
        this.Item_title = Item_title;
        HiItemName(Name);
    }

    // Takes the current value for this command from the values read from the camera
    private void HiItemCmd(int cmd) {
        // Scans the whole list without stopping at a match, so when several entries share this cmd
        // the last one sets Item_title; with no match Item_title keeps its earlier value, which is
        // null when called from the constructor.
        for (HiGetSettingBean.CurrentValuesBean getbean : DashCamApplication.mGetSettingList) {
            if (getbean.getCmd() == cmd) {
                if (getbean.getCmd() == 1027)
                    Item_title = initText(StringParser.getUTF8XMLString(getbean.getId()));
                Log.d("haisi", "HiItemCmd " + getbean.getId());
                // Id is passed through initText, so a value like "OFF" becomes the localized off
                // label and an unknown value is stored as it came.
                Item_title = initText(getbean.getId());
            }
        }
    }

    private void TopText(String topic) {
        // Exact, case-sensitive match on the topic key; for example "Voice" gives id 1 and the
        // audio settings heading, while "voice" falls to the default branch.
        switch (topic) {
            case "Video":
                this.id = 0;
                SubTopic = ResourcesUtils.getString(R.string.settings_video_settings);
                break;
            case "Parking monitoring":
                this.id = 2;
                SubTopic = ResourcesUtils.getString(R.string.settings_parking_mode);
                break;
            case "Voice":
                this.id = 1;
                SubTopic = ResourcesUtils.getString(R.string.settings_audio_settings);
                break;
            case "Record":
                this.id = 4;
                SubTopic = ResourcesUtils.getString(R.string.live_video_stop);
                break;
            case "Alert":
                this.id = 5;
                SubTopic = ResourcesUtils.getString(R.string.settings_alert);
                break;
            // System and Administration share the same heading text but keep different ids, 6 and
            // 3, so the id is what tells them apart.
            case "System":
                this.id = 6;
                SubTopic = ResourcesUtils.getString(R.string.settings_system_settings);
                break;
            case "Administration":
                this.id = 3;
                SubTopic = ResourcesUtils.getString(R.string.settings_system_settings);
                break;
            // An unknown topic keeps its own text as the heading and leaves id at the default 0.
            default:
                SubTopic = topic;
                break;
        }
    }

    // Maps the camera's setting key to a localized display name
    private void HiItemName(String NameMain) {
        Log.d("haisi", "HiItemName " + NameMain);
        // Keys are matched exactly, including spaces and hyphens, so "Fatigue Drive" or "G-Sensor"
        // must arrive in that form to be translated.
        switch (NameMain) {
            case "RecordType":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_record_type);
                break;
            case "ADAS_FVSA":
                Name = ResourcesUtils.getString(R.string.settings_adas_fvsa);
                break;
            case "ADAS_LDWS":
                Name = ResourcesUtils.getString(R.string.settings_adas_ldws);
                break;
            case "VideoEncode":
                Name = ResourcesUtils.getString(R.string.settings_encoding_format);
                break;
            case "LdwsSensitivity":
                Name = ResourcesUtils.getString(R.string.settings_ldwssensitivity);
                break;
            case "DistortionCorrection":
                Name = ResourcesUtils.getString(R.string.settings_distortion_correction);
                break;
            case "Resolution":
                Name = ResourcesUtils.getString(R.string.settings_resolution);
                break;
            case "AdjustGPSSpeed":
                Name = ResourcesUtils.getString(R.string.settings_adjust_gps_speed);
                break;
            case "ADAS_SPEED":
                Name = ResourcesUtils.getString(R.string.settings_adas_speed);
                break;
            case "Fatigue Drive":
                Name = ResourcesUtils.getString(R.string.settings_fatigue_drive);
                break;
            case "Streaming Rear":
                Name = ResourcesUtils.getString(R.string.settings_streaming_rear);
                break;
            case "Audio":
                Name = ResourcesUtils.getString(R.string.settings_mic);
                break;
            case "LoopRecord":
                Name = ResourcesUtils.getString(R.string.settings_loop_recording);
                break;
            case "TIMEOSD":
                Name = ResourcesUtils.getString(R.string.settings_time_stamp);
                break;
            case "GPSOSD":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "CARNUMOSD":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_car_osd);
                break;
            case "BITMAPOSD":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "Volume":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_volume);
                break;
            case "Language":
                Name = ResourcesUtils.getString(R.string.dash_language);
                break;
            case "BootSound":
                Name = ResourcesUtils.getString(R.string.settings_boot_up_tone);
                break;
            case "About":
                Name = ResourcesUtils.getString(R.string.main_about);
                break;
            case "ParkingTime":
                Name = ResourcesUtils.getString(R.string.setting_parking_time);
                break;
            case "Wifi":
                Name = ResourcesUtils.getString(R.string.settings_wifi);
                break;
            // Two keys fall through to one shared label here, as do the two G-Sensor keys below,
            // so both spellings display the same Name.
            case "Drivers Name":
            case "PlateNumber":
                Name = ResourcesUtils.getString(R.string.dash_plate_car);
                break;
            case "Format SD":
                Name = ResourcesUtils.getString(R.string.settings_format_tf_card);
                break;
            case "Format Remind":
                Name = ResourcesUtils.getString(R.string.settings_format_remind);
                break;
            case "EdogVersionInfo":
                Name = ResourcesUtils.getString(R.string.settings_edog_version_info);
                break;
            case "ResetSystem":
                Name = ResourcesUtils.getString(R.string.settings_reset_device);
                break;
            case "ParkingMonitor":
                Name = ResourcesUtils.getString(R.string.settings_parking_mode);
                break;
            case "ScreenDormant":
                Name = ResourcesUtils.getString(R.string.settings_auto_sleep);
                break;
            case "KeyTone":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_key_tone);
                break;
            case "WaterMark":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_water_mark);
                break;
            case "LapseInterval":
                Name = ResourcesUtils.getString(R.string.settings_time_lapse);
                break;
            case "GpsInfo":
                Name = ResourcesUtils.getString(R.string.settings_gps_info);
                break;
            case "EdgSound":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "LuminaireFrequency":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "MotionDetection":
                Name = ResourcesUtils.getString(R.string.cam_settings_detection);
                break;
            case "G-Sensor":
            case "G-Sensor sensitivity":
                Name = ResourcesUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            case "WorkMode":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "AutoPowerOff":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "UsbMode":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_usb_mode);
                break;
            case "WDR":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_wdr);
                break;
            case "SPEEDOSD":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "TimeZoneSetting":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "BackRec":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_back_rec);
                break;
            case "StorageSpace":
                Name = ResourcesUtils.getString(R.string.settings_tf_card_storage);
                break;
            case "SpeedUnit":
                Name = ResourcesUtils.getString(R.string.hi_setting_bean_speed_unit);
                break;
            case "PictureInPicture":
                Name = ResourcesUtils.getString(R.string.live_pip);
                break;
            case "DateTimeSetting":
                Name = ResourcesUtils.getString(R.string.settings_date_time);
                break;
            // Any other key becomes the Name unchanged, so a new setting appears under its raw key
            // until a case is added here.
            default:
                Name = NameMain;
                break;
        }
    }

    // Maps a raw value from the camera to a localized label; unknown values are returned as they are
    private String initText(String ValueText) {
        // The null check must come before the switch, since switching on a null String throws
        // NullPointerException; a null value stays null in Item_title.
        if (ValueText == null) return null;
        Log.d("haisi", "initText " + ValueText);
        // Each recognized value returns a localized string at once; for example "5MIN" and "5MINS"
        // both give the five-minute label and "24 h" with a space matches like "24H", while
        // lower-case "on" is not matched.
        switch (ValueText) {
            case "OFF":
                return DashCamApplication.getAppContext().getString(R.string.settings_off);
            case "1MIN":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_1);
            case "3MIN":
            case "3MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_3);
            case "5MIN":
            case "5MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_5);
            case "10MIN":
            case "10MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_10);
            case "en":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_en);
            case "de":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_de);
            case "pl":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_pl);
            case "cz":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_cz);
            case "zh":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_zh);
            case "sk":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_sk);
            case "hu":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_hu);
            case "ON":
                return DashCamApplication.getAppContext().getString(R.string.settings_on);
            case "10DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_10days);
            case "15DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_15days);
            case "30DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_30days);
            case "60DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_60days);
            case "1FPS/S":
                return DashCamApplication.getAppContext().getString(R.string.setting_item);
            case "1/2S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_0_5);
            case "1/5S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_0_2);
            case "1S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_1);
            case "2H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_2h);
            case "1H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_1h);
            case "4H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_4h);
            case "HIGH":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_high);
            case "MIDDLE":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_mid);
            case "LOW":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_low);
            case "MUTE":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_mute);
            case "24H":
            case "24 h":
                return DashCamApplication.getAppContext().getString(R.string.settings_hour_24);
            case "12H":
            case "12 h":
                return DashCamApplication.getAppContext().getString(R.string.settings_hour_12);
            case "NORMAL":
                return DashCamApplication.getAppContext().getString(R.string.settings_normal);
            case "TIMELAPSE":
                return DashCamApplication.getAppContext().getString(R.string.settings_timelapse);
        }


        // Any unmatched value, including a different capitalisation such as "Off", comes back
        // unchanged.
        return ValueText;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Only updates the field; Item_title is not looked up again for the new cmd.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getName() {
        return Name;
    }

    /**
     * Stores the text as given; unlike the constructors it does not pass it through HiItemName.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getItem_title() {
        return Item_title;
    }

    /**
     * Stores the text as given, without initText translation.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }


    /**
     * Prints the stored, already localized texts, so the output depends on the device language.
     */
    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }
}
