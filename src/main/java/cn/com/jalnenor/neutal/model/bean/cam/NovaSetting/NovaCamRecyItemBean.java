/*
 * Builds one row for a settings list: it keeps the option index as given and turns the device's
 * option code into display text. The constructor runs setIdItem, which looks the code up in a
 * fixed table of string resources via ResourcesUtils.getString and falls back to the raw code when
 * no case matches. The selection flag is stored alongside so the row can show which option is
 * current.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.utils.ResourcesUtils;

import java.io.Serializable;

/**
 * TODO plus nova 设置中recyclerView内容
 */
public class NovaCamRecyItemBean implements Serializable {

    /**
     * Kept exactly as passed, with no parsing or range check.
     */
    private String mIndex;

    /**
     * Holds the translated label, not the code, once the constructor has run; a later setmId
     * overwrites it with no translation.
     */
    private String mId;

    private boolean isSelected = false;

    /**
     * id must not be null, since a switch on a null String throws NullPointerException. The
     * isSelected argument always replaces the field's false default.
     */
    public NovaCamRecyItemBean(String index, String id,boolean isSelected) {
        mIndex = index;
        setIdItem(id);
        this.isSelected = isSelected;

    }

    /**
     * Exact, case-sensitive match: "ON" maps to settings_on, while "on" hits default and is shown
     * as "on". Example: ("2", "5MIN", true) stores the settings_minute_5 text; ("3", "720P",
     * false) stores "720P" unchanged.
     */
    private void setIdItem(String id){
        switch (id){
            case "TC":
                mId = ResourcesUtils.getString(R.string.settings_language_tc);
                break;
            case "EN":
                mId = ResourcesUtils.getString(R.string.settings_language_en);
                break;
            case "SC":
                mId = ResourcesUtils.getString(R.string.settings_language_sc);
                break;
            case "ON":
                mId = ResourcesUtils.getString(R.string.settings_on);
                break;
            case "5MIN":
                mId = ResourcesUtils.getString(R.string.settings_minute_5);
                break;
            case "HIGH":
                mId = ResourcesUtils.getString(R.string.settings_audio_high);
                break;
            case "MED":
                mId = ResourcesUtils.getString(R.string.settings_audio_mid);
                break;
            case "3MIN":
                mId = ResourcesUtils.getString(R.string.settings_minute_3);
                break;
            case "LOW":
                mId = ResourcesUtils.getString(R.string.settings_audio_low);
                break;
            case "8H":
                mId = ResourcesUtils.getString(R.string.settings_hour_8);
                break;
            case "12H":
                mId = ResourcesUtils.getString(R.string.settings_hour_12);
                break;
            case "1MIN":
                mId = ResourcesUtils.getString(R.string.settings_minute_1);
                break;
            case "OFF":
                mId = ResourcesUtils.getString(R.string.settings_off);
                break;
            case "2MIN":
                mId = ResourcesUtils.getString(R.string.nova_setting_twomin); // 2分钟
                break;
            // Two codes share each of these labels, so either spelling the device sends yields the
            // same text.
            case "turn_off_recording":
            case "closeaudio":
                mId = ResourcesUtils.getString(R.string.nova_setting_close_audio); // 关闭声音
                break;
            case "turn_off_wifi":
            case "closewifi":
                mId = ResourcesUtils.getString(R.string.nova_setting_close_wifi); // 关闭wifi
                break;
            case "take_picture":
            case "capture":
                mId = ResourcesUtils.getString(R.string.nova_setting_capture); // 拍照
                break;
            case "openwifi":
            case "turn_on_wifi":
                mId = ResourcesUtils.getString(R.string.nova_setting_open_wifi); // 打开wifi
                break;
            case "open_recording":
            case "openaudio":
                mId = ResourcesUtils.getString(R.string.nova_setting_open_audio); // 打开声音
                break;
            case "FRONT":
                mId = ResourcesUtils.getString(R.string.nova_setting_record_f); // 记录前
                break;

            case "BEHIND":
                mId = ResourcesUtils.getString(R.string.nova_setting_record_b); // 记录后
                break;
            case "FRONT IS MAJOR":
                mId = ResourcesUtils.getString(R.string.nova_setting_record_fm); // 记录前为主
                break;
            case "BEHIND IS MAJOR":
                mId = ResourcesUtils.getString(R.string.nova_setting_record_bm); // 记录后为主
                break;
            case "10MIN":
                mId = ResourcesUtils.getString(R.string.nova_setting_tensmin); // 十分钟
                break;
            // Only this whole string matches; any other resolution pair falls through to default
            // and shows the raw code.
            case "1920x1080P30_640x480P30":
                mId = ResourcesUtils.getString(R.string.nova_settings_res); // 分辨率
                break;
            case "lock_the_video":
                mId = ResourcesUtils.getString(R.string.nova_setting_lock_the_video); // 锁定视频
                break;
            // Unknown codes are shown verbatim, so adding a translation means adding a case here.
            default:
                mId = id;
        }
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
