/*
 * Represents one row of a settings screen, which is either a section header built from a topic
 * name or an item whose device-side name is translated into a localized label. Header rows get a
 * section id from 0 to 6 and a localized SubTopic. Item rows get Name from HiItemName, and the
 * five-argument constructor also fills a current value in Item_title by matching cmd against the
 * shared DashCamApplication.mGSGetSettingList. That list must be populated before such items are
 * built, since the lookup runs once in the constructor and nothing here refreshes it. Unknown
 * topics and item names fall back to their raw text.
 */
package cn.com.jalnenor.neutal.model.bean.gs;

import android.util.Log;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.utils.ResourcesUtils;

public class GsSettingBean {
    //主题
    private String SubTopic;
    /**
     * On headers, the section index chosen by TopText (0 to 6, or the int default 0 for an unknown
     * topic); on items, the caller's value.
     */
    private int id;
    private int item;
    private String Name;
    /**
     * Stored exactly as the constructors receive it; nothing in this class interprets it.
     */
    private String Switch;
    //CMD
    private int cmd;

    /**
     * Current value text for an item: the six-argument constructor passes it in directly, the
     * five-argument one fills it from the shared list, and it stays null on headers or when no
     * entry matches.
     */
    private String Item_title;

    /**
     * Takes Item_title from the caller and never consults the shared setting list, so it can be
     * used even before that list is loaded.
     */
    public GsSettingBean(int id,int item,int cmd,String itemName,String switch_status,String item_title){
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = switch_status;
        Item_title = item_title;
        HiItemName(itemName);
    }

    /**
     * Header-row constructor: item, cmd, Name, Switch and Item_title are left at their defaults (0
     * or null), and only id and SubTopic are set.
     */
    public GsSettingBean(String title){
        TopText(title);
    }

    /**
     * Resolves the label first and then the current value; Item_title reflects the shared list as
     * it stands at this moment, so an empty list leaves it null.
     */
    public GsSettingBean(int id,int item,int cmd,String itemName,String switch_status){
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = switch_status;
        HiItemName(itemName);
        HiItemCmd(cmd);
    }

    /**
     * Scans every entry of the shared list and parses its command with Integer.parseInt, so a null
     * or non-numeric command throws NumberFormatException and aborts construction. Each match sets
     * Item_title to the entry's id, so when two entries share one cmd the later one in list order
     * wins; with no match Item_title is left unchanged.
     */
    private void HiItemCmd(int cmd){
        for(GsGetSettingBean.CurrentValuesBean settingBean : DashCamApplication.mGSGetSettingList){
            if(Integer.parseInt(settingBean.getCmd()) == cmd){
                if(Integer.parseInt(settingBean.getCmd()) == 1027){
                    this.Item_title = initText(StringParser.getUTF8XMLString(settingBean.getId()));
                }
                Log.d("haisi","GsItemCmd "+settingBean.getId()+";cmd-->"+settingBean.getCmd());
                this.Item_title = settingBean.getId();
            }
        }
    }

    /**
     * Picks a fixed section id and a localized heading for each known English topic key.
     * "Administration" and "System" share one heading string but keep distinct ids, 3 and 6. An
     * unknown topic such as "Network" keeps id 0, the same id as "Video", and shows its raw text
     * as the heading.
     */
    private void TopText(String topic){
        switch(topic){
            case "Video":
                id = 0;
                SubTopic = ResourcesUtils.getString(R.string.settings_video_settings);
                break;
            case "Voice":
                id = 1;
                SubTopic = ResourcesUtils.getString(R.string.settings_audio_settings);
                break;
            case "Parking monitoring":
                id = 2;
                SubTopic = ResourcesUtils.getString(R.string.settings_parking_mode);
                break;
            case "Administration":
                id = 3;
                SubTopic = ResourcesUtils.getString(R.string.settings_system_settings);
                break;
            case "Record":
                id = 4;
                SubTopic = ResourcesUtils.getString(R.string.live_video_stop);
                break;
            case "Alert":
                id = 5;
                SubTopic = ResourcesUtils.getString(R.string.settings_alert);
                break;
            case "System":
                id = 6;
                SubTopic = ResourcesUtils.getString(R.string.settings_system_settings);
                break;
                default:
                    SubTopic = topic;
                    break;
        }
    }


    /**
     * Translates a raw value into localized text through the application context, returning null
     * for null input and the input itself for unknown values. Its table overlaps
     * GsResolutionBean.initText but differs from it: this one has no "MID", "LEVEL0" or plain
     * "1FPS" case, and "1FPS/S" maps to setting_item rather than to a frame-rate label.
     */
    private String initText(String str){
        // Returns early because the switch below would throw NullPointerException on a null
        // string.
        if(str == null){
            return null;
        }
        String resolutionText;
        Log.d("haisi","initText "+str);
        switch (str) {
            case "NORMAL":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_normal);
                break;
            case "Middle":
            case "MIDDLE":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_audio_mid);
                break;
            case "1MIN":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3MINS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_minute_10);
                break;
            case "HIGH":
            case "High":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_audio_high);
                break;
            case "LOW":
            case "Low":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_audio_low);
                break;
            case "MUTE":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_audio_mute);
                break;
            case "OFF":
            case "Off":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_off);
                break;
            case "ON":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_on);
                break;
            case "1/5S":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_second_0_2);
                break;
            case "1/2S":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_second_0_5);
                break;
            case "1S":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_second_1);
                break;
            case "TIMELAPSE":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_timelapse);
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

            case "en":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_en);
                break;
            case "zh":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_zh);
                break;
            case "Korean":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_korean);
                break;
            case "Spanish":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_spanish);
                break;
            case "French":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_french);
                break;
            case "Japanese":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_japanese);
                break;
            case "TChinese":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_tc);
                break;
            case "Vietnam":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_vietnam);
                break;
            case "de":
            case "German":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_de);
                break;
            case "Thai":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_thai);
                break;
            case "hu":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_hu);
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
            case "English":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_en);
                break;
            case "SChinese":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.settings_language_sc);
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
            case "1FPS/S":
                resolutionText = DashCamApplication.getAppContext().getString(R.string.setting_item);
                break;
            // Any value without a case comes back unchanged, so for example "1080P" is displayed
            // as received.
            default:
                resolutionText = str;
        }
        return resolutionText;
    }


    /**
     * Maps the device's item identifier to a localized label through ResourcesUtils. Matching is
     * exact and case-sensitive, so "G-Sensor" and "G-Sensor sensitivity" each need their own case
     * to reach the same label. A null itemName throws NullPointerException at the switch.
     */
    private void HiItemName(String itemName){
        Log.d("haisi","HiItemName "+itemName);
        switch(itemName){
            case "LoopRecord":
                this.Name = ResourcesUtils.getString(R.string.settings_loop_recording);
                break;
            case "BootSound":
                this.Name = ResourcesUtils.getString(R.string.settings_boot_up_tone);
                break;
            case "KeyTone":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_key_tone);
                break;

            case "G-Sensor":
                this.Name = ResourcesUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            case "G-Sensor sensitivity":
                this.Name = ResourcesUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            case "ParkingMode":
                this.Name = ResourcesUtils.getString(R.string.setting_parkingmode);
                break;
            case "ParkingMonitorSensitivity":
                this.Name = ResourcesUtils.getString(R.string.setting_parkingmonitorsensitivity);
                break;
            case "MIRROR":
                this.Name = ResourcesUtils.getString(R.string.setting_mirror);
                break;
            case "Resolution":
                this.Name = ResourcesUtils.getString(R.string.settings_resolution);
                break;
            case "MotionDetection":
                this.Name = ResourcesUtils.getString(R.string.cam_settings_detection);
                break;
            case "TIMEOSD":
                this.Name = ResourcesUtils.getString(R.string.settings_time_stamp);
                break;
            case "LicensePlateOSD":
                this.Name = ResourcesUtils.getString(R.string.setting_licenseplateosd);
                break;

            case "ScreenDormant":
                this.Name = ResourcesUtils.getString(R.string.settings_auto_sleep);
                break;
            case "StorageSpace":
                this.Name = ResourcesUtils.getString(R.string.settings_tf_card_storage);
                break;
            case "Audio":
                this.Name = ResourcesUtils.getString(R.string.settings_mic);
                break;
            case "Language":
                this.Name = ResourcesUtils.getString(R.string.dash_language);
                break;
            case "LdwsSensitivity":
                this.Name = ResourcesUtils.getString(R.string.settings_ldwssensitivity);
                break;
            case "ADAS_FVSA":
                this.Name = ResourcesUtils.getString(R.string.settings_adas_fvsa);
                break;
            case "ADAS_SPEED":
                this.Name = ResourcesUtils.getString(R.string.settings_adas_speed);
                break;
            case "ADAS_LDWS":
                this.Name = ResourcesUtils.getString(R.string.settings_adas_ldws);
                break;
            case "DateTimeSetting":
                this.Name = ResourcesUtils.getString(R.string.settings_date_time);
                break;
            case "TimeZoneSetting":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "EdogVersionInfo":
                this.Name = ResourcesUtils.getString(R.string.settings_edog_version_info);
                break;
            case "ResetSystem":
                this.Name = ResourcesUtils.getString(R.string.settings_reset_device);
                break;
            case "About":
                this.Name = ResourcesUtils.getString(R.string.main_about);
                break;
            case "VoiceControl":
                this.Name = ResourcesUtils.getString(R.string.setting_voicecontrol);
                break;
            case "VoiceTips":
                this.Name = ResourcesUtils.getString(R.string.setting_voicetips);
                break;
            case "EdgSound":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "WaterMark":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_water_mark);
                break;
            case "RecordType":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_record_type);
                break;
            case "WorkMode":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "GPSOSD":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "AdjustGPSSpeed":
                this.Name = ResourcesUtils.getString(R.string.settings_adjust_gps_speed);
                break;
            case "GpsInfo":
                this.Name = ResourcesUtils.getString(R.string.settings_gps_info);
                break;
            case "SPEEDOSD":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "SpeedUnit":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_speed_unit);
                break;
            case "BITMAPOSD":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "CARNUMOSD":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_car_osd);
                break;
            case "Wifi":
                this.Name = ResourcesUtils.getString(R.string.settings_wifi);
                break;
            case "AutoPowerOff":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "LuminaireFrequency":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "VideoEncode":
                this.Name = ResourcesUtils.getString(R.string.settings_encoding_format);
                break;
            case "Volume":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_volume);
                break;
            case "BackRec":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_back_rec);
                break;
            // The driver-name and plate-number items both show the same dash_plate_car label.
            case "Drivers Name":
                this.Name = ResourcesUtils.getString(R.string.dash_plate_car);
                break;
            case "PlateNumber":
                this.Name = ResourcesUtils.getString(R.string.dash_plate_car);
                break;
            case "WDR":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_wdr);
                break;
            case "LapseInterval":
                this.Name = ResourcesUtils.getString(R.string.settings_time_lapse);
                break;
            case "DistortionCorrection":
                this.Name = ResourcesUtils.getString(R.string.settings_distortion_correction);
                break;
            case "UsbMode":
                this.Name = ResourcesUtils.getString(R.string.hi_setting_bean_usb_mode);
                break;
            case "Format Remind":
                this.Name = ResourcesUtils.getString(R.string.settings_format_remind);
                break;
            case "Format SD":
                this.Name = ResourcesUtils.getString(R.string.settings_format_tf_card);
                break;
            case "Fatigue Drive":
                this.Name = ResourcesUtils.getString(R.string.settings_fatigue_drive);
                break;


            case "Streaming Rear":
                this.Name = ResourcesUtils.getString(R.string.settings_streaming_rear);
                break;
            case "PictureInPicture":
                this.Name = ResourcesUtils.getString(R.string.live_pip);
                break;
            // Shares its label resource with the "Parking monitoring" header heading set in
            // TopText.
            case "ParkingMonitor":
                this.Name = ResourcesUtils.getString(R.string.settings_parking_mode);
                break;
            case "ParkingTime":
                this.Name = ResourcesUtils.getString(R.string.setting_parking_time);
                break;
                // Unlisted identifiers are shown verbatim, so new device items still appear, just
                // without localization.
                default:
                    Name = itemName;
                    break;
        }

    }



    public int getCmd() {
        return cmd;
    }

    /**
     * Changing cmd afterwards does not rerun HiItemCmd, so Item_title keeps the value found at
     * construction.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getId() {
        return id;
    }

    /**
     * On a header row this replaces the section id that TopText chose from the topic.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    /**
     * Stores the text as given; no localization lookup is applied.
     */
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
     * Replaces the translated label as given; HiItemName is not applied to the new value.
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
     * Stores raw text; initText is not applied, unlike the lookup path used during construction.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }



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
