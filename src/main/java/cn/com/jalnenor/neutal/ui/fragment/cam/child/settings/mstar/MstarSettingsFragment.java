/*
 * Builds a camera settings screen that reads and writes device properties through
 * Repository.getProperty, using "get" or "set" commands. On each resume it fetches every
 * "Camera.Menu.*" property and keeps the current video resolution and exposure values. Those
 * values go to the list activity as the current selection. Taps on four rows open a list activity,
 * the SSID screen or an SD-format confirmation. Set requests count a reply containing "OK" as
 * success and report through a snackbar or toast. A Wi-Fi key change is followed by renew(), which
 * resets networking and moves to the connect screen.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

public class MstarSettingsFragment extends BaseCompatFragment {

    /**
     * Shared by every request below; each call is asynchronous and its result arrives in the
     * BaseCallBack overrides, not as a return value.
     */
    private Repository repository = new Repository();
    /**
     * Resolution choices; which array is loaded depends on Constant.DF_SSID (see initUI).
     */
    private String[] stringsRes;
    private String[] stringsExp;
    private String wifiStr;
    /**
     * Current device values as text, filled by initMenuState and replaced after a successful set;
     * they stay null until the first reply arrives.
     */
    private String strRes;
    private String strExp;
    private int indexRes;
    private int indexExp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }


    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Only these four exact names pick the alternate resolution array; any other value,
        // including null, gets the default list, since equals is called on the literal.
        if ("BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID)
                || "S6".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID)) {
            stringsRes = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            stringsRes = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        stringsExp = getResources().getStringArray(R.array.m_star_exposure_list);
        //获取wifi名字
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID wraps a UTF-8 network name in double quotes, so every quote is stripped;
        // "\"Cam\"" becomes Cam.
        wifiStr = info.getSSID().replace("\"", "");
    }

    @OnClick({R.id.mstar_resolution_set, R.id.mstar_exposure_set, R.id.mstar_ssid_set,
            R.id.mstar_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                // Request codes 31 and 32 tell the two list results apart when they come back to
                // this fragment.
                startListActivity("resolution", 31);
                break;
            case R.id.mstar_exposure_set:
                startListActivity("exposure", 32);
                break;
            case R.id.mstar_ssid_set:
                startActivity(MstarSSIDActivity.class);
                // The hosting activity is closed after launching the SSID screen, so going back
                // does not return here.
                getActivity().finish();
                break;
            case R.id.mstar_format_set:
                setFormatSD();
                break;
        }
    }

    private void startListActivity(String type, int code) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", type);
        // The current value text, not an index, is sent under the position key; any other type
        // sends no position extra.
        if ("resolution".equals(type)) {
            intent.putExtra("arg_key_mstar_setting_position", strRes);
        }
        if ("exposure".equals(type)) {
            intent.putExtra("arg_key_mstar_setting_position", strExp);
        }
        startActivityForResult(intent, code);
        // Called after startActivityForResult so the slide animation applies to that transition.
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a value changed in the list activity before that
        // list is opened again.
        initMenuState();
    }

    private void initMenuState() {
        repository.getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(@NotNull String result) {
                // The reply holds one key=value per line; a line "Camera.Menu.VideoRes=X" leaves
                // strRes as "X". If several lines match, the last one wins, and a missing key
                // keeps the old value.
                String[] resultList = result.split("\\n");
                for (String strList : resultList) {
                    if (strList.contains("Camera.Menu.VideoRes=")) {
                        strRes = strList.replace("Camera.Menu.VideoRes=", "");
                    }
                    if (strList.contains("Camera.Menu.EV=")) {
                        strExp = strList.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            // Failures are ignored, so the previously cached values remain.
            @Override
            protected void onErrorResponse(@NotNull Throwable e) {

            }
        });
    }

    private void setResolution(int index, String data) {
        repository.getProperty("set", "Videores", data, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(@NotNull String result) {
                // The cached index and value change only when the reply contains "OK", so a
                // rejected set keeps the old selection.
                if (result.contains("OK")) {
                    showSnack(R.string.note_settings_done);
                    indexRes = index;
                    strRes = data;
                } else {
                    showSnack(R.string.dash_setting_error);
                }
            }

            @Override
            protected void onErrorResponse(@NotNull Throwable e) {
                showSnack(R.string.dash_setting_error);
            }
        });
    }

    private void setExposure(int index, String data) {
        repository.getProperty("set", "EV", data, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(@NotNull String result) {
                if (result.contains("OK")) {
                    showSnack(R.string.note_settings_done);
                    indexExp = index;
                    strExp = data;
                } else {
                    // A non-OK reply for exposure is shown as unsupported, while a transport error
                    // gets the generic setting error.
                    showSnack(R.string.note_not_support);
                }
            }

            @Override
            protected void onErrorResponse(@NotNull Throwable e) {
                showSnack(R.string.dash_setting_error);
            }
        });
    }

    private void setModifyWiFi(String data) {
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(mActivity);
        // Cancel only dismisses the dialog; confirm shows a wait dialog and sends the new key.
        xAlertDialog.showDefaultDialog(xAlertDialog, false, null,
                getResources().getString(R.string.mstar_wifi_change), xAlertDialog::dismiss,
                () -> {
                    WaitDialog.show((AppCompatActivity) mActivity, R.string.main_loading);
                    xAlertDialog.dismiss();
                    repository.getProperty("set", "Net.WIFI_AP.CryptoKey", data,
                            new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(@NotNull String result) {
                                    // Any reply, even one without "OK", goes on to renew; the wait
                                    // dialog stays open until renew's own callback dismisses it.
                                    renew();
                                }

                                @Override
                                protected void onErrorResponse(@NotNull Throwable e) {
                                    WaitDialog.dismiss();
                                    ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                                }
                            });
                });
    }

    private void setFormatSD() {
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(mActivity);
        xAlertDialog.showTitleColorDialog(xAlertDialog, false, 0,
                R.string.settings_f_tf_undone, 0, xAlertDialog::dismiss,
                () -> {
                    WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
                    // The request runs asynchronously; the confirm dialog is dismissed right after
                    // sending, while the wait dialog remains until a reply or error.
                    repository.getProperty("set", "SD0", "format", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(@NotNull String result) {
                            WaitDialog.dismiss();
                            if (result.contains("OK")) {
                                ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                            } else {
                                ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                            }
                        }

                        @Override
                        protected void onErrorResponse(@NotNull Throwable e) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                        }
                    });
                    xAlertDialog.dismiss();
                });
    }

    private void showSnack(int strId) {
        // Shows the message at the bottom for one second.
        new XSnackBar.Builder(mActivity)
                .setMessage(strId)
                .setDuration(1000L)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }


    private void showDashProgressDialog(String msg) {
    }

    final void renew() {
        // Sets the device network type to AP and then resets networking. On success it opens the
        // connect screen and finishes this activity. On error only the wait dialog closes and a
        // failure toast appears.
        repository.getProperty("set", "Net.Dev.1.Type", "AP", "Net", "reset", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(@NotNull String result) {
                WaitDialog.dismiss();
                ToastUtils.showToast(getResources().getString(R.string.note_settings_done));
                startActivity(new Intent(mActivity, ConnectDialogActivity.class));
                mActivity.finish();
            }

            @Override
            protected void onErrorResponse(@NotNull Throwable e) {
                WaitDialog.dismiss();
                ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
            }
        });
    }
}
