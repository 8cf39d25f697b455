/*
 * Shows one camera setting as a single-choice list, sends the tapped value to the camera, and
 * returns the final choice to the caller. initData reads the setting key from the intent and uses
 * it to choose the title, the option texts, the preselected row and the result code. The
 * preselected row comes from the cached ints in Constant.DashCam_Hi_Resolution, and initData then
 * builds one ResolutionBean per option. initView hands those rows to the RecyclerView, and each
 * tap maps the row index to a camera value and calls one of the setter methods. Each setter sends
 * its value through Repository.setSetting and writes the index back to the matching cached int
 * only when the reply contains "Success". The back key and the header button both go through
 * onKeyDown, which returns the text at the last tapped index with the case's result code.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HISI 设置列表界面
 */
public class HiSettinglistActivity extends BaseCompatActivity {

    /**
     * These three views are assigned directly by HiSettinglistActivity_ViewBinding, so they are
     * package-private and stay null until binding and again after unbind; initData already uses
     * hi_setting_text and ijk_back.
     */
    RecyclerView rv;
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    /**
     * Setting key taken from the intent extra "arg_key_hi_setting"; both the setup switch in
     * initData and the click switch in initView branch on it.
     */
    private String mIndex;
    /**
     * Option texts in display order; a row's index here is the index sent on tap, stored in the
     * cached ints, and used by onKeyDown to choose the returned text.
     */
    private List<String> ResolutionList;
    /**
     * Row models, one per ResolutionList entry; the adapter keeps this same list instance.
     */
    private ArrayList<ResolutionBean> datas = new ArrayList<>();
    /**
     * Current row index: it starts as the cached value for the setting and is overwritten on every
     * tap, before and regardless of the camera's reply, and onKeyDown reads it to choose the
     * returned text.
     */
    private int posion = 0;
    /**
     * Result code handed to setResult on leaving; each case in initData sets its own number, and
     * "picture" leaves it at 0.
     */
    private int Result_posion = 0;
    private Repository repository = new Repository();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The same extra key must be used by whoever starts this screen, because the switch
            // below compares it with fixed strings.
            mIndex = intent.getStringExtra("arg_key_hi_setting");
        }
        // Each case fills in the title, the list and usually posion and Result_posion, and the row
        // loop after the switch depends on ResolutionList being set here.
        switch (mIndex) {
            case "resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // Preselects the last resolution index that a successful getResolution call
                // cached.
                posion = Constant.DashCam_Hi_Resolution.getResolution_int;
                Result_posion = 24;
                // The first group of prefixes on DASHCAM_HI_NET picks between its own lists, and
                // other devices fall through to the else branch.
                if (Constant.DASHCAM_HI_NET.startsWith("GS63S-ZX") ||
                        Constant.DASHCAM_HI_NET.startsWith("GS63S-V380") ||
                        Constant.DASHCAM_HI_NET.startsWith("W2-K4")) {
                    // With HIPOST_RECORD set, both branches use the same _t list and force the
                    // first row as selected, ignoring the cached index.
                    if (Constant.HIPOST_RECORD) {
                        posion = 0;
                        ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else {
                        // Within the first group, the prefix tested here gets its own list and the
                        // rest share the _zx list.
                        if (Constant.DASHCAM_HI_NET.startsWith("W2-K4")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4));
                        } else {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        }
                    }
                } else {
                    if (Constant.HIPOST_RECORD) {
                        posion = 0;
                        ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else {
                        // The tests run in order and the first matching prefix wins; some check
                        // DASHCAM_HI and others DASHCAM_HI_NET, so a reorder can change which list
                        // a device gets.
                        if (Constant.DASHCAM_HI.startsWith("GS63S")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
                        } else if (Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));
                        } else if (Constant.DASHCAM_HI.startsWith("KPT")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                        } else if (Constant.DASHCAM_HI_NET.startsWith("M06P-ZX")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                        } else if (Constant.DASHCAM_HI_NET.startsWith("GS63E-Xblitz")) {
                            // The prefix tested here takes its options from Constant's
                            // RES_HI_Strings array rather than from a resource array.
                            ResolutionList = Arrays.asList(Constant.DashCam_Hi_Resolution.RES_HI_Strings);
                        } else if (Constant.DASHCAM_HI_NET.startsWith("GS63T-ZX")) {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
                        } else {
                            ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                        }
                    }
                }

                break;
            case "videoactivtiy":
                // The click handler maps row 0 to "H264" and row 1 to "H265", so the format array
                // is read in that order.
                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                posion = Constant.DashCam_Hi_Resolution.getHvideo_int;
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                Result_posion = 26;
                break;
            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                posion = Constant.DashCam_Hi_Resolution.getSleep_int;
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                Result_posion = 27;
                break;
            case "reductionactivity":
                // Both branches set the same title and cached index and differ only in the option
                // array, whose length must match the click switch for this key.
                if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    // Uses the cached getRec_int, which getResolutionVideo updates on success.
                    posion = Constant.DashCam_Hi_Resolution.getRec_int;
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    posion = Constant.DashCam_Hi_Resolution.getRec_int;
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                }
                Result_posion = 29;
                break;
            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                posion = Constant.DashCam_Hi_Resolution.getGSR_int;
                // Parking-mode options differ only for this prefix, and the click switch sends
                // HIGH, MIDDLE, LOW or OFF for rows 0 to 3.
                if (Constant.DASHCAM_HI_NET.startsWith("M06P-ZX")) {
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));

                } else {
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));

                }
                Result_posion = 28;
                break;
            case "durationactivity":
                // The two duration arrays line up with the two click mappings, so for example row
                // 2 sends "2MIN" for this prefix and "3MIN" otherwise.
                if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                } else {
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                posion = Constant.DashCam_Hi_Resolution.getDuration_int;
                Result_posion = 30;
                break;
            case "sensitivity":
                // For this prefix the list has ten levels, and the other branch has four.
                if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    posion = Constant.DashCam_Hi_Resolution.getSens_int;
                    Result_posion = 25;
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    posion = Constant.DashCam_Hi_Resolution.getSens_int;
                    Result_posion = 25;
                    ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                break;
            case "picture":
                // Only the title and list are set here, so posion stays 0 and marks the first row,
                // Result_posion stays 0, and the click switch has no case for this key, so taps
                // just move posion.
                hi_setting_text.setText(getResources().getString(R.string.live_pip));
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
        }
        // A row is marked selected only when its index equals posion; with posion 2 and four
        // options, only the third row is checked, and an out-of-range cached index leaves none
        // checked.
        for (int i = 0; i < ResolutionList.size(); i++) {
            datas.add(new ResolutionBean(getApplicationContext(), ResolutionList.get(i), posion == i));
        }
        // The header button reuses the back-key path with a null event, and the KEYCODE_BACK
        // branch of onKeyDown never reads the event.
        ijk_back.setOnClickListener(view -> onKeyDown(KeyEvent.KEYCODE_BACK, null));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Vertical, non-reversed list, so row index equals list index from the top.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HiResolutionAdapter adapter = new HiResolutionAdapter(datas);
        rv.setAdapter(adapter);

        // The lambda parameter shadows the field, so it is copied to this.posion first; this makes
        // back return the tapped row even if the camera later refuses the change.
        adapter.setOnItemClickLitener((list, view, posion) -> {
            this.posion = posion;
            switch (mIndex) {
                // Row indices without a case send nothing, and the cached format index is derived
                // from the sent string inside getResolution(String).
                case "videoactivtiy":
                    switch (posion) {
                        case 0:
                            getResolution("H264");
                            break;
                        case 1:
                            getResolution("H265");
                            break;
                    }
                    break;
                case "resolution":
                    // For this prefix, row 0 sends a fixed value while other rows send the row's
                    // own text through getResolution(int).
                    if (Constant.DASHCAM_HI.startsWith("KPT")) {
                        if (posion == 0) {
                            getResolution("2160P30", posion);
                        } else {
                            getResolution(posion);
                        }
                    } else {

                        // This prefix maps rows 0 to 4 to explicit mode strings, and indices
                        // beyond 4 send nothing.
                        if (Constant.DASHCAM_HI_NET.startsWith("GS63T-ZX")) {
                            switch (posion) {
                                case 0:
                                    getResolution("2160P30", posion);
                                    break;
                                case 1:
                                    getResolution("1440P30", posion);
                                    break;
                                case 2:
                                    getResolution("1296P30", posion);
                                    break;
                                case 3:
                                    getResolution("1080P30", posion);
                                    break;
                                case 4:
                                    getResolution("720P30", posion);
                                    break;
                            }
                        } else {
                            // Sends ResolutionList.get(posion) as the mode value, so the list text
                            // itself must be a value the camera accepts.
                            getResolution(posion);
                        }
                    }
                    break;
                case "monitoractivity":
                    switch (posion) {
                        case 0:
                            // The cached getGSR_int gets the row index, so initData will preselect
                            // this same row next time.
                            getMonitor("HIGH", posion);
                            break;
                        case 1:
                            getMonitor("MIDDLE", posion);
                            break;
                        case 2:
                            getMonitor("LOW", posion);
                            break;
                        case 3:
                            getMonitor("OFF", posion);
                            break;
                    }
                    break;
                case "durationactivity":
                    // The two prefix groups send different strings for the same row, for example
                    // row 3 sends "3MIN" here and "5MIN" in the else branch.
                    if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                        switch (posion) {
                            case 0:
                                getDuration("OFF", posion);
                                break;
                            case 1:
                                getDuration("1MIN", posion);
                                break;
                            case 2:
                                getDuration("2MIN", posion);
                                break;
                            case 3:
                                getDuration("3MIN", posion);
                                break;
                            case 4:
                                getDuration("5MIN", posion);
                                break;
                            case 5:
                                getDuration("10MIN", posion);
                                break;
                            case 6:
                                getDuration("20MIN", posion);
                                break;
                        }
                    } else {
                        switch (posion) {
                            case 0:
                                getDuration("OFF", posion);
                                break;
                            case 1:
                                getDuration("1MIN", posion);
                                break;
                            case 2:
                                getDuration("3MIN", posion);
                                break;
                            case 3:
                                getDuration("5MIN", posion);
                                break;
                        }
                    }

                    break;
                case "sleepactivity":
                    // Sleep rows 0 to 3 send OFF, 1MIN, 3MIN and 5MIN under the SCREEN_DORMANT
                    // key.
                    switch (posion) {
                        case 0:
                            getResolutionSleep("OFF", posion);
                            break;
                        case 1:
                            getResolutionSleep("1MIN", posion);
                            break;
                        case 2:
                            getResolutionSleep("3MIN", posion);
                            break;
                        case 3:
                            getResolutionSleep("5MIN", posion);
                            break;
                    }
                    break;
                case "sensitivity":
                    // Row 3 shows the split: it sends "30%" for this prefix and "OFF" in the
                    // four-level branch.
                    if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                        switch (posion) {
                            case 0:
                                getSens("OFF", posion);
                                break;
                            case 1:
                                getSens("10% Low Impact", posion);
                                break;
                            case 2:
                                getSens("20%", posion);
                                break;
                            case 3:
                                getSens("30%", posion);
                                break;
                            case 4:
                                getSens("40%", posion);
                                break;
                            case 5:
                                getSens("50% Med Impact", posion);
                                break;
                            case 6:
                                getSens("60%", posion);
                                break;
                            case 7:
                                getSens("70%", posion);
                                break;
                            case 8:
                                getSens("80%", posion);
                                break;
                            case 9:
                                getSens("90% High Impact", posion);
                                break;
                        }
                    } else {
                        switch (posion) {
                            case 0:
                                getSens("HIGH", posion);
                                break;
                            case 1:
                                getSens("MIDDLE", posion);
                                break;
                            case 2:
                                getSens("LOW", posion);
                                break;
                            case 3:
                                getSens("OFF", posion);
                                break;
                        }
                    }
                    break;
                case "reductionactivity":
                    // Both branches write the LAPSE_INTERVAL key; this prefix sends frame-rate
                    // values and the other sends interval values.
                    if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
                        switch (posion) {
                            case 0:
                                getResolutionVideo("LAPSE_INTERVAL", "OFF", posion);
                                break;
                            case 1:
                                getResolutionVideo("LAPSE_INTERVAL", "1fps", posion);
                                break;
                            case 2:
                                getResolutionVideo("LAPSE_INTERVAL", "2fps", posion);
                                break;
                            case 3:
                                getResolutionVideo("LAPSE_INTERVAL", "4fps", posion);
                                break;
                        }
                    } else {
                        switch (posion) {
                            case 0:
                                getResolutionVideo("LAPSE_INTERVAL", "OFF", posion);
                                break;
                            case 1:
                                getResolutionVideo("LAPSE_INTERVAL", "1/2S", posion);
                                break;
                            case 2:
                                getResolutionVideo("LAPSE_INTERVAL", "1/5S", posion);
                                break;
                            case 3:
                                getResolutionVideo("LAPSE_INTERVAL", "1S", posion);
                                break;
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Looks up the value text by index in ResolutionList, so it relies on the list the user sees;
     * on success it caches the index, not the text.
     */
    private void getResolution(int value) {
        String hisValue = ResolutionList.get(value);
        // Uses the sectioned form of setSetting: section "NORM_REC", key "MEDIAMODE", then the
        // value.
        repository.setSetting("NORM_REC", "MEDIAMODE", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // Success is any reply containing "Success", and any other reply or a transport
                // error only shows the error toast and leaves the cached index unchanged.
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getResolution_int = value;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Used when the sent value differs from the displayed text; it still caches pos, so the cached
     * int always refers to a row, not to the mode string.
     */
    private void getResolution(String hisValue, int pos) {
        repository.setSetting("NORM_REC", "MEDIAMODE", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getResolution_int = pos;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Uses the unsectioned form of setSetting with key GSR_SENSITIVITY, and caches the row index
     * in getSens_int on success.
     */
    private void getSens(String resolution, int posion) {
        repository.setSetting("GSR_SENSITIVITY", resolution, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getSens_int = posion;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes the SCREEN_DORMANT key and caches the row index in getSleep_int on success.
     */
    private void getResolutionSleep(String hisValue, int posion) {
        repository.setSetting("SCREEN_DORMANT", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getSleep_int = posion;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Encoding format under NORM_REC / ENC_PAYLOAD_TYPE. On success it caches getHvideo_int.
     */
    private void getResolution(String hisValue) {
        repository.setSetting("NORM_REC", "ENC_PAYLOAD_TYPE", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    // The index is derived from the value rather than passed in: "H265" gives 1
                    // and anything else gives 0, which matches the row order used by the click
                    // handler.
                    Constant.DashCam_Hi_Resolution.getHvideo_int = "H265".equals(hisValue) ? 1 : 0;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes the GSR_PARKING key and caches the row index in getGSR_int on success.
     */
    private void getMonitor(String hisValue, int posion) {
        repository.setSetting("GSR_PARKING", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getGSR_int = posion;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * The key comes from the caller (every call in the click handler passes "LAPSE_INTERVAL"),
     * while the cached field getRec_int is fixed.
     */
    private void getResolutionVideo(String key, String hisValue, int posion) {
        repository.setSetting(key, hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getRec_int = posion;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes the REC_SPLIT_TIME key and caches the row index in getDuration_int on success.
     */
    private void getDuration(String hisValue, int posion) {
        repository.setSetting("REC_SPLIT_TIME", hisValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                    Constant.DashCam_Hi_Resolution.getDuration_int = posion;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A fresh bar replaces whatever the base class set; the status bar font is light when
        // bAPPVerSion is true and dark otherwise.
        mImmersionBar = ImmersionBar.with(this);
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        // init() is called last, so the window flags and color chained before it take effect
        // together.
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For result code 25 on a device whose DASHCAM_HI contains this prefix, the returned
            // text comes from the _l array at the same index, so that array must keep the row
            // order of the displayed ROVE sensitivity list.
            if (Result_posion == 25 && Constant.DASHCAM_HI.contains("GS63E-ROVE")) {
                // This replaces ResolutionList just before the activity finishes, so nothing else
                // reads the swapped list.
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
                back(ResolutionList.get(posion), Result_posion);
            } else {
                back(ResolutionList.get(posion), Result_posion);
            }
            // super.onKeyDown is skipped, so the default back handling does not run alongside
            // back(), which already set the result and finished.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the chosen option text under the "value" extra with the case's result code, then
     * closes the screen.
     */
    private void back(String hisValue, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("value", hisValue);
        setResult(resultCode, intent);
        finish();
    }
}
