/*
 * Settings screen for a Wi-Fi camera: it shows current values from the shared
 * Constant.DashCam_Hi_Resolution state and turns switch flips and row taps into camera requests.
 * initUI must run first. It starts the background thread used for the reset send, fills each label
 * by indexing a string array with a stored int, hides rows by device-name prefix, and queries the
 * camera's media mode. Toggles update the shared flags and call one of the sendWifi overloads,
 * while list rows open HiSettinglistActivity with a request code that onActivityResult maps back
 * to the label it refreshes. Reset and format ask for confirmation first, and onDestroyView stops
 * the background thread.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.jalnenor.neutal.utils.SocketNoReplyUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class HiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Issues the media-mode query and the setting, time and card requests; the reset command
     * bypasses it and goes through SocketNoReplyUtil.
     */
    private Repository repository = new Repository();
    private PreferencesUtil preferencesUtil;
    //CGI线程
    private Handler mHandler;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;
    @BindView(R.id.ldc)
    RelativeLayout mLdc;
    @BindView(R.id.osd)
    RelativeLayout mOsd;
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;

    /**
     * Value labels: initUI fills them from stored indexes, and onActivityResult overwrites them
     * with the text a picker returns.
     */
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        Log.d("test", "-------hei si");
        // A dedicated looper thread keeps the reset socket send off the UI thread; it runs until
        // onDestroyView quits it.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        preferencesUtil = new PreferencesUtil(getActivity(), true);
        //开关按钮点击事件监听
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);

        // Initial states are set after the listener is attached, but onCheckedChanged ignores them
        // because the buttons are not pressed, so opening the screen sends nothing.
        hi_ldc_set.setChecked(Constant.DashCam_Hi_Resolution.getLDC);
        hi_osd_set.setChecked(Constant.DashCam_Hi_Resolution.getOSD);
        hi_record_set.setChecked(Constant.DashCam_Hi_Resolution.getAudio);
        hi_dashcam_set.setChecked(Constant.DashCam_Hi_Resolution.getDashcam);

        // The resolution label is set only for these two prefixes, each with its own array; for
        // other devices it keeps the layout's text. The stored int is a position in the array,
        // e.g. 0 shows the first entry.
        if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(Constant.DashCam_Hi_Resolution.getResolution_int));
        } else if (Constant.DASHCAM_HI.startsWith("GS63S")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s)).get(Constant.DashCam_Hi_Resolution.getResolution_int));
        }
        // For this prefix the sensitivity label is hidden, yet still filled, and duration and
        // reduction read from alternate arrays; other devices use the default arrays with the same
        // stored indexes.
        if (Constant.DASHCAM_HI_NET!=null&&Constant.DASHCAM_HI_NET.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l)).get(Constant.DashCam_Hi_Resolution.getSens_int));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove)).get(Constant.DashCam_Hi_Resolution.getDuration_int));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove)).get(Constant.DashCam_Hi_Resolution.getRec_int));
        } else {
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(Constant.DashCam_Hi_Resolution.getSens_int));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_en)).get(Constant.DashCam_Hi_Resolution.getDuration_int));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(Constant.DashCam_Hi_Resolution.getRec_int));
        }
        hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(Constant.DashCam_Hi_Resolution.getSleep_int));
        // SSID and password come from the presenter's static wifiInfo, so they show whatever it
        // holds when the screen opens.
        hi_ssid_get.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(IjkVideoMainPresenter.wifiInfo.getWifiPassword());
        hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(Constant.DashCam_Hi_Resolution.getHvideo_int));
        // The monitor label reuses the sensitivity array, indexed by the stored GSR value.
        hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(Constant.DashCam_Hi_Resolution.getGSR_int));
        // The time row is hidden for every device.
        hi_time_set.setVisibility(View.GONE);
        // Two network-name prefixes hide lens correction; the checks below may hide more rows.
        if (Constant.DASHCAM_HI_NET != null && (Constant.DASHCAM_HI_NET.startsWith("GS63S-KAPKAM") || Constant.DASHCAM_HI_NET.startsWith("GS63S-UNIDEN"))) {
            mLdc.setVisibility(View.GONE);
        }
        // Device names starting with KPT lose lens correction and overlay. Otherwise the
        // network-name check runs before the broader device-name check, so a matching network name
        // hides only the monitor row, while other GS63S names hide both monitor and reduction.
        if (Constant.DASHCAM_HI.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else {
            if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.startsWith("GS63S-ZX")) {
                hi_monitor_set.setVisibility(View.GONE);
            } else if (Constant.DASHCAM_HI.startsWith("GS63S")) {
                hi_monitor_set.setVisibility(View.GONE);
                hi_reduction_set.setVisibility(View.GONE);
            }
        }

        // The reply is key=value text parsed into a sorted map; a capability of 1080P30 sets the
        // global HIPOST_RECORD flag. Nothing here clears that flag, and errors are ignored.
        repository.getCamparam("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String o) {
                Map<String, String> params = new TreeMap<>();
                StringParser.getKeyValueMap(o, params);
                if ("1080P30".equals(params.get("capability"))) {
                    Constant.HIPOST_RECORD = true;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // quitSafely lets messages already due finish, so a reset send queued just before
            // leaving still runs; later posts are not processed.
            mHandler.getLooper().quitSafely();
        }
    }

    @OnClick({R.id.hi_about, R.id.hi_reset_set, R.id.hi_format_set, R.id.hi_sd_set, R.id.hi_ssid_set, R.id.hi_password_set,
            R.id.hi_resolution_set, R.id.hi_duration_set, R.id.hi_video_set, R.id.hi_sens_set, R.id.hi_reduction_set, R.id.hi_monitor_set,
            R.id.hi_sleep_set, R.id.hi_time_set})
    public void onViewClicked(View view) {
        // Each row opens another screen, asks for confirmation first, or checks card state; list
        // rows pass a key naming the setting and a request code matched in onActivityResult.
        switch (view.getId()) {
            case R.id.hi_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", true);
                startActivity(PersonalAboutActivity.class, bundle);

                break;
            case R.id.hi_reset_set:
                dialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_format_set:
                // HI_STATUS_SD is a shared string: 0 shows the no-card message, 1 to 4 offer
                // formatting, and any other value does nothing.
                switch (Constant.HI_STATUS_SD) {
                    case "0":
                        ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        dialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }
                break;
            case R.id.hi_sd_set:
                // Storage details open only for state 1; states 2 to 4 show a format prompt toast
                // instead.
                switch (Constant.HI_STATUS_SD) {
                    case "0":
                        ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        // sd模组存储空间
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case R.id.hi_ssid_set:
                startssidActivity("ssidactivity");
                break;
            case R.id.hi_password_set:
                startssidActivity("passwordactivity");
                break;
            case R.id.hi_resolution_set:
                // Request codes 24 to 30 pair with labels in onActivityResult, e.g. 24 refreshes
                // the resolution label.
                startlistActivity("resolution", 24);
                break;
            case R.id.hi_duration_set:
                startlistActivity("durationactivity", 30);
                break;
            case R.id.hi_video_set:
                startlistActivity("videoactivtiy", 26);
                break;
            case R.id.hi_sens_set:
                startlistActivity("sensitivity", 25);
                break;
            case R.id.hi_reduction_set:
                startlistActivity("reductionactivity", 29);
                break;
            case R.id.hi_monitor_set:
                startlistActivity("monitoractivity", 28);
                break;
            case R.id.hi_sleep_set:
                startlistActivity("sleepactivity", 27);
                break;
            case R.id.hi_time_set:
                // Sends the phone's current time and zone, and reports the outcome only as a
                // toast.
                repository.setTime(TimeUtil.getNowTime(), TimeUtil.getCurrentTimeZone(), new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable e) {
                        LogHelper.e("nq", String.valueOf(e));
                        ToastUtils.showToastError(R.string.dash_setting_error);
                    }

                    @Override
                    protected void onNextResponse(String o) {
                        LogHelper.e("nq", o);
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates user taps from setChecked calls such as those in initUI, so only a
        // real tap writes to the camera.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                // Each switch stores its new state in the shared flags before sending the command;
                // the reply callbacks only show toasts and leave the flag as set.
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getLDC = true;
                    // Lens correction sends ON/OFF words, while OSD, audio and boot sound send 1
                    // or 0.
                    sendWifi("NORM_REC", "LDC", "ON");
                } else {
                    Constant.DashCam_Hi_Resolution.getLDC = false;
                    sendWifi("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getOSD = true;
                    sendWifi("NORM_REC", "OSD", "1");
                } else {
                    Constant.DashCam_Hi_Resolution.getOSD = false;
                    sendWifi("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getAudio = true;
                    // Audio and boot sound use the two-argument overload, with no section name.
                    sendWifi("AUDIO", "1");
                } else {
                    Constant.DashCam_Hi_Resolution.getAudio = false;
                    sendWifi("AUDIO", "0");
                }
                break;
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getDashcam = true;
                    sendWifi("BOOTSOUND", "1");
                } else {
                    Constant.DashCam_Hi_Resolution.getDashcam = false;
                    sendWifi("BOOTSOUND", "0");
                }
                break;
        }
    }

    /**
     * listName selects the action that runs after the user confirms; cancel does nothing. The
     * loading dialog is shown before either action.
     */
    private void dialog(String tip, String listName) {
        MessageDialog.show((AppCompatActivity) mActivity,
                getResources().getString(R.string.album_note),
                tip,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                    switch (listName) {
                        case "hi_format_set":
                            // Format path: the overload below shows and stops its own loading
                            // dialog.
                            sendWifi();
                            break;
                        case "hi_reset_set":
                            // Reset is sent with no reply on the CGI thread. The UI step is queued
                            // at once without waiting for it: it stops the monitor service and
                            // replaces this screen with the connect dialog.
                            mHandler.post(() -> SocketNoReplyUtil.setSocketNoReply("/reset.cgi?", "192.168.0.1"));
                            mActivity.runOnUiThread(() -> {
                                DashProgressDialog.stopLoading();
                                mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                startActivity(new Intent(mActivity, ConnectDialogActivity.class));
                                mActivity.finish();
                            });
                            break;
                    }
                    return false;
                });
    }

    /**
     * Opens the shared list picker; title tells it which setting to show, and resultCode is used
     * as the request code.
     */
    private void startlistActivity(String title, int resultCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", title);
        startActivityForResult(intent, resultCode);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * No result is awaited here, and the host activity is finished, so going back does not return
     * to this screen instance.
     */
    private void startssidActivity(String title) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", title);
        startActivity(HiSSIDActivity.class, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result 0 is RESULT_CANCELED, so backing out of the picker leaves the label unchanged;
        // otherwise the value extra holds the text to display.
        if (resultCode == 0) {
            return;
        }
        String mval = intent.getStringExtra("value");
        switch (requestCode) {
            case 24:
                hi_resolution_get.setText(mval);
                break;
            case 25:
                hi_sens_get.setText(mval);
                break;
            case 26:
                hi_video_get.setText(mval);
                break;
            case 27:
                hi_sleep_get.setText(mval);
                break;
            case 28:
                hi_monitor_get.setText(mval);
                break;
            case 29:
                hi_reduction_get.setText(mval);
                break;
            case 30:
                hi_duration_get.setText(mval);
                break;
        }
    }

    /**
     * Three-part setting: action names the section, params the key and ON the value, e.g.
     * NORM_REC, OSD, 1. A reply counts as success only if it contains Success; anything else shows
     * the error toast.
     */
    private void sendWifi(String action, String params, String ON) {
        repository.setSetting(action, params, ON, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.e("nq", String.valueOf(e));
                ToastUtils.showToastError(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String o) {
                if (o.contains("Success")) {
                    ToastUtils.showToast(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showToast(HiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
                }
                LogHelper.e("nq", o);
            }
        });
    }

    /**
     * Same reply handling as above, for settings addressed by key and value alone.
     */
    private void sendWifi(String action, String ON) {
        repository.setSetting(action, ON, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.e("nq", String.valueOf(e));
                ToastUtils.showToastError(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String o) {
                if (o.contains("Success")) {
                    ToastUtils.showToast(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showToast(HiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
                }
                LogHelper.e("nq", o);
            }
        });
    }

    /**
     * Card command called after format confirmation: it stops the loading dialog on both reply and
     * error, and any reply counts as success without its text being checked.
     */
    private void sendWifi() {
        DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
        repository.getSdCommand(new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                DashProgressDialog.stopLoading();
                LogHelper.e("nq", String.valueOf(e));
                ToastUtils.showToastError(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String o) {
                DashProgressDialog.stopLoading();
                ToastUtils.showToast(R.string.dash_setting_toast);
            }
        });
    }
}
