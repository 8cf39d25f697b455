/*
 * Shows and edits a dash camera's settings. On setup it fills a storage readout, the Wi-Fi name
 * and four switches from DashCamApplication's device setting info. After that, each change the
 * user makes is sent to the camera through the shared client, and a toast reports the outcome.
 * Tapping a row opens a list screen for resolutions, an SSID screen for the network name and
 * password, or a confirm dialog before formatting the card or doing a factory reset.
 * JlSettingsFragment_ViewBinding fills the view fields, so binding must run before initUI reads
 * them. Every camera callback treats a result of 1 as success and anything else as failure.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.jl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.service.CommunicationService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.JlSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.JlSettinglistActivity;
import cn.com.privemex.AppManager;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

public class JlSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Each view field below is assigned by the binding class and set back to null by its unbind,
     * so none of them may be used outside that window.
     */
    RelativeLayout hi_video_set;   //视频分辨率
    RelativeLayout hi_photo_set;   //拍照分辨率
    //停车监控
    SwitchCompat jl_sentry_set;
    //视频时间水印
    SwitchCompat jl_time_set;
    //开机启动音
    SwitchCompat jl_power_set;

    //录音
    SwitchCompat jl_voice_set;

    //恢复出厂设置
    RelativeLayout jl_reset_set;
    //WIFI名称设置
    RelativeLayout hi_ssid_set;
    //WIFI名称显示
    TextView hi_ssid_get;
    //WIFI密码设置
    RelativeLayout hi_password_set;
    //TF卡格式化
    RelativeLayout jl_format_set;
    //TF卡存储状态
    TextView jl_sd_get;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jl_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar icons are drawn light when Constant.bAPPVerSion is true and dark otherwise.
        // The bar is then given the toolbar color, and content is padded to fit below it.
        mImmersionBar = ImmersionBar.with(this);
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState) {
        // Listeners are attached before the setChecked calls below, so those calls do reach
        // onCheckedChanged. Its isPressed guard is what stops them from sending commands back to
        // the camera.
        jl_sentry_set.setOnCheckedChangeListener(this);
        jl_time_set.setOnCheckedChangeListener(this);
        jl_power_set.setOnCheckedChangeListener(this);
        jl_voice_set.setOnCheckedChangeListener(this);
        //显示wifi SSID
        hi_ssid_get.setText(DashCamApplication.preferencesUtil.getString("current_wifi_ssid", null));

        // Used space is total minus free, divided by 1024 and labelled GB. For example, total
        // 30720 and left 10240 give 20480, shown as "20.0 GB". Float division keeps the fraction,
        // so 1536 shows as "1.5 GB".
        int leftStorage = DashCamApplication.getDeviceSettingInfo().getLeftStorage();
        int totalStorage = DashCamApplication.getDeviceSettingInfo().getTotalStorage();
        int usedStorage = totalStorage - leftStorage;
        jl_sd_get.setText(usedStorage / 1024.0f + " GB");

        // Each switch mirrors a flag from the application's device setting info; no camera command
        // is sent while setting them up.
        jl_sentry_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoParCar());
        jl_time_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoDate());
        jl_power_set.setChecked(DashCamApplication.getDeviceSettingInfo().isOpenBootSound());
        jl_voice_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoMic());
    }

    /**
     * Called by the binding's debounced click listeners for the six clickable rows; the switches
     * and the two text views never reach it. The video and photo rows open the same list screen
     * with a different key and request code. The SSID and password rows open the same SSID screen
     * with a different key.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jl_video_set:
                startlistActivity("video_resolution",24);
                break;
            case R.id.jl_photo_set:
                startlistActivity("photo_resolution",25);
                break;
            case R.id.hi_ssid_set:
                startssidActivity("ssidactivity");
                break;
            case R.id.hi_password_set:
                startssidActivity("passwordactivity");
                break;
            case R.id.jl_format_set:
                // Formatting runs only after the user confirms. The loading overlay cannot be
                // cancelled and is removed only inside the callback, whatever the result, so it
                // stays up until the client calls back.
                MessageDialog.show((AppCompatActivity) (mActivity), getResources().getString(R.string.album_note), getResources().getString(R.string.cam_settings_format), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                            ClientManager.getClient().tryToFormatTFCard(message -> {
                                DashProgressDialog.stopLoading();
                                if (message != 1) {
                                    ToastUtils.showToast(R.string.dash_setting_error);
                                } else {
                                    ToastUtils.showToast(R.string.dash_setting_toast);
                                }
                            });
                            return false;
                        });
                break;
            case R.id.jl_reset_set:
                MessageDialog.show((AppCompatActivity) (mActivity), getResources().getString(R.string.album_note), getResources().getString(R.string.settings_f_tf_undone), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                            // On success the factory reset also tears down the app side: both
                            // services are stopped and every activity tracked by AppManager is
                            // finished. On failure only an error toast is shown and the screen
                            // stays.
                            ClientManager.getClient().tryToFactoryReset(message -> {
                                DashProgressDialog.stopLoading();
                                if (message != 1) {
                                    ToastUtils.showToast(R.string.dash_setting_error);
                                } else {
                                    getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
                                    getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                    AppManager.finishAllActivity();
                                }
                            });
                            return false;
                        });
                break;
        }
    }

    /**
     * Starts the SSID screen through the base class helper. The setting to edit is passed under
     * "arg_key_hi_setting", the same extra name startlistActivity uses.
     */
    private void startssidActivity(String key) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", key);
        startActivity(JlSSIDActivity.class, intent);
    }

    /**
     * Starts the list screen for a result with the given request code. It then overrides the
     * transition so the new screen slides in from the right while this one slides left; the
     * override must follow the start call to apply to it.
     */
    private void startlistActivity(String key, int request) {
        Intent intent = new Intent(getContext(), JlSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", key);
        startActivityForResult(intent, request);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only touch-driven changes are forwarded. Programmatic setChecked calls, such as those in
        // initUI, leave the switch unpressed and return here.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.jl_sentry_set:
                // The jl_sentry_set command takes the state as an int, 1 for on and 0 for off,
                // while the other three commands take the boolean directly.
                ClientManager.getClient().tryToSetVideoParkCar(b ? 1 : 0, message -> {
                    if (message != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
            case R.id.jl_time_set:
                ClientManager.getClient().tryToSetTimeWatermark(b, message -> {
                    if (message != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
            case R.id.jl_power_set:
                ClientManager.getClient().tryToToggleBootSound(b, message -> {
                    if (message != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
            case R.id.jl_voice_set:
                ClientManager.getClient().tryToSetVideoMic(b, message -> {
                    if (message != 1) {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_toast);
                    }
                });
                break;
        }
    }

}
