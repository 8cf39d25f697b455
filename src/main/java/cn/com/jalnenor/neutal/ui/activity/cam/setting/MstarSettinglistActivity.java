/*
 * Shows one camera menu setting as a single-choice list and sends the chosen option to the device.
 * initData reads the setting key, the current value and optional option arrays from the launching
 * Intent. It then picks a title and an option list by that key (and, for resolution and exposure,
 * also by Constant.DF_SSID), and builds one ResolutionBean per option with the current value
 * marked. initView gives those beans to HiResolutionAdapter and routes each tap, again by the
 * setting key, to a setter that maps the row index to a device value and calls
 * Repository.getProperty("set", key, value, callback). basePosition is the shared record of the
 * last confirmed value: every setter skips a tap on it and moves it only when the reply contains
 * "OK". Leaving through the back row or the back key returns the last tapped option text in the
 * "value" extra and finishes.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarSettinglistActivity extends BaseCompatActivity {

    /**
     * Acts as the in-screen back control; its click listener is attached only when initData built
     * an option list.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;

    /**
     * One row model per ResolutionList entry, in the same order. A row's adapter position is
     * therefore also the index into ResolutionList and into the matching value array. The adapter
     * receives this same list object, and getResult and setExposure rewrite its selected flags.
     */
    private ArrayList<ResolutionBean> datas = new ArrayList<>();
    private HiResolutionAdapter mAdapter;
    /**
     * Created in initData; every setter sends its request through this instance.
     */
    private Repository repository;
    /**
     * Current value text from the Intent, trimmed and compared with each option to find the
     * preselected row. It becomes the text "null" when the extra is absent, because
     * String.valueOf(Object) is applied to a null String.
     */
    private String strMenu;
    /**
     * Setting key from the Intent, for example "resolution" or "Camera.Menu.EV=". It chooses the
     * title, the option list and the tap handler.
     */
    private String mIndex;
    /**
     * Index of the option the device is taken to hold. It starts at the row matching strMenu (0
     * when none matches) and moves only after a setter sees "OK" in the reply.
     */
    private int basePosition;
    /**
     * Display texts for the rows. It stays null if mIndex matches none of the cases in initData;
     * then no rows and no back-row listener are created.
     */
    private List<String> ResolutionList;
    /**
     * Row index of the last tap, 0 before any tap, kept whether or not the device accepted the
     * value. back() returns the option text at this index.
     */
    private int posion = 0;
    /**
     * Passed as the result code to setResult in back(). It is never reassigned in this class, so
     * it stays 0.
     */
    private int Result_posion = 0;

    /**
     * Optional name of a string-array resource; when present, initData replaces list with that
     * array.
     */
    private String res;//标注
    /**
     * Option texts for the time-lapse settings, taken from the Intent array or from the res array.
     * The two-argument setPropertyValue reads the value it sends straight from this array.
     */
    private String[] list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    /**
     * ImmersionBar setup: dark status bar icons on a white status bar, with content fitted below
     * the system windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Extras read here: the setting key, the current value, an optional array resource
            // name and an optional option array.
            mIndex = intent.getStringExtra("arg_key_mstar_setting");//名称
            strMenu = String.valueOf(intent.getStringExtra("arg_key_mstar_setting_position")).trim();//选中

            res = intent.getStringExtra("arg_key_mstar_setting_res");//标注
            list = intent.getStringArrayExtra("arg_key_mstar_setting_list");//数据
            // A resource name wins over the passed array. getIdentifier returns 0 for an unknown
            // name and getStringArray(0) then throws Resources.NotFoundException, so res must name
            // an existing array resource.
            if(res!=null){
                int resId = getResources().getIdentifier(res, "array",getPackageName());
                list = getResources().getStringArray(resId);
            }
        }
        repository = new Repository();
        // Each case sets the title and ResolutionList. Paired labels such as "resolution" and
        // "Camera.Menu.VideoRes=" behave the same. A key outside these cases leaves ResolutionList
        // null, and switching on a null mIndex throws NullPointerException.
        switch (mIndex) {
            case "resolution":
            case "Camera.Menu.VideoRes=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // Resolution options depend on Constant.DF_SSID. One group of SSIDs gets
                // m_star_resolution_lists, single SSIDs get their own array or a fixed pair, and
                // the rest get m_star_resolution_list. The row count must line up with the
                // positions setResolution maps for the same SSID.
                if("BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID) || "S6".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID)
                || Constant.DF_SSID.equals("Z280") || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") || Constant.DF_SSID.equals("DT380")){
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                }else if ("LAMAX_S9D".equals(Constant.DF_SSID)){
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_resolution_list));
                }else if (Constant.DF_SSID.equals("HS996B")){
                    // This SSID sits in the first group of setResolution, where row 0 sends
                    // "1296P30" and row 1 sends "1080P30", matching these two texts.
                    ResolutionList = Arrays.asList(new String[]{"1296P30", "1080P30"});
                }else if (Constant.DF_SSID.equals("HS900")){
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list_hs900));
                }else {
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                }
                break;
            case "Camera.Menu.RecStamp=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_stamp));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_time_stamp_list));
                break;
            case "Camera.Menu.Volume=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_volume_type_list));
                break;
            case "Camera.Menu.EV=":
            case "exposure":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));
                // Same three SSIDs as the test in setExposure, so the displayed list and the sent
                // value list are both the short "_cut" variants.
                if("LAMAX_S9D".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("HS900")){
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list_cut));
                }else{
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list));
                }
                break;
            case "Camera.Menu.Timelapse=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_lapse_fps));
                // Time-lapse settings take their options from the Intent or the res array instead
                // of a fixed resource. list must be non-null here, since Arrays.asList on a null
                // array throws NullPointerException.
                ResolutionList = Arrays.asList(list);
                break;
            case "Camera.Menu.TimelapsePowerOff=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_time_lapse_power_off));
                ResolutionList = Arrays.asList(list);
                break;
            case "Camera.Menu.Flicker=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_flicker));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;
            case "Camera.Menu.LCDPower=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_lcd_power));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list));
                break;
            case "Camera.Menu.PowerSaving=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_power_saving));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_power_saving_list));
                break;
            case "Camera.Menu.GSensor=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;
            case "Camera.Menu.Speedadjust=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_speed_modify));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_adjust_list));
                break;
            case "Camera.Menu.SpeedLimitAlert=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_over_speed));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_limit_list));
                break;
            case "Camera.Menu.addEdogstate=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.addSpeedUnit="://车速单位
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                break;
            case "Camera.Menu.addLanguage="://语言
                mstar_setting_text.setText(getResources().getString(R.string.dash_language));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.addVolume="://提示音
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
            case "Camera.Menu.addDrivingWarn="://疲劳驾驶
                mstar_setting_text.setText(getResources().getString(R.string.settings_fatigue_drive));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list));
                break;
            case "Camera.Menu.LoopingVideo="://循环录影
                mstar_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                break;
            case "Camera.Menu.edogCruisespeedsetting="://续航限速提醒
                mstar_setting_text.setText(getResources().getString(R.string.endurance_overspeed_setting));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_endurance_overspeed_setting_list));
                break;
            case "Camera.Menu.edogSpeedtrimming="://车速微调
                mstar_setting_text.setText(getResources().getString(R.string.speed_fine_adjustment));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_fine_adjustment_list));
                break;
            case "Camera.Menu.edogModesetting="://模式设置
                mstar_setting_text.setText(getResources().getString(R.string.mode_setting));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.star_mode_setting_list));
                break;
        }
        // Marks each row whose text exactly equals strMenu. Example: options ["1080P30", "720P30"]
        // with strMenu "720P30" give flags false, true and basePosition 1. With no match,
        // including the "null" text from an absent extra, nothing is marked and basePosition keeps
        // 0, so a tap on row 0 sends nothing.
        if (ResolutionList != null && strMenu != null) {
            for (int i = 0; i < ResolutionList.size(); i++) {
                if (ResolutionList.get(i).equals(strMenu)) {
                    basePosition = i;
                    datas.add(new ResolutionBean(getApplicationContext(), ResolutionList.get(i),
                            true));
                } else {
                    datas.add(new ResolutionBean(getApplicationContext(), ResolutionList.get(i),
                            false));
                }
            }
            // The back row returns the option text at posion with result code Result_posion.
            // posion is read when clicked, not now, so it reflects later taps.
            ijk_back.setOnClickListener(v -> back(ResolutionList.get(posion),Result_posion));
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Vertical list. The adapter wraps datas itself, so changed bean flags appear after
        // notifyDataSetChanged.
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HiResolutionAdapter(datas);
        rv.setAdapter(mAdapter);
        // posion is recorded first, so back() reflects the tap even when the setter returns early
        // or the device refuses. The tap then goes to the setter for mIndex with the row position;
        // a key not listed reaches the empty default and sends nothing.
        mAdapter.setOnItemClickLitener((items, view, position) -> {
            posion = position;
            switch (mIndex) {
                case "resolution":
                case "Camera.Menu.VideoRes=":
                    setResolution(position);
                    break;
                case "Camera.Menu.RecStamp=":
                    setTimeSSet(position);
                    break;
                case "Camera.Menu.Volume=":
                    setVolumeSet(position);
                    break;
                case "Camera.Menu.LoopingVideo=":
                    setLoop(position);
                    break;
                case "Camera.Menu.EV=":
                case "exposure":
                    setExposure(position);
                    break;
                case "Camera.Menu.Timelapse=":
                    setTimeLapseFps(position);
                    break;
                case "Camera.Menu.TimelapsePowerOff=":
                    setTimeLapsePowerOff(position);
                    break;
                case "Camera.Menu.Flicker=":
                    setFlicker(position);
                    break;
                case "Camera.Menu.LCDPower=":
                    setLCDPower(position);
                    break;
                case "Camera.Menu.PowerSaving=":
                    setPowerSaving(position);
                    break;
                case "Camera.Menu.GSensor=":
                    setGSensor(position);
                    break;
                case "Camera.Menu.Speedadjust=":
                    setSpeedAdjust(position);
                    break;
                case "Camera.Menu.SpeedLimitAlert=":
                    setSpeedLimit(position);
                    break;
                case "Camera.Menu.addEdogstate=":
                    setEDog(position);
                    break;
                case "Camera.Menu.addSpeedUnit=":
                    setSpeedUnit(position);
                    break;
                case "Camera.Menu.addLanguage=":
                    setLanguage(position);
                    break;
                case "Camera.Menu.addVolume=":
                    setVolume(position);
                    break;
                case "Camera.Menu.addDrivingWarn=":
                    setaddDrivingWarn(position);
                    break;
                case "Camera.Menu.edogCruisespeedsetting=":
                    setEnduranceOverSpeedSetting(position);
                    break;
                case "Camera.Menu.edogSpeedtrimming=":
                    setSpeedFineAdjustment(position);
                    break;
                case "Camera.Menu.edogModesetting=":
                    setModeSeting(position);
                    break;
                default:
            }
        });
    }

    //模式设置
    private void setModeSeting(int position) {
        // Tapping the option the device already holds sends no request.
        if (basePosition == position) {
            return;
        }
        // The "_set" array holds the device value for each displayed row of
        // star_mode_setting_list, matched by index. Both arrays must share order and length, or
        // list.get may throw IndexOutOfBoundsException.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_mode_setting_list_set));
        String value = list.get(position);
        // On a request error a failure snackbar shows and basePosition stays where it was.
        repository.getProperty("set", "edogModesetting", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                // Success is a substring test: any reply containing "OK" counts. Other replies
                // leave basePosition unchanged and show nothing.
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    //续航限速
    private void setEnduranceOverSpeedSetting(int position) {
        if (basePosition == position) {
            return;
        }
        // Values come from star_endurance_overspeed_setting_list_set by row index, paired with the
        // rows built from star_endurance_overspeed_setting_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_endurance_overspeed_setting_list_set));
        String value = list.get(position);
        repository.getProperty("set", "edogCruisespeedsetting", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    //车速微调
    private void setSpeedFineAdjustment(int position) {
        if (basePosition == position) {
            return;
        }
        // Row index selects from star_speed_fine_adjustment_list_set, the value counterpart of the
        // displayed star_speed_fine_adjustment_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_speed_fine_adjustment_list_set));
        String value = list.get(position);
        repository.getProperty("set", "edogSpeedtrimming", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }


    /*
       时间戳
     */
    private void setTimeSSet(int index) {
        if (basePosition == index) {
            return;
        }
        // Row index maps into star_time_stamp_list_set, sent under key "RecStamp". A request error
        // here shows no message.
        String value = Arrays.asList(getResources().getStringArray(R.array.star_time_stamp_list_set)).get(index);

        repository.getProperty("set", "RecStamp", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = index;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 提示音
     */
    private void setVolumeSet(int index) {
        if (basePosition == index) {
            return;
        }
        // The value comes from star_volume_type_list, the same array that supplies the row texts,
        // so the displayed text itself is sent.
        String value = Arrays.asList(getResources().getStringArray(R.array.star_volume_type_list)).get(index);

        repository.getProperty("set", "Volume", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = index;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 超速提醒
     */
    private void setSpeedLimit(int index) {
        if (basePosition == index) {
            return;
        }
        // Values come from star_speed_limit_list_set by row index. Unlike most setters here, the
        // key passed keeps the "Camera.Menu." prefix.
        String value = Arrays.asList(getResources().getStringArray(R.array.star_speed_limit_list_set)).get(index);

        repository.getProperty("set", "Camera.Menu.SpeedLimitAlert", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = index;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 车速微调
     */
    private void setSpeedAdjust(int index) {
        if (basePosition == index) {
            return;
        }
        // Sends the displayed option text itself from ResolutionList rather than an entry from a
        // separate value array.
        String value = ResolutionList.get(index);
        repository.getProperty("set", "Camera.Menu.Speedadjust", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = index;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 车速单位
     */
    private void setSpeedUnit(int position) {
        if (basePosition == position) {
            return;
        }
        // As with speed adjust, the displayed speed-unit text is the value sent.
        String value = ResolutionList.get(position);
        repository.getProperty("set", "addSpeedUnit", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 提示音
     */
    private void setVolume(int position) {
        if (basePosition == position) {
            return;
        }
        // star_volume_list_set must line up index for index with star_volume_list shown in
        // initData.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_volume_list_set));
        String value = list.get(position);
        repository.getProperty("set", "addVolume", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 语言
     */
    private void setLanguage(int position) {
        if (basePosition == position) {
            return;
        }
        // star_language_list_set pairs by index with the displayed star_language_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_language_list_set));
        String value = list.get(position);
        repository.getProperty("set", "addLanguage", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * e狗音效
     */
    private void setEDog(int position) {
        if (basePosition == position) {
            return;
        }
        // star_e_dog_list_set pairs by index with the displayed star_e_dog_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list_set));
        String value = list.get(position);
        repository.getProperty("set", "addEdogstate", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * G-sensor
     */
    private void setGSensor(int position) {
        if (basePosition == position) {
            return;
        }
        // star_g_sensor_list_set pairs by index with the displayed star_g_sensor_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list_set));
        String value = list.get(position);
        repository.getProperty("set", "GSensor", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 循环录影
     */
    private void setLoop(int position) {
        if (basePosition == position) {
            return;
        }
        // star_loop_list_set pairs by index with the displayed star_loop_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_loop_list_set));
        String value = list.get(position);
        repository.getProperty("set", "LoopingVideo", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /*
        视频分辨率
     */
    private void getResult(String value, int position) {
        // Shared sender for resolution. setResolution picks the value string, and this method
        // skips it when the row is already confirmed, then sends it under key "Videores".
        if (basePosition == position) {
            return;
        }
        repository.getProperty("set", "Videores", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    // The confirmed index is also stored in a static field on
                    // Constant.DashCam_Mstar_Resolution, outside this activity.
                    Constant.DashCam_Mstar_Resolution.getMstarResolution = position;
                    showSnack(R.string.note_settings_done);
                } else {
                    // On any other reply, rows are reset so only basePosition is selected, and the
                    // list is redrawn. Example: basePosition 0, a tap on row 2 and a reply without
                    // "OK" give flags true, false, false.
                    showSnack(R.string.note_not_support);
                    // The loop bound is ResolutionList.size(); datas has the same size because
                    // initData adds one bean per entry.
                    for (int i = 0; i < ResolutionList.size(); i++) {
                        if (basePosition == i) {
                            datas.get(i).setSelected(true);
                        } else {
                            datas.get(i).setSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 分辨率
     */
    private void setResolution(int position) {
        // Maps the row position to a fixed resolution string by SSID group. The first group, which
        // includes the two-entry SSID from initData, uses 1296P30, 1080P30 and 720P30; the next
        // branch uses 1440P30, 1080P30 and 720P30; all others use 1080P30 and 720P30. A position
        // with no case, such as 2 in the last branch, sends nothing.
        if("BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID) || "S6".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("HS996B") || Constant.DF_SSID.equals("Z280") || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") || Constant.DF_SSID.equals("DT380")){
            switch (position) {
                case 0:
                    getResult("1296P30", position);
                    break;
                case 1:
                    getResult("1080P30", position);
                    break;
                case 2:
                    getResult("720P30", position);
                    break;
            }
        }else if (Constant.DF_SSID.equals("HS900")){
            switch (position) {
                case 0:
                    getResult("1440P30", position);
                    break;
                case 1:
                    getResult("1080P30", position);
                    break;
                case 2:
                    getResult("720P30", position);
                    break;
            }
        }else {
            switch (position) {
                case 0:
                    getResult("1080P30", position);
                    break;
                case 1:
                    getResult("720P30", position);
                    break;
            }
        }
    }

    /**
     * 曝光量
     */
    private void setExposure(int position) {
        // Tapping the already confirmed exposure row sends nothing.
        if (basePosition == position) {
            return;
        }
        String value;
        // Same SSID test as in initData, so m_star_exposure_list_cut pairs with the displayed
        // star_exposure_list_cut and the longer lists pair with each other.
        if("LAMAX_S9D".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("HS900")){
            value = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list_cut)).get(position);
        }else{
            value = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list)).get(position);
        }
        repository.getProperty("set", "EV", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                // Here a request error also restores the selection from basePosition, just as a
                // refused reply does below.
                showSnack(R.string.dash_setting_error);
                for (int i = 0; i < ResolutionList.size(); i++) {
                    datas.get(i).setSelected(basePosition == i);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                } else {
                    // A reply without "OK" shows the not-supported message and puts the selected
                    // flag back on the basePosition row.
                    showSnack(R.string.note_not_support);
                    for (int i = 0; i < ResolutionList.size(); i++) {
                        if (basePosition == i) {
                            datas.get(i).setSelected(true);
                        } else {
                            datas.get(i).setSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * LCD电源
     */
    private void setLCDPower(int position) {
        if (basePosition == position) {
            return;
        }
        // star_lcd_list_set pairs by index with the displayed star_lcd_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list_set));
        String value = list.get(position);
        repository.getProperty("set", "LCDPower", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 节能模式
     */
    private void setPowerSaving(int position) {
        if (basePosition == position) {
            return;
        }
        // Values come from star_power_saving_set, paired by index with the displayed
        // star_power_saving_list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_power_saving_set));
        String value = list.get(position);
        repository.getProperty("set", "PowerSaving", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 光源频率
     */
    private void setFlicker(int position) {
        if (basePosition == position) {
            return;
        }
        // The value array is the displayed star_flicker_list itself, so the row text is what gets
        // sent.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
        String value = list.get(position);
        repository.getProperty("set", "Flicker", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 延时摄影Fps
     */
    private void setTimeLapseFps(int position) {
        // Time-lapse setters use the two-argument setPropertyValue, which reads from list, the
        // same array shown as rows.
        setPropertyValue("Timelapse", position);
    }


    /**
     * 延时摄影关机
     */
    private void setTimeLapsePowerOff(int position) {
        setPropertyValue("TimelapsePowerOff", position);
    }

    private void setPropertyValue(String key, int arrayId, int position) {
        if (basePosition == position) {
            return;
        }
        List<String> list = Arrays.asList(getResources().getStringArray(arrayId));
        String value = list.get(position);
        repository.getProperty("set", key, value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * Generic sender for settings whose displayed texts are also the device values. position
     * indexes list directly; because the rows come from Arrays.asList(list), every row position is
     * in range.
     */
    private void setPropertyValue(String key, int position) {
        if (basePosition == position) {
            return;
        }
        String value = (list)[position];
        repository.getProperty("set", key, value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    /**
     * 疲劳驾驶
     */
    private void setaddDrivingWarn(int position) {
        if (basePosition == position) {
            return;
        }
        // The value array is the displayed addDrivingWarn_list, so the row text is sent under key
        // "addDrivingWarn".
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list));
        String value = list.get(position);
        repository.getProperty("set", "addDrivingWarn", value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String SenBeans) {
                if (SenBeans.contains("OK")) {
                    basePosition = position;
                    showSnack(R.string.note_settings_done);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, so the default handling does not run. back()
        // finishes when ResolutionList exists; otherwise the screen stays open. Other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ResolutionList != null){
                back(ResolutionList.get(posion),Result_posion);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the option text in the "value" extra. The second parameter is used as the result code
     * of setResult, not as a request code.
     */
    private void back(String value, int REQUEST_CODE_RESOLUTION){
        Intent intent = new Intent();
        intent.putExtra("value",value);
        setResult(REQUEST_CODE_RESOLUTION, intent);
        finish();

    }

    /**
     * The int parameter res shadows the String field res, so here it is a string resource id. The
     * message shows at the bottom through XSnackBar.Builder with duration 1000.
     */
    private void showSnack(int res) {
        new XSnackBar.Builder(this).setMessage(res)
                .setDuration(1000)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }

}
