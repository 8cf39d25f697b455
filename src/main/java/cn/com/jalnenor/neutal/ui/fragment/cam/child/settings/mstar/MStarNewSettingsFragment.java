/*
 * Builds a settings page for a connected camera. initUI hides every optional row and then shows
 * rows according to Constant.DF_SSID. Each onResume runs initMenu, which asks the device for its
 * firmware version and for all Camera.Menu.* values. Reply lines are parsed into the str* fields,
 * many of them through translate, and most updates post a what code so that weakHandler copies
 * that field into its view. Taps reach onViewClicked: list settings open MstarSettinglistActivity,
 * switches go through settingsBtn, which sends the opposite ON/OFF value, and reset and format
 * first ask for confirmation.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * MStar 设置页
 */
public class MStarNewSettingsFragment extends BaseCompatFragment {

    /**
     * A switch counts as on when its stored value contains this text, not only when it equals it.
     * So "ON" or any longer value holding ON counts as on, while "OFF" counts as off because it
     * has no ON in it.
     */
    private static final String STATUS_ON = "ON";

    /**
     * These are message what codes for mWeakHandler. Each one selects the case in handleMessage
     * that copies one cached field into one view, so the codes must stay distinct across this
     * block and the blocks below.
     */
    private static final int HANDLER_RES = 1;
    private static final int HANDLER_EXP = 2;
    private static final int HANDLER_LOOP = 3;
    private static final int HANDLER_G_SENSOR = 4;
    private static final int HANDLER_TIME_STAMP = 5;
    private static final int HANDLER_SPEED_STAMP = 6;
    private static final int HANDLER_GPS_STAMP = 7;
    private static final int HANDLER_ADAS = 8;
    private static final int HANDLER_E_DOG = 9;
    private static final int HANDLER_PARKING = 16;
    private static final int HANDLER_LANGUAGE = 17;
    private static final int HANDLER_VOLUME = 18;
    private static final int HANDLER_KEY_TONE = 19;
    private static final int HANDLER_SPEED_UNIT = 20;
    private static final int HANDLER_VERSION = 21;
    private static final int HANDLER_LCD_POWER = 22;
    private static final int HANDLER_POWER_SAVING = 23;
    private static final int HANDLER_FLICKER = 24;
    private static final int HANDLER_TIME_LAPSE = 25;
    private static final int HANDLER_TIME_LAPSE_FPS = 39;
    private static final int HANDLER_TIME_LAPSE_POWER_OFF = 40;

    private static final int HANDLER_RADAR_VERSION = 32;
    private static final int HANDLER_RADAR = 33;
    private static final int HANDLER_SPEED_ADJUST = 34;
    private static final int HANDLER_SPEED_LIMIT = 35;
    private static final int HANDLER_VOICE = 36;
    private static final int HANDLER_VOLUME_SET = 37;
    private static final int HANDLER_TIME_SET = 38;

    private static final int HANDLER_VOICE_CONTROL = 280;
    private static final int HANDLER_SDINFO = 281;

    /**
     * The five codes from here on are handled by cases that first check their target view for null
     * and return early when it is missing.
     */
    private static final int HANDLER_MODE_SETTING = 288;
    private static final int HANDLER_OVERSPEED_SETTING = 289;
    private static final int HANDLER_SPEED_FINE_ADJUSTMENT = 290;
    private static final int HANDLER_E_DOG_VERSION_INFO  = 291;
    private static final int HANDLER_E_DOG_RADARMODE_STAMP = 292;

    /**
     * 录像分辨率
     */
    TextImageView tivRes;
    /**
     * Holds the translated resolution text. It is shown in tivRes and also handed to the list
     * screen as the current selection when the row is tapped.
     */
    private String strRes;

    /**
     * 行车记录仪 按钮
     */
    TextImageView tv_drive;

    /**
     * sd卡容量
     */
    ConstraintLayout clSd;
    TextView tv_sd;

    /**
     * 曝光
     */
    ConstraintLayout clExp;
    TextImageView tivExp;
    /**
     * Holds the translated exposure text. An EV token such as "EVN100" ends up as that step's
     * localized label.
     */
    private String strExp;

    /**
     * 循环录像
     */
    TextImageView tivLoop;
    /**
     * Holds the translated loop-recording text. A minute token such as "3MIN" becomes the 3-minute
     * label.
     */
    private String strLoop;

    /**
     * gsensor
     */
    ConstraintLayout clGSensor;
    TextImageView tivGSenor;
    private String strGSensor;

    /**
     * 添加时间水印
     */
    private final String DateStamp_Type = "addDatestamp";
    /**
     * Holds the raw date-stamp value, such as "ON" or "OFF". It starts as "OFF", so a tap made
     * before the first config reply still makes settingsBtn send "ON". Once the device answers OK,
     * settingsBtn overwrites it with the value it sent.
     */
    private String addDatestampValue = "OFF";
    ConstraintLayout clTimeStamp;
    SwitchCompat scTimeStamp;

    /**
     * 添加时速水印
     */
    private final String SpeedStamp_Type = "addSpeedstamp";
    /**
     * Holds the raw speed-stamp value. It stays null until a config line for it arrives, and
     * settingsBtn does nothing while it is null or empty.
     */
    private String strSpeedStamp;
    ConstraintLayout clSpeedStamp;
    SwitchCompat scSpeedStamp;

    /**
     * 添加GPS水印
     */
    private final String GPSStamp_Type = "addGpsstamp";
    private String strGPSStamp;
    ConstraintLayout clGPSStamp;
    SwitchCompat scGPSStamp;

    /**
     * ADAS
     */
    private final String ADAS_Type = "addADAS";
    private String strADAS;
    ConstraintLayout clADAS;
    SwitchCompat scADAS;

    /**
     * E-dog
     */
    ConstraintLayout clEDog;
    TextImageView tivEDog;
    /**
     * Holds the translated E-dog state text, which is also passed to the list screen as the
     * current choice.
     */
    private String strEDog;

    /**
     * 停车监控
     */
    private final String ParkMode_Type = "addParkmode";
    private String strParking;
    ConstraintLayout clPark;
    SwitchCompat scParking;

    /**
     * 语言
     */
    ConstraintLayout clLanguage;
    TextImageView tivLanguage;
    /**
     * Holds the translated language name. Tokens such as "English" or "Polish" map to localized
     * names in translate.
     */
    private String strLanguage;

    /**
     * 音量
     */
    ConstraintLayout clVolume;
    TextImageView tivVolume;
    /**
     * Holds the translated addVolume text. It is kept separate from strVolumeS, which holds the
     * raw Camera.Menu.Volume value.
     */
    private String strVolume;

    /**
     * 按键音
     */
    private final String KeyTone_Type = "addKeysound";
    /**
     * Holds the raw key-tone value. settingsBtn toggles it and the handler shows it as a switch.
     */
    private String strKeyTone;
    ConstraintLayout clKeyTone;
    SwitchCompat scKeyTone;

    /**
     * 录音
     */
    ConstraintLayout clSoundRecord;
    SwitchCompat scSoundRecord;

    /**
     * 系统速度单位
     */
    ConstraintLayout clSpeedUnit;
    TextImageView tivSpeedUnit;
    /**
     * Holds the raw speed-unit value, shown as received without going through translate.
     */
    private String strSpeedUnit;

    /**
     * 设备信息
     */
    ConstraintLayout clGpsInformationStatus;
    
    /**
     * 重置按钮
     */
    TextImageView tivResetStar;

    /**
     * 固件版本
     */
    ConstraintLayout clVersion;
    /**
     * Filled only by the HANDLER_VERSION case, which copies strVersion into it.
     */
    TextView tvVersion;
    /**
     * Holds the firmware version text with everything from the first '@' onward removed. Only the
     * version reply in initMenu sets it.
     */
    private String strVersion;

    /**
     * LCD背光调适
     */
    ConstraintLayout clLcd;
    TextImageView tivLCDPower;
    /**
     * Holds the translated LCD power text, shown in tivLCDPower and passed to the list screen.
     */
    private String strLCDPower;

    /**
     * 时间水印设置
     */
    ConstraintLayout clTSet;
    TextImageView tvTSet;
    /**
     * Holds the translated RecStamp text. It starts as "OFF" so the list screen gets a non-null
     * current value before the config reply arrives.
     */
    private String recStampValue = "OFF";

    /**
     * 音量设置
     */
    ConstraintLayout clVSet;
    TextImageView tvVSet;
    /**
     * Holds the raw value of the Camera.Menu.Volume line, stored without translate.
     */
    private String strVolumeS;

    /**
     * 语音
     */
    ConstraintLayout clVS;
    /**
     * The DT380 branch in initUI shows clVS and clVSW and hides clDrive. No other branch touches
     * these three views.
     */
    ConstraintLayout clVSW;
    ConstraintLayout clDrive;
    SwitchCompat scVoice;
    private String strVoice;
    /**
     * Like the other *_Type keys, this is final with a literal initializer, which makes it a
     * constant expression. That lets the switch in settingsBtn use it as a case label; removing
     * final would break that switch.
     */
    private final String Voice_Type = "addVoiceControl";

    /**
     * 低功耗模式
     */
    ConstraintLayout clPowerSaving;
    TextImageView tivPowerSaving;
    private String strPowerSaving;

    /**
     * 防闪烁模式
     */
    ConstraintLayout clFlicker;
    TextImageView tivFlicker;
    /**
     * Holds the raw flicker value, shown without translate, unlike most list rows.
     */
    private String strFlicker;

    /**
     * e-dog版本信息
     */
    ConstraintLayout clRDVersion;
    TextView tvRDVersion;
    /**
     * Holds the raw value of the EdogVersion line, shown untranslated in tvRDVersion.
     */
    private String strRDVersion;

    /**
     * 雷达开关
     */
    ConstraintLayout clRadar;
    SwitchCompat scRadar;
    /**
     * Holds the raw radar value. The handler checks the radar switch when this value contains ON.
     */
    private String strRadar;
    /**
     * Unlike the short add* keys, this toggle key carries the full Camera.Menu. prefix.
     * settingsBtn sends whichever form is stored here unchanged.
     */
    private final String Radar_Type = "Camera.Menu.Radar";

    /**
     * 速度调整
     */
    ConstraintLayout clSpeedAdjust;
    TextImageView tvSpeedAdjust;
    /**
     * Holds the raw speed-adjust value, shown and passed to the list screen as received.
     */
    private String strSpeedAdjust;

    /**
     * 超速提醒
     */
    ConstraintLayout clSpeedLimit;
    TextImageView tvSpeedLimit;
    /**
     * Holds the translated speed-limit text; for example "LIMIT100" becomes its localized label.
     */
    private String strSpeedLimit;

    /**
     * 格式化按钮
     */
    TextImageView tvStorage;

    /**
     * Created in initData and used by every reply callback to hand parsed values over to the
     * views. onDestroy clears its queue.
     */
    private Handler mWeakHandler;
    /**
     * Source of every device request on this page: the reads in initMenu, the toggles in
     * settingsBtn, and the reset and format commands.
     */
    private Repository repository;

    /**
     * Fed from the same Camera.Menu.Timelapse line as strTimeLapseFps, so after each config read
     * the switch and the fps text come from one value. A successful toggle updates only this
     * field.
     */
    private String strTimeLapse;
    private final String TimeLapse_Type = "Camera.Menu.Timelapse";
    ConstraintLayout clTimeLapse;
    SwitchCompat scTimeLapse;

    /**
     * 延时摄影fps
     */
    ConstraintLayout clTimeLapseFps;
    TextImageView tivTimeLapseFps;
    private String strTimeLapseFps;
    /**
     * Names the option list passed to the list screen for the fps row. It becomes
     * time_lapse_fps_list_ plus the fifth function digit when that digit is 1, 2 or 3. Otherwise
     * it keeps its earlier value, which is null on a fresh fragment.
     */
    private String timeLapseFpsListRes;


    /**
     * 延时摄影低功耗
     */
    ConstraintLayout clTimeLapsePowerOff;
    TextImageView tivTimeLapsePowerOff;
    private String strTimeLapsePowerOff;
    /**
     * Follows the same rule as timeLapseFpsListRes, using the prefix time_lapse_power_off_list_.
     */
    private String timeLapsePowerOffListRes;

    /**
     * E-dog安全模式
     */
    ConstraintLayout clModeSetting;
    TextImageView tivModeSetting;
    /**
     * Holds the translated E-dog mode text, read with item.replace on the full key.
     */
    private String strModeSetting;

    /**
     * 速度微调
     */
    ConstraintLayout clSpeedFineAdjustment;
    TextImageView tivSpeedFineAdjustment;
    /**
     * Holds the translated fine-adjust text; tokens such as "PLUS2" or "LESS4" map to their
     * labels.
     */
    private String strSpeedFineAdjustment;

    /**
     * 持续超速告警
     */
    ConstraintLayout clEnduranceOverspeedSetting;
    TextImageView tivEnduranceOverspeedSetting;
    /**
     * Holds the translated cruise-speed text read from the edogCruisespeedsetting line.
     */
    private String strOverspeedSetting;

    /**
     * e-dog连接状态
     */
    private String strEDogIsConnected;
    /**
     * Shown only while the last addEdogstatus line contains "Connection". Its visibility is set
     * directly in the config callback rather than through the handler.
     */
    ConstraintLayout clEDogSetting;
    /**
     * e-dog版本信息
     */
    TextView tvEdogVersionInfo;
    /**
     * Holds the translated E-dog version text. Tokens that translate does not know pass through
     * unchanged.
     */
    private String strEdogVersionInfo;
    /**
     * e-dog警示切换
     */
    private final String Edog_Radarmode = "edogRadarmode";
    SwitchCompat scWarningSwitch;
    /**
     * Holds the raw, untrimmed radar-mode value. The handler tests it with contains(ON) and
     * settingsBtn toggles it.
     */
    private String strEdogRadarmode;

    /**
     * Creates the repository and the handler. initMenu, which runs from onResume, depends on both
     * being set before it is called.
     */
    @Override
    public void initData() {
        super.initData();
        repository = new Repository();
        // The handler is created with no Looper argument, so it binds to the Looper of the thread
        // running initData, and its messages are handled on that thread.
        mWeakHandler = new weakHandler(this);
        mWeakHandler.sendMessageDelayed(Message.obtain(), 60 * 1000);
    }

    /**
     * Resets row visibility for the current device. Every optional row is hidden, the version and
     * exposure rows are shown, and then one branch keyed on Constant.DF_SSID shows or hides more.
     * Rows that initMenu controls later (time-lapse fps and power-off, parking, G-sensor, E-dog
     * settings) can still change when the version and config replies arrive.
     */
    @Override
    public void initUI(View mRoot, Bundle savedInstanceState) {
        clExp.setVisibility(View.GONE);
        clTimeStamp.setVisibility(View.GONE);
        clSpeedStamp.setVisibility(View.GONE);
        clGPSStamp.setVisibility(View.GONE);
        clADAS.setVisibility(View.GONE);
        clEDog.setVisibility(View.GONE);
        clPark.setVisibility(View.GONE);
        clFlicker.setVisibility(View.GONE);
        clLanguage.setVisibility(View.GONE);
        clVolume.setVisibility(View.GONE);
        clKeyTone.setVisibility(View.GONE);
        clSpeedUnit.setVisibility(View.GONE);
        tivResetStar.setVisibility(View.GONE);
        clVSet.setVisibility(View.GONE);
        clTSet.setVisibility(View.GONE);
        clTimeLapse.setVisibility(View.GONE);
        clTimeLapseFps.setVisibility(View.GONE);
        clTimeLapsePowerOff.setVisibility(View.GONE);
        clRDVersion.setVisibility(View.GONE);
        clRadar.setVisibility(View.GONE);
        clSpeedAdjust.setVisibility(View.GONE);
        clSpeedLimit.setVisibility(View.GONE);
        tvStorage.setVisibility(View.GONE);
        clLcd.setVisibility(View.GONE);
        clPowerSaving.setVisibility(View.GONE);
        // The version row is shown by default; only the Z280 branch below hides it.
        clVersion.setVisibility(View.VISIBLE);

        // Exposure is shown for every device after the blanket hide; the D100 branch hides it
        // again.
        clExp.setVisibility(View.VISIBLE);
        List<ConstraintLayout> mView = new ArrayList<>();
        // At most one branch runs. An SSID that matches none of them keeps the default set: the
        // version and exposure rows, with everything hidden above still hidden.
        if (Constant.DF_SSID.equals("Z300")) {
            clTimeLapse.setVisibility(View.VISIBLE);
            clRDVersion.setVisibility(View.VISIBLE);
            clRadar.setVisibility(View.VISIBLE);
            clFlicker.setVisibility(View.VISIBLE);
            clSpeedAdjust.setVisibility(View.VISIBLE);
            clSpeedLimit.setVisibility(View.VISIBLE);
            tvStorage.setVisibility(View.VISIBLE);
        } else if ("BL990".equals(Constant.DF_SSID)) {
            clLcd.setVisibility(View.VISIBLE);
            clPowerSaving.setVisibility(View.VISIBLE);
            clFlicker.setVisibility(View.VISIBLE);
        } else if ("Z280".equals(Constant.DF_SSID)) {
            // Z280 is the only branch that hides the firmware version row.
            clVersion.setVisibility(View.GONE);
            clFlicker.setVisibility(View.VISIBLE);
        } else if (Constant.DF_SSID.equals("HS996B")
                || Constant.DF_SSID.equals("HS880B")
                || Constant.DF_SSID.equals("F990")) {
            clFlicker.setVisibility(View.VISIBLE);
        } else if (Constant.DF_SSID.equals("HS900")) {
            clFlicker.setVisibility(View.VISIBLE);
        } else if (Constant.DF_SSID.equals("V280")) {
            clLcd.setVisibility(View.VISIBLE);
            clFlicker.setVisibility(View.VISIBLE);
        } else if (Constant.DF_SSID.equals("DT380")) {
            clFlicker.setVisibility(View.VISIBLE);

            clVS.setVisibility(View.VISIBLE);
            clVSW.setVisibility(View.VISIBLE);
            // For DT380, the drive-recorder and SD rows give way to the voice rows and the reset
            // button.
            clDrive.setVisibility(View.GONE);
            clSd.setVisibility(View.GONE);
            tivResetStar.setVisibility(View.VISIBLE);
        } else if (Constant.DF_SSID.equals("D100")) {
            clFlicker.setVisibility(View.VISIBLE);
            tivResetStar.setVisibility(View.VISIBLE);
            clVSet.setVisibility(View.VISIBLE);
            clTimeStamp.setVisibility(View.VISIBLE);
            // This runs after the earlier show, so D100 ends with exposure hidden.
            clExp.setVisibility(View.GONE);
        }

        for (View item : mView) {
            item.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Re-reads the firmware version and all menu values every time the page is shown, so a change
     * made on the list screen appears when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMenu();
        Log.d("test", "onResume");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_m_star_settings;
    }

    /**
     * Removing every queued message before the fragment is destroyed stops late replies from
     * updating views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        mWeakHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Single ButterKnife click entry for the listed ids. Multi-choice rows go to settingsList with
     * a key ending in '=' plus the current text; switch ids go to settingsBtn with their toggle
     * key; Wi-Fi, reset and format open their own flows. A SwitchCompat has already flipped its
     * checked state by the time this runs, so settingsBtn only needs to undo it on failure.
     */
    @OnClick({R.id.cl_res,
            R.id.cl_exp,
            R.id.cl_loop,
            R.id.cl_g_sensor,
            R.id.cl_time_stamp_set,
            R.id.cl_e_dog,
            R.id.cl_gps_information_status,
            R.id.tiv_wifi_star,
            R.id.cl_language,
            R.id.cl_volume,
            R.id.cl_speed_unit,
            R.id.tiv_format_star,
            R.id.tiv_reset_star,
            R.id.sc_time,
            R.id.sc_speed,
            R.id.sc_gps,
            R.id.cl_volume_set,
            R.id.sc_voice_switch,
            R.id.sc_adas,
            R.id.sc_key_tone,
            R.id.sc_parking,
            R.id.cl_power_saving,
            R.id.cl_lcd_power,
            R.id.cl_flicker,
            R.id.cl_time_lapse_fps,
            R.id.sc_time_lapse,
            R.id.sc_radar,
            R.id.cl_speed_adjust,
            R.id.cl_speed_limit,
            R.id.cl_time_lapse_power_off,
            R.id.cl_mode_setting,
            R.id.cl_speed_fine_adjustment,
            R.id.cl_endurance_overspeed_setting,
            R.id.sc_warning_switch})
    public void onViewClicked(View view) {
        Intent intent;
        String type;
        switch (view.getId()) {
            case R.id.cl_res:
                /* 分辨率设置 */
                settingsList("Camera.Menu.VideoRes=", strRes);
                break;
            case R.id.cl_exp:
                /* 曝光设置 */
                settingsList("Camera.Menu.EV=", strExp);
                break;
            case R.id.cl_loop:
                /* 循环录像设置 */
                settingsList("Camera.Menu.LoopingVideo=", strLoop);
                break;
            case R.id.cl_g_sensor:
                /* gsensor设置 */
                settingsList("Camera.Menu.GSensor=", strGSensor);
                break;
            case R.id.cl_time_stamp_set:
                /* 设置时间戳 */
                settingsList("Camera.Menu.RecStamp=", recStampValue);
                break;
            case R.id.cl_e_dog:
                /* E-Dog */
                settingsList("Camera.Menu.addEdogstate=", strEDog);
                break;
            case R.id.cl_gps_information_status:
                /* 设备信息 */
                intent = new Intent(getActivity(), NewMstarSGActivity.class);
                // The extra carries the localized GPS-info title under the key NEW_HI_SG for the
                // opened activity.
                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(intent);
                // overridePendingTransition applies to the activity started just before it, so it
                // has to follow startActivity to slide the new screen in from the right.
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                break;
            case R.id.tiv_wifi_star:
                /* 设置wifi */
                startActivity(MstarSSIDActivity.class);
                //结束本页面
                Objects.requireNonNull(getActivity()).finish();
                // The host activity is finished right after the SSID screen starts, so this page
                // is not waiting underneath when that screen closes. Objects.requireNonNull throws
                // if the fragment is already detached.
                break;

            case R.id.cl_language:
                /* 语言设置 */
                settingsList("Camera.Menu.addLanguage=", strLanguage);
                break;
            case R.id.cl_volume:
                /* 音量设置 */
                settingsList("Camera.Menu.addVolume=", strVolume);
                break;
            case R.id.cl_volume_set:
                /* 设置音量 */
                settingsList("Camera.Menu.Volume=", strVolumeS);
                break;
            case R.id.cl_speed_unit:
                /* 单位速度设置 */
                settingsList("Camera.Menu.addSpeedUnit=", strSpeedUnit);
                break;
            case R.id.tiv_format_star:
                /* 格式化tf卡 */
                formatTFCard();
                break;
            case R.id.tiv_reset_star:
                /* 重置系统 */
                resetSystem();
                break;
            case R.id.sc_time:
                /* 添加时间水印 */
                type = DateStamp_Type;
                settingsBtn(type, addDatestampValue, scTimeStamp);
                break;
            case R.id.sc_speed:
                /* 添加速度水印 */
                type = SpeedStamp_Type;
                settingsBtn(type, strSpeedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps:
                /* 添加gps水印 */
                type = GPSStamp_Type;
                settingsBtn(type, strGPSStamp, scGPSStamp);
                break;
            case R.id.sc_adas:
                /* 添加adas水印 */
                type = ADAS_Type;
                settingsBtn(type, strADAS, scADAS);
                break;
            case R.id.sc_key_tone:
                /* 添加按键音 */
                type = KeyTone_Type;
                settingsBtn(type, strKeyTone, scKeyTone);
                break;
            case R.id.sc_parking:
                /* 添加停车监控 */
                type = ParkMode_Type;
                settingsBtn(type, strParking, scParking);
                break;
            case R.id.sc_voice_switch:
                /* 语音设置开关 */
                type = Voice_Type;
                settingsBtn(type, strVoice, scVoice);
                break;
            case R.id.cl_power_saving:
                /* 电源模式设置 */
                settingsList("Camera.Menu.PowerSaving=", strPowerSaving);
                break;
            case R.id.cl_lcd_power:
                /* 屏幕亮度设置 */
                settingsList("Camera.Menu.LCDPower=", strLCDPower);
                break;
            case R.id.cl_flicker:
                /* 防闪烁设置 */
                settingsList("Camera.Menu.Flicker=", strFlicker);
                break;
            case R.id.cl_time_lapse_fps:
                /* 延时摄影fps */
                settingsList("Camera.Menu.Timelapse=", strTimeLapseFps, timeLapseFpsListRes);
                break;
            case R.id.cl_time_lapse_power_off:
                /* 延时摄影低功耗 */
                settingsList("Camera.Menu.TimelapsePowerOff=", strTimeLapsePowerOff, timeLapsePowerOffListRes);
                break;
            case R.id.cl_mode_setting:
                /* E-dog安全模式 */
                settingsList("Camera.Menu.edogModesetting=", strModeSetting);
                break;
            case R.id.cl_speed_fine_adjustment:
                /* 速度微调 */
                settingsList("Camera.Menu.edogSpeedtrimming=", strSpeedFineAdjustment);
                break;
            case R.id.cl_endurance_overspeed_setting:
                /* 持续超速告警 */
                settingsList("Camera.Menu.edogCruisespeedsetting=", strOverspeedSetting);
                break;
            case R.id.sc_warning_switch:
                /* e-dog警示切换 */
                type = Edog_Radarmode;
                settingsBtn(type, strEdogRadarmode, scWarningSwitch);
                break;
            case R.id.sc_time_lapse:
                /* 延时摄影开关 */
                type = TimeLapse_Type;
                settingsBtn(type, strTimeLapse, scTimeLapse);
                break;
            case R.id.sc_radar:
                /* 雷达开关 */
                type = Radar_Type;
                settingsBtn(type, strRadar, scRadar);
                break;
            case R.id.cl_speed_adjust:
                /* 速度调准 */
                settingsList("Camera.Menu.Speedadjust=", strSpeedAdjust);
                break;
            case R.id.cl_speed_limit:
                /* 超速提醒 */
                settingsList("Camera.Menu.SpeedLimitAlert=", strSpeedLimit);
                break;
        }
    }

    /**
     * Opens the shared list screen for one setting. The key, such as "Camera.Menu.EV=", picks the
     * setting, and the current text marks the selected entry; a null current value is passed
     * through as it is.
     */
    private void settingsList(String type, String selectStr) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", type);
        intent.putExtra("arg_key_mstar_setting_position", selectStr);
        startActivity(intent);
    }

    /**
     * Adds a list-name extra for settings whose option list depends on the firmware. listStr may
     * be null when the version reply did not set it.
     */
    private void settingsList(String type, String selectStr, String listStr) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", type);
        intent.putExtra("arg_key_mstar_setting_position", selectStr);
        intent.putExtra("arg_key_mstar_setting_res", listStr);
        startActivity(intent);
    }

    /**
     * Variant that passes the option list itself as a String array instead of a list name.
     */
    private void settingsList(String type, String selectStr, String[] mList) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", type);
        intent.putExtra("arg_key_mstar_setting_position", selectStr);
        intent.putExtra("arg_key_mstar_setting_list", mList);
        startActivity(intent);
    }

    /**
     * Flips one on/off setting on the device and keeps the matching field in step. Trace with
     * value "ON": switchStatus is "OFF", a set request goes out with the type and "OFF", and on a
     * reply holding OK the field for that type becomes "OFF". On any other reply the switch is set
     * back to checked, because "ON".equals(value) is true, and a failure snackbar appears.
     */
    private void settingsBtn(String type, String value, SwitchCompat mSwitch) {
        // Without a known state there is nothing to invert, so no request is sent and the switch
        // keeps the state the tap gave it.
        if (TextUtils.isEmpty(value)) return;
        // Any value containing ON is treated as on and inverted to "OFF"; everything else,
        // including "OFF" and "off", becomes "ON".
        String switchStatus = value.contains(STATUS_ON) ? "OFF" : "ON";
        repository.getProperty("set", type, switchStatus, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String str) {
                // Success is judged by the reply text containing OK. No handler message is posted
                // here, because the switch already shows the new state.
                if (str.contains("OK")) {
                    // Maps the key to its cached field so the next tap inverts the value just
                    // sent. A key missing from this switch would leave its field unchanged, so the
                    // same value would be sent again on the next tap.
                    switch (type) {
                        case DateStamp_Type:
                            addDatestampValue = switchStatus;
                            break;
                        case SpeedStamp_Type:
                            strSpeedStamp = switchStatus;
                            break;
                        case GPSStamp_Type:
                            strGPSStamp = switchStatus;
                            break;
                        case ADAS_Type:
                            strADAS = switchStatus;
                            break;
                        case ParkMode_Type:
                            strParking = switchStatus;
                            break;
                        case KeyTone_Type:
                            strKeyTone = switchStatus;
                            break;
                        case Voice_Type:
                            strVoice = switchStatus;
                            break;
                        case TimeLapse_Type:
                            strTimeLapse = switchStatus;
                            break;
                        case Radar_Type:
                            strRadar = switchStatus;
                            break;
                        case Edog_Radarmode:
                            strEdogRadarmode = switchStatus;
                            break;
                    }
                } else if (!str.contains("OK")) {
                    //设置失败
                    mSwitch.setChecked(STATUS_ON.equals(value));
                    // By this point the switch has been set back to the old state; the snackbar
                    // reuses the restart/format failure text.
                    showSnack(R.string.mstar_settings_restart_format_fail);
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {

            }
        });
    }

    /**
     * 初始化设置
     */
    private void initMenu() {
        //获取版本号
        repository.getPropertyDeviceVersion("get", "Camera.Menu.FWversion", new BaseCallBack<String>() {
            // Parses the firmware reply. Trace with "Camera.Menu.FWversion=V1.0@123456789":
            // parts[1] is "V1.0@123456789", atIndex is 4, strVersion becomes "V1.0" and
            // functionVer becomes "123456789". The fifth digit "5" hits default, so the time-lapse
            // rows are shown and the list names stay as they were. The ninth digit "9" shows the
            // G-sensor row and hides parking, and HANDLER_VERSION then displays "V1.0".
            @Override
            protected void onNextResponse(String s) {
                if (s == null) return;
                Log.d("test", "版本号 = " + s);
                // split("=") cuts at every '=', so only the text between the first and second '='
                // survives as the value.
                String[] parts = s.split("=");
                // A reply with no '=' or nothing after it leaves strVersion and the version view
                // untouched, and no message is posted.
                if (parts.length < 2 || parts[1] == null) return;
                String versionValue = parts[1];
                // For multi-line replies, only the first line after the '=' is used.
                if (versionValue.contains("\n")) {
                    String[] allValue = versionValue.split("\n");
                    String ver = allValue[0];
                    strVersion = ver;
                } else {
                    strVersion = versionValue;
                }
                int atIndex = strVersion.indexOf("@");
                // When the '@' is at index 0 or absent, there are no function digits: the whole
                // text is shown and the rows those digits control keep their current visibility.
                if (atIndex > 0) {
                    String functionVer = strVersion.substring(atIndex + 1, strVersion.length());
                    strVersion = strVersion.substring(0,atIndex);
                    // Each digit check needs enough characters. A short suffix such as "1234"
                    // changes neither the time-lapse rows nor the parking and G-sensor rows.
                    if (functionVer.length() >= 5) {
                        //第5位决定延时摄影选项是否显示
                        String fifthByte = functionVer.substring(4,5);
                        Log.d("DT260", "bit5: "+fifthByte);
                        boolean showTimeLapse;
                        switch (fifthByte){
                            case "1":
                            case "2":
                            case "3":
                                // Digits 1 to 3 pick numbered option lists for both time-lapse
                                // rows; for example "2" gives time_lapse_fps_list_2 and
                                // time_lapse_power_off_list_2.
                                timeLapseFpsListRes = "time_lapse_fps_list_"+fifthByte;
                                timeLapsePowerOffListRes = "time_lapse_power_off_list_"+fifthByte;
                                showTimeLapse = true;
                                break;
                            case "0":
                                showTimeLapse = false;
                                break;
                            // Any character other than 0 to 3 still shows the rows but leaves both
                            // list names unchanged.
                            default:
                                showTimeLapse = true;
                                break;
                        }
                        Log.d("DT260", "showTimeLapse: "+showTimeLapse);
                        Log.d("DT260", "timeLapseFpsListRes: "+timeLapseFpsListRes);
                        Log.d("DT260", "timeLapsePowerOffListRes: "+timeLapsePowerOffListRes);
                        if(showTimeLapse){
                            clTimeLapseFps.setVisibility(View.VISIBLE);
                            clTimeLapsePowerOff.setVisibility(View.VISIBLE);
                        }else {
                            clTimeLapseFps.setVisibility(View.GONE);
                            clTimeLapsePowerOff.setVisibility(View.GONE);
                        }
                    }

                    if (functionVer.length() >= 9) {
                        //第9位决定停车监控与重力感应是否显示
                        String ninthByte = functionVer.substring(8,9);
                        Log.d("DT260", "byte9: "+ninthByte);
                        boolean showParkingMonitoring = false;
                        boolean showGravitySensor = false;
                        // With "0" both rows are hidden. With "1" parking is set and control falls
                        // through into default, so both rows are shown. With anything else only
                        // the G-sensor row is shown.
                        switch (ninthByte){
                            case "0":
                                break;
                            case "1":
                                showParkingMonitoring = true;
                            default:
                                showGravitySensor = true;
                                break;
                        }
                        Log.d("DT260", "showParkingMonitoring: "+showParkingMonitoring);
                        Log.d("DT260", "showGravitySensor: "+showGravitySensor);
                        if(showParkingMonitoring){
                            clPark.setVisibility(View.VISIBLE);
                        }else {
                            clPark.setVisibility(View.GONE);
                        }
                        if(showGravitySensor){
                            clGSensor.setVisibility(View.VISIBLE);
                        }else {
                            clGSensor.setVisibility(View.GONE);
                        }
                    }

                }
                Log.d("test", "strVersion" + strVersion);
                // Posted whether or not an '@' was found, so the version row refreshes after every
                // parsed reply.
                mWeakHandler.sendEmptyMessage(HANDLER_VERSION);
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                Log.d("test", "版本号 错误= ");
            }
        });

        //获取全部配置
        repository.getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
            // Walks the Camera.Menu.* reply line by line; each recognized key updates its field
            // and posts its what code. Each test uses contains with the full key and '=', so keys
            // sharing a prefix do not catch each other's lines: Timelapse and TimelapsePowerOff,
            // or Volume and addVolume. The first matching branch wins.
            @Override
            protected void onNextResponse(String str) {
                LogHelper.d("gooood", str);
                // Splits on newline characters; each line is expected in the form key=value.
                String[] values = str.split("\\n");
                for (String item : values) {
                    if (!item.contains("=")) continue;
                    String[] allValue = item.split("=");
                    // split drops trailing empty strings, so "Camera.Menu.Flicker=" yields a
                    // single part. That line is skipped and the previous value stays in place.
                    if (allValue.length < 2) continue;
                    // The value is the trimmed text between the first and second '='; for example
                    // "Camera.Menu.EV= EVP100" gives "EVP100".
                    String value = allValue[1].trim();
                    // Some fields go through translate to get display text, while others keep the
                    // raw device token. The switch fields stay raw because the handler tests them
                    // with contains(ON).
                    if (item.contains("Camera.Menu.VideoRes=")) {
                        /* 分辨率 */
                        strRes = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_RES);
                    } else if (item.contains("Camera.Menu.EV=")) {
                        /* 曝光 */
                        strExp = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_EXP);
                    } else if (item.contains("Camera.Menu.LoopingVideo=")) {
                        /* 循环录像 */
                        strLoop = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_LOOP);
                    } else if (item.contains("Camera.Menu.GSensor=")) {
                        /* gsensor */
                        strGSensor = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_G_SENSOR);
                    }else if (item.contains("Camera.Menu.addDatestamp=")) {
                        /* 时间水印 */
                        addDatestampValue = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_TIME_STAMP);
                    } else if (item.contains("Camera.Menu.addSpeedstamp=")) {
                        /* 速度水印 */
                        strSpeedStamp = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_SPEED_STAMP);
                    } else if (item.contains("Camera.Menu.addGpsstamp=")) {
                        /* 位置水印 */
                        strGPSStamp = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_GPS_STAMP);
                    } else if (item.contains("Camera.Menu.addADAS=")) {
                        /* adas */
                        strADAS = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_ADAS);
                    }  else if (item.contains("Camera.Menu.addEdogstate=")) {
                        /* e-dog */
                        strEDog = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_E_DOG);
                    } else if (item.contains("Camera.Menu.addParkmode=")) {
                        /* 停车监控 */
                        strParking = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_PARKING);
                    } else if (item.contains("Camera.Menu.addLanguage=")) {
                        /* 语言 */
                        strLanguage = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_LANGUAGE);
                    } else if (item.contains("Camera.Menu.addVolume=")) {
                        /* 音量 */
                        strVolume = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_VOLUME);
                    } else if (item.contains("Camera.Menu.addKeysound=")) {
                        /* 按键音 */
                        strKeyTone = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_KEY_TONE);
                    } else if (item.contains("Camera.Menu.addSpeedUnit=")) {
                        /* 系统速度单位 */
                        strSpeedUnit = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_SPEED_UNIT);
                    } else if (item.contains("Camera.Menu.LCDPower=")) {
                        /* 设置lcd 电源 */
                        strLCDPower = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_LCD_POWER);
                    } else if (item.contains("Camera.Menu.PowerSaving=")) {
                        /* 设置low power */
                        strPowerSaving = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_POWER_SAVING);
                    } else if (item.contains("Camera.Menu.Flicker=")) {
                        /* 防闪烁 */
                        strFlicker = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_FLICKER);
                    } else if (item.contains("Camera.Menu.Timelapse=")) {
                        /* 延时摄影 fps, and the time-lapse switch on the same key */
                        strTimeLapseFps = value;
                        // The same value feeds both the fps text and the time-lapse switch, so
                        // both messages are posted and both views refresh.
                        strTimeLapse = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_TIME_LAPSE_FPS);
                        mWeakHandler.sendEmptyMessage(HANDLER_TIME_LAPSE);
                    } else if (item.contains("Camera.Menu.TimelapsePowerOff=")) {
                        /* 延时摄影 低功耗 */
                        strTimeLapsePowerOff = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_TIME_LAPSE_POWER_OFF);
                    } else if (item.contains("Camera.Menu.EdogVersion=")) {
                        /* E-dog 版本信息*/
                        strRDVersion = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_RADAR_VERSION);
                    } else if (item.contains("Camera.Menu.Radar=")) {
                        /* 雷达开关*/
                        strRadar = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_RADAR);
                    } else if (item.contains("Camera.Menu.Speedadjust=")) {
                        /* 速度调准*/
                        strSpeedAdjust = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_SPEED_ADJUST);
                    } else if (item.contains("Camera.Menu.SpeedLimitAlert=")) {
                        /* 超速提醒*/
                        strSpeedLimit = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_SPEED_LIMIT);
                    }  else if (item.contains("Camera.Menu.addVoiceControl=")) {
                        /* 语音开关*/
                        strVoice = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_VOICE);
                    } else if (item.contains("Camera.Menu.Volume=")) {
                        /* 音量设置*/
                        strVolumeS = value;
                        mWeakHandler.sendEmptyMessage(HANDLER_VOLUME_SET);
                    } else if (item.contains("Camera.Menu.RecStamp=")) {
                        /* 时间水印*/
                        recStampValue = translate(value);
                        mWeakHandler.sendEmptyMessage(HANDLER_TIME_SET);
                    } else if (item.contains("Camera.Menu.addEdogstatus=")) {
                        /* e-dog 连接状态 */
                        strEDogIsConnected = item.replace("Camera.Menu.addEdogstatus=", "");
                        // For example, "Camera.Menu.addEdogstatus=Connection" shows clEDogSetting,
                        // and any text without "Connection" hides it.
                        if(strEDogIsConnected.contains("Connection")){
                            clEDogSetting.setVisibility(View.VISIBLE);
                        }else {
                            clEDogSetting.setVisibility(View.GONE);
                        }
                    } else if (item.contains("Camera.Menu.edogModesetting=")) {
                        /* E-dog安全模式 */
                        strModeSetting = translate(item.replace("Camera.Menu.edogModesetting=", ""));
                        // strModeSetting and the other E-dog values below are taken with
                        // item.replace on the key. Unlike the trimmed value above, they keep any
                        // text after a further '=' and any surrounding whitespace.
                        mWeakHandler.sendEmptyMessage(HANDLER_MODE_SETTING);
                    } else if (item.contains("Camera.Menu.edogCruisespeedsetting=")) {
                        /* 持续超速告警*/
                        strOverspeedSetting = translate(item.replace("Camera.Menu.edogCruisespeedsetting=", ""));
                        mWeakHandler.sendEmptyMessage(HANDLER_OVERSPEED_SETTING);
                    } else if (item.contains("Camera.Menu.edogSpeedtrimming=")) {
                        /* 速度微调 */
                        strSpeedFineAdjustment = translate(item.replace("Camera.Menu.edogSpeedtrimming=", ""));
                        mWeakHandler.sendEmptyMessage(HANDLER_SPEED_FINE_ADJUSTMENT);
                    } else if (item.contains("Camera.Menu.edogVersionInfo=")) {
                        /* E-dog版本信息 */
                        strEdogVersionInfo = translate(item.replace("Camera.Menu.edogVersionInfo=", ""));
                        mWeakHandler.sendEmptyMessage(HANDLER_E_DOG_VERSION_INFO);
                    } else if (item.contains("Camera.Menu.edogRadarmode=")) {
                        /* e-dog警示切换 */
                        strEdogRadarmode = item.replace("Camera.Menu.edogRadarmode=", "");
                        mWeakHandler.sendEmptyMessage(HANDLER_E_DOG_RADARMODE_STAMP);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {

            }
        });
    }

    /**
     * 转换
     */
    private String translate(String str) {
        // Maps a device token to localized text. Exact tokens are matched first by the switch.
        // Anything else falls to default, which looks for known fragments with contains and
        // returns the input unchanged when none match.
        String resultStr;
        // For example, "LEVEL2" and "Middle" both give settings_audio_mid, while "EVP100" hits its
        // own case.
        switch (str) {
            case "LEVEL0":
            case "Low":
                resultStr = mActivity.getResources().getString(R.string.settings_audio_low);
                break;
            case "LEVEL2":
            case "Middle":
                resultStr = mActivity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "LEVEL4":
            case "High":
                resultStr = mActivity.getResources().getString(R.string.settings_audio_high);
                break;
            case "EV0":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "ON":
                resultStr = mActivity.getResources().getString(R.string.settings_on);
                break;
            case "OFF":
                resultStr = mActivity.getResources().getString(R.string.settings_off);
                break;
            case "1MIN":
                resultStr = mActivity.getResources().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
                resultStr = mActivity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
                resultStr = mActivity.getResources().getString(R.string.settings_minute_5);
                break;
            case "Voice":
                resultStr = mActivity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "Beep":
                resultStr = mActivity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "PLUS0":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "LESS2":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "LESS4":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "LIMIT80":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "SAFETY_MODE":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            case "PHOTO_MODE":
                resultStr = mActivity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "DATELOGO":
                resultStr = mActivity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "DATE":
                resultStr = mActivity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "German":
                resultStr = mActivity.getResources().getString(R.string.settings_language_german);
                break;
            case "English":
                resultStr = mActivity.getResources().getString(R.string.settings_language_english);
                break;
            case "Czech":
                resultStr = mActivity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Polish":
                resultStr = mActivity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Slovak":
                resultStr = mActivity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Magyar":
                resultStr = mActivity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "EVN200":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVN167":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN133":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN100":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN067":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVP033":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVP067":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP100":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP133":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP200);
                break;

            default:
                // Order decides the result here: minute fragments first, then ON, then OFF, then
                // the levels and E-dog sounds. A token containing both "3MIN" and "ON" therefore
                // yields the 3-minute text.
                if (str.contains("1MIN")) {
                    resultStr = mActivity.getResources().getString(R.string.settings_minute_1);
                } else if (str.contains("3MIN")) {
                    resultStr = mActivity.getResources().getString(R.string.settings_minute_3);
                } else if (str.contains("5MIN")) {
                    resultStr = mActivity.getResources().getString(R.string.settings_minute_5);
                } else if (str.contains("ON")) {
                    resultStr = mActivity.getResources().getString(R.string.settings_on);
                } else if (str.contains("OFF")) {
                    resultStr = mActivity.getResources().getString(R.string.settings_off);
                } else {
                    // Reached only when the text has none of the minute, ON or OFF fragments.
                    if (str.contains("LEVEL0") || str.contains("Low")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_audio_low);
                    } else if (str.contains("LEVEL2") || str.contains("Middle")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_audio_mid);
                    } else if (str.contains("LEVEL4") || str.contains("High")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_audio_high);
                    } else if (str.contains("Beep")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_e_dog_beep);
                    } else if (str.contains("Voice")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_e_dog_voice);
                    } else resultStr = str;
                }

                // For the one SSID value tested here, these checks override whatever the chain
                // above chose. They apply only to tokens that missed every exact case; for example
                // "1080P30" becomes settings_res_1080 instead of being returned unchanged.
                if ("LAMAX_S9D".equals(Constant.DF_SSID)) {
                    if (str.contains("EVN200")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN200);
                    } else if (str.contains("EVN100")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVN100);
                    } else if (str.contains("EV0")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_res_value_EV0);
                    } else if (str.contains("EVP100")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP100);
                    } else if (str.contains("EVP200")) {
                        resultStr = mActivity.getResources().getString(R.string.settings_res_value_EVP200);
                    } else if (str.contains("1080P30")) {
                        resultStr = getString(R.string.settings_res_1080);
                    } else if (str.contains("720P30")) {
                        resultStr = getString(R.string.settings_res_720);
                    }
                }


                break;
        }
        // For a non-null input the result is never null, because every path assigns resultStr.
        return resultStr;
    }

    /**
     * 重置系统
     */
    private void resetSystem() {
        // Shows a two-button confirm dialog whose cancel action only dismisses it. The confirm
        // action dismisses it first, so the wait dialog is the only one showing while the reset
        // request runs. The reply text is not checked, so any reply counts as a completed reset.
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(mActivity);
        xAlertDialog.showTitleColorDialog(xAlertDialog, false,
                R.string.settings_reset_device, R.string.settings_reset_device_confirm, 0, xAlertDialog::dismiss,
                () -> {
                    xAlertDialog.dismiss();
                    // WaitDialog is given an AppCompatActivity, so this cast throws if the host is
                    // any other kind of activity.
                    WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
                    // Both a reply and an error dismiss the wait dialog, show a toast and close
                    // the host activity.
                    repository.getProperty("set", "addRestset", "reset", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastCenter(mActivity.getResources().getString(R.string.settings_reseted));
                            //结束本页面
                            mActivity.finish();
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastCenter(mActivity.getResources().getString(R.string.mstar_settings_restart_format_fail));
                            //结束本页面
                            mActivity.finish();
                        }
                    });
                });
    }

    /**
     * 格式化tf卡
     */
    private void formatTFCard() {
        // Shows a confirm dialog with no title (resource 0). On confirm, the wait dialog appears
        // and the SD0 format command is sent.
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(mActivity);
        xAlertDialog.showTitleColorDialog(xAlertDialog, false,
                0, R.string.settings_f_tf_undone, 0, xAlertDialog::dismiss,
                () -> {
                    WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
                    // Only a reply containing "OK" counts as done; any other reply or a transport
                    // error shows the failure message.
                    repository.getProperty("set", "SD0", "format", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            //处理完毕
                            WaitDialog.dismiss();
                            showSnack(s.contains("OK") ? R.string.note_settings_done : R.string.mstar_settings_restart_format_fail);
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            WaitDialog.dismiss();
                            showSnack(R.string.mstar_settings_restart_format_fail);
                        }
                    });
                    // The confirm dialog is dismissed after the request is issued; the wait dialog
                    // stays until the reply or the error arrives.
                    xAlertDialog.dismiss();
                });

    }

    /**
     * Shows a one-second snackbar at the bottom of the host activity. It is used for switch
     * failures and for format results.
     */
    final void showSnack(int resId) {
        //noinspection WrongConstant
        new XSnackBar.Builder(mActivity).setMessage(resId).setDuration(1000L).setLayoutGravity(Gravity.BOTTOM).show();
    }

    /**
     * handler
     */
    private static class weakHandler extends Handler {
        /**
         * Held weakly so that messages still in the queue do not keep the fragment alive. The
         * class is static for the same reason: it has no hidden reference to the outer fragment.
         */
        private final WeakReference<MStarNewSettingsFragment> weakFragment;

        weakHandler(MStarNewSettingsFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case copies one cached field of the fragment into its view. Text rows use
            // setText with the value as stored; switch rows are checked when the value contains
            // ON.
            switch (msg.what) {
                case HANDLER_RES:
                    weakFragment.get().tivRes.setText(weakFragment.get().strRes);
                    break;
                case HANDLER_EXP:
                    weakFragment.get().tivExp.setText(weakFragment.get().strExp);
                    break;
                case HANDLER_LOOP:
                    weakFragment.get().tivLoop.setText(weakFragment.get().strLoop);
                    break;
                case HANDLER_G_SENSOR:
                    weakFragment.get().tivGSenor.setText(weakFragment.get().strGSensor);
                    break;
                case HANDLER_TIME_STAMP:
                    weakFragment.get().scTimeStamp.setChecked(weakFragment.get().addDatestampValue.contains(STATUS_ON));
                    break;
                case HANDLER_SPEED_STAMP:
                    weakFragment.get().scSpeedStamp.setChecked(weakFragment.get().strSpeedStamp.contains(STATUS_ON));
                    break;
                case HANDLER_GPS_STAMP:
                    weakFragment.get().scGPSStamp.setChecked(weakFragment.get().strGPSStamp.contains(STATUS_ON));
                    break;
                case HANDLER_ADAS:
                    weakFragment.get().scADAS.setChecked(weakFragment.get().strADAS.contains(STATUS_ON));
                    break;
                case HANDLER_E_DOG:
                    weakFragment.get().tivEDog.setText(weakFragment.get().strEDog);
                    break;
                case HANDLER_PARKING:
                    weakFragment.get().scParking.setChecked(weakFragment.get().strParking.contains(STATUS_ON));
                    break;
                case HANDLER_LANGUAGE:
                    weakFragment.get().tivLanguage.setText(weakFragment.get().strLanguage);
                    break;
                case HANDLER_VOLUME:
                    weakFragment.get().tivVolume.setText(weakFragment.get().strVolume);
                    break;
                case HANDLER_KEY_TONE:
                    weakFragment.get().scKeyTone.setChecked(weakFragment.get().strKeyTone.contains(STATUS_ON));
                    break;
                case HANDLER_SPEED_UNIT:
                    weakFragment.get().tivSpeedUnit.setText(weakFragment.get().strSpeedUnit);
                    break;
                // strVersion is null until a version reply has been parsed, and setText then shows
                // an empty view.
                case HANDLER_VERSION:
                    Log.d("test", "dversion = " + weakFragment.get().strVersion);
                    weakFragment.get().tvVersion.setText(weakFragment.get().strVersion);
                    break;
                case HANDLER_LCD_POWER:
                    weakFragment.get().tivLCDPower.setText(weakFragment.get().strLCDPower);
                    break;
                case HANDLER_POWER_SAVING:
                    weakFragment.get().tivPowerSaving.setText(weakFragment.get().strPowerSaving);
                    break;
                case HANDLER_FLICKER:
                    weakFragment.get().tivFlicker.setText(weakFragment.get().strFlicker);
                    break;
                // Reads the same value as the fps row, because both come from the
                // Camera.Menu.Timelapse line.
                case HANDLER_TIME_LAPSE:
                    weakFragment.get().scTimeLapse.setChecked(weakFragment.get().strTimeLapse.contains(STATUS_ON));
                    break;
                case HANDLER_TIME_LAPSE_FPS:
                    weakFragment.get().tivTimeLapseFps.setText(weakFragment.get().strTimeLapseFps);
                    break;
                case HANDLER_TIME_LAPSE_POWER_OFF:
                    weakFragment.get().tivTimeLapsePowerOff.setText(weakFragment.get().strTimeLapsePowerOff);
                    break;
                case HANDLER_RADAR_VERSION:
                    weakFragment.get().tvRDVersion.setText(weakFragment.get().strRDVersion);
                    break;
                case HANDLER_RADAR:
                    weakFragment.get().scRadar.setChecked(weakFragment.get().strRadar.contains(STATUS_ON));
                    break;
                case HANDLER_SPEED_ADJUST:
                    weakFragment.get().tvSpeedAdjust.setText(weakFragment.get().strSpeedAdjust);
                    break;
                case HANDLER_SPEED_LIMIT:
                    weakFragment.get().tvSpeedLimit.setText(weakFragment.get().strSpeedLimit);
                    break;
                case HANDLER_VOICE:
                    weakFragment.get().scVoice.setChecked(weakFragment.get().strVoice.contains(STATUS_ON));
                    break;
                case HANDLER_VOLUME_SET:
                    weakFragment.get().tvVSet.setText(weakFragment.get().strVolumeS);
                    break;
                case HANDLER_TIME_SET:
                    weakFragment.get().tvTSet.setText(weakFragment.get().recStampValue);
                    break;
                case HANDLER_MODE_SETTING:
                    // These last cases return early when their view is absent, leaving the field's
                    // value unused until the next read.
                    if(null == weakFragment.get().tivModeSetting) return;
                    weakFragment.get().tivModeSetting.setText(weakFragment.get().strModeSetting);
                    break;
                case HANDLER_OVERSPEED_SETTING:
                    if(null == weakFragment.get().tivEnduranceOverspeedSetting) return;
                    weakFragment.get().tivEnduranceOverspeedSetting.setText(weakFragment.get().strOverspeedSetting);
                    break;
                case HANDLER_SPEED_FINE_ADJUSTMENT:
                    if(null == weakFragment.get().tivSpeedFineAdjustment) return;
                    weakFragment.get().tivSpeedFineAdjustment.setText(weakFragment.get().strSpeedFineAdjustment);
                    break;
                case HANDLER_E_DOG_VERSION_INFO:
                    if(null == weakFragment.get().tvEdogVersionInfo) return;
                    weakFragment.get().tvEdogVersionInfo.setText(weakFragment.get().strEdogVersionInfo);
                    break;
                case HANDLER_E_DOG_RADARMODE_STAMP:
                    if(null == weakFragment.get().scWarningSwitch) return;
                    weakFragment.get().scWarningSwitch.setChecked(weakFragment.get().strEdogRadarmode.contains(STATUS_ON));
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status-bar icons on a white bar, and fitsSystemWindows keeps the content clear
        // of the system bars.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }
}
