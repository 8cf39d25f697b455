/*
 * Base fragment for a dash-camera settings screen. It fills its labels and switches from shared
 * static state (Constant.DashCam_Hi_Resolution, IjkVideoMainPresenter.wifiInfo). Switch changes
 * update that state and are pushed to the device through Repository. Row clicks open picker or
 * SSID screens, or show confirm dialogs, and picker results come back through onActivityResult
 * keyed by request code. Subclasses must assign the package-private view fields before initUI
 * runs, because initUI dereferences them at once. initUI also starts a background HandlerThread
 * that onDestroyView quits.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.jalnenor.neutal.utils.SocketNoReplyUtil;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * Listens for changes on all four switches; the same onCheckedChanged serves each of them and
 * dispatches on the view id.
 */
public abstract class BaseHiSettingsFragment extends BaseCompatFragment
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * View fields are package-private and are not assigned here, so they must be bound before
     * initUI, or its first dereference throws.
     */
    RelativeLayout hi_monitor_set;
    RelativeLayout hi_time_set, hi_reduction_set;
    TextView hi_ssid_get, hi_pass_get;
    TextView hi_video_get, hi_resolution_get, hi_monitor_get, hi_reduction_get, hi_duration_get, hi_sens_get;
    TextView hi_sleep_get;
    SwitchCompat hi_osd_set, hi_dashcam_set;
    SwitchCompat hi_record_set, hi_ldc_set;
    RelativeLayout mLdc, mOsd;

    /**
     * Runs on the HandlerThread created in initUI; it carries the delayed loading dismissal and
     * the reset socket call off the main thread.
     */
    private Handler mHandler;
    /**
     * Created in initUI and read only by startssidActivity for the "Domestic" flag.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * Every device request from this fragment goes through this one instance.
     */
    private Repository repository = new Repository();

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        WaitDialog.show((AppCompatActivity) mActivity, R.string.main_loading);
        // The thread lives until onDestroyView quits its looper; each initUI call starts a new
        // one.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        mHandler = new Handler(cgiThread.getLooper());
        preferencesUtil = new PreferencesUtil(mActivity, true);
        // Listeners are attached before the switches are set, so a switch whose stored value
        // differs from its current state fires onCheckedChanged here and sends that value back to
        // the device.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);
        hi_ldc_set.setChecked(Constant.DashCam_Hi_Resolution.getLDC);
        hi_osd_set.setChecked(Constant.DashCam_Hi_Resolution.getOSD);
        hi_record_set.setChecked(Constant.DashCam_Hi_Resolution.getAudio);
        hi_dashcam_set.setChecked(Constant.DashCam_Hi_Resolution.getDashcam);
        hi_ssid_get.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_get.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(IjkVideoMainPresenter.wifiInfo.getWifiPassword());
        try {
            // Each label is the stored index looked up in a string array. For example, index 3 in
            // a three-entry array throws, and because all lookups share one try block, every label
            // after the failing one keeps its layout text.
            hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(Constant.DashCam_Hi_Resolution.getHvideo_int));
            // The null check comes first because the model string may be unset; a model containing
            // "M06P-ZX" reads its monitor label from its own list.
            if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.contains("M06P-ZX")){
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p)).get(Constant.DashCam_Hi_Resolution.getGSR_int));
            }else {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(Constant.DashCam_Hi_Resolution.getGSR_int));
            }
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(Constant.DashCam_Hi_Resolution.getRec_int));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list)).get(Constant.DashCam_Hi_Resolution.getDuration_int));
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list)).get(Constant.DashCam_Hi_Resolution.getResolution_int));
            hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(Constant.DashCam_Hi_Resolution.getSleep_int));
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(Constant.DashCam_Hi_Resolution.getSens_int));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.e("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        hi_time_set.setVisibility(View.GONE);
        // The delay runs on the CGI HandlerThread, and the dismissal is handed to the main thread.
        // The loading dialog closes after a fixed 2000 ms whether or not anything has loaded.
        mHandler.postDelayed(() -> mActivity.runOnUiThread(TipDialog::dismiss), 2000);
    }

    /**
     * Dispatches a clicked row by view id. List pickers get a key and a request code, and
     * onActivityResult later uses that code to choose the label to refresh.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                startssidActivity("ssidactivity");
                break;
            case R.id.hi_password_set:
                startssidActivity("passwordactivity");
                break;
            case R.id.hi_video_set:
                // Codes 24–30 must stay in step with the cases in onActivityResult; for example,
                // 26 brings the result back into hi_video_get.
                startlistActivity("videoactivtiy", 26);
                break;
            case R.id.hi_resolution_set:
                startlistActivity("resolution", 24);
                break;
            case R.id.hi_monitor_set:
                startlistActivity("monitoractivity", 28);
                break;
            case R.id.hi_format_set:
                // SD card status: "0" means no card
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
                    default:
                        break;
                }
                break;
            case R.id.hi_sd_set:
                // Only status "1" opens the storage screen; "2"–"4" show a card notice instead.
                switch (Constant.HI_STATUS_SD) {
                    case "0":
                        ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent h = new Intent(getActivity(), NewHiSGActivity.class);
                        h.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(h);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hi_reduction_set:
                startlistActivity("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                startlistActivity("durationactivity", 30);
                break;
            case R.id.hi_sens_set:
                startlistActivity("sensitivity", 25);
                break;
            case R.id.hi_sleep_set:
                startlistActivity("sleepactivity", 27);
                break;
            case R.id.hi_about://关于
                startActivity(HiPersonalAboutActivity.class);
                break;
            case R.id.hi_reset_set:
                dialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_time_set:
                // Sends the phone's current time and zone. Both outcomes only toast, and no label
                // changes.
                repository.setTime(TimeUtil.getNowTime(), TimeUtil.getCurrentTimeZone(),
                        new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String string) {
                                LogHelper.e("nq", string);
                                ToastUtils.showToast(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {
                                LogHelper.e("nq", String.valueOf(e));
                                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));

                            }
                        });
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case writes the new value into the shared state first and then sends it, so other
        // screens that read Constant see the change at once.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getLDC = true;
                    sendWifi("NORM_REC", "LDC", "ON");
                } else {
                    Constant.DashCam_Hi_Resolution.getLDC = false;
                    sendWifi("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                // M06P-ZX uses a separate time OSD key
                if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.contains("M06P-ZX")){
                    if (isChecked) {
                        Constant.DashCam_Hi_Resolution.getOSD = true;
                        sendWifi("NORM_REC", "TimeOSD", "1");
                    } else {
                        Constant.DashCam_Hi_Resolution.getOSD = false;
                        sendWifi("NORM_REC", "TimeOSD", "0");
                    }
                }else {
                    if (isChecked) {
                        Constant.DashCam_Hi_Resolution.getOSD = true;
                        sendWifi("NORM_REC", "OSD", "1");
                    } else {
                        Constant.DashCam_Hi_Resolution.getOSD = false;
                        sendWifi("NORM_REC", "OSD", "0");
                    }
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    Constant.DashCam_Hi_Resolution.getAudio = true;
                    // Audio and boot-sound use the two-argument setting form, while LDC and OSD
                    // use the three-argument form under "NORM_REC".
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
     * Shows a confirm/cancel dialog. Only OK acts, choosing the action by the classname tag passed
     * in from onViewClicked.
     */
    private void dialog(String string, String classname) {
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), string,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // This progress dialog is closed later by sendWifi()'s callbacks for a format,
                    // or straight away on the UI thread for a reset.
                    DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                    switch (classname) {
                        case "hi_format_set":
                            sendWifi();
                            break;
                        case "hi_reset_set":
                            // The reset call is only posted to the background thread. The UI steps
                            // below run without waiting for it, so the app leaves this screen
                            // whether or not the call went out.
                            mHandler.post(() -> SocketNoReplyUtil.setSocketNoReply("/reset.cgi?", "192.168.0.1"));
                            mActivity.runOnUiThread(() -> {
                                DashProgressDialog.stopLoading();
                                // Stops the Wi-Fi monitor, opens the connect screen and finishes
                                // the host activity, ending this settings session.
                                mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                startActivity(new Intent(mActivity, ConnectDialogActivity.class));
                                mActivity.finish();
                            });
                            break;
                        default:
                            break;
                    }
                    return false;
                });

    }

    /**
     * The extra tells HiSettinglistActivity which list to show, and the request code routes its
     * reply; for example, ("resolution", 24) updates hi_resolution_get.
     */
    private void startlistActivity(String value, int code) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", value);
        startActivityForResult(intent, code);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * A "Domestic" value of 1 or 2 picks the domestic SSID screen; any other value, including the
     * default 0, picks the standard one. Both branches finish the host activity.
     */
    private void startssidActivity(String value) {
        Intent ssidintent = new Intent();
        ssidintent.putExtra("arg_key_hi_setting", value);
        int domesticInt = preferencesUtil.getInt("Domestic", 0);
        if (domesticInt == 1 || domesticInt == 2) {
            startActivity(DomesticHiSSIDActivity.class, ssidintent);
            getActivity().finish();
        } else {
            startActivity(HiSSIDActivity.class, ssidintent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED; any other code, including RESULT_OK (-1), is read
        // as a picked value. Request codes outside 24–30 fall through with no update.
        if (resultCode != 0) {
            String value = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(value);
                    break;
                case 25:
                    hi_sens_get.setText(value);
                    break;
                case 26:
                    hi_video_get.setText(value);
                    break;
                case 27:
                    hi_sleep_get.setText(value);
                    break;
                case 28:
                    hi_monitor_get.setText(value);
                    break;
                case 29:
                    hi_reduction_get.setText(value);
                    break;
                case 30:
                    hi_duration_get.setText(value);
                    break;
            }
        }
    }

    /**
     * Sends a three-part setting. Success is only logged, and failure shows an error toast while
     * the shared state keeps the value already written by onCheckedChanged.
     */
    private void sendWifi(String type_1, String type_2, String type_3) {
        repository.setSetting(type_1, type_2, type_3,
                new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String string) {
                        LogHelper.e("nq", string);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        LogHelper.e("nq", String.valueOf(e));
                        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));

                    }
                });
    }

    /**
     * Two-part form of the same request, with the same logging on success and toast on failure.
     */
    private void sendWifi(String type, String string) {
        repository.setSetting(type, string,
                new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String string) {
                        LogHelper.e("nq", string);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        LogHelper.e("nq", String.valueOf(e));
                        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));

                    }
                });
    }

    /**
     * Runs the SD card command after the format confirmation. Both callbacks close the progress
     * dialog that dialog() opened, so it never stays on screen once the request finishes.
     */
    private void sendWifi() {
        repository.getSdCommand(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String string) {
                DashProgressDialog.stopLoading();
                LogHelper.e("nq", String.valueOf(string));
                ToastUtils.showToast(R.string.dash_setting_toast);
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                DashProgressDialog.stopLoading();
                LogHelper.e("nq", String.valueOf(e));
                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quitSafely lets messages already due run but drops future ones, so a pending 2000 ms
        // dismissal posted by initUI is discarded if the view goes first.
        mHandler.getLooper().quitSafely();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // When Constant.bAPPVerSion is true the status bar gets light icons, otherwise dark ones;
        // both use the same toolbar color.
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        // Returns the layout for this screen; subclasses bind the view fields above from it.
        return R.layout.fragment_hi_setting;
    }
}
