/*
 * Lets the user change the password of the camera's Wi-Fi access point and then restart the
 * camera. initView creates the Repository, and initData fills a read-only line with the phone's
 * current Wi-Fi name and adds a character counter to the password field. A click on ssid_settings
 * reaches onViewClicked through the generated binding. It validates the new password, asks for
 * confirmation and sends a set request for Net.WIFI_AP.CryptoKey; only if that succeeds does renew
 * request RebootSystem. The back control and the hardware back key both go to back, which opens
 * CameraSettingsActivity and closes this screen.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class GsSSIDActivity extends BaseCompatActivity {
    /**
     * Created in initView and used by settings and renew for every request to the camera.
     */
    private Repository repository;

    EditText ssid_edit_pass;
    TextView ssid_text_pass;
    TextView ssid_toast_text;
    EditText ssid_edit_renew;
    TextView ssid_text_renew;

    TextView tvTitle;
    TextView tvComplete;

    @Override
    protected void initData() {
        super.initData();

        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 12 after every edit, e.g. a 9-character entry
                // shows 9/12; the counter itself does not limit input.
                String renew = s.length() + "/12";
                ssid_text_renew.setText(renew);
            }
        });

        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        ssid_text_pass.setVisibility(View.INVISIBLE);

        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo.getSSID returns the name wrapped in double quotes when it is valid UTF-8, so
        // the quotes are stripped before display.
        String currentWifi = wifiInfo.getSSID().replace("\"", "");
        int currentId = wifiInfo.getNetworkId();

        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();

        // When a saved configuration has the same network id as the current connection, its SSID,
        // with quotes removed, replaces the WifiInfo name. With no saved list or no match, the
        // WifiInfo name stays.
        if (configurations != null && configurations.size() > 0) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration.networkId == currentId) {
                    currentWifi = configuration.SSID.replace("\"", "");
                    break;
                }
            }
        }

        String name = getResources().getString(R.string.mstar_settings_restart_wifi_name) + currentWifi;
        ssid_edit_pass.setText(name);
        // The name line is for display only, so focus, long-press and keyboard input are turned
        // off.
        setEditEnable(ssid_edit_pass, false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        repository = new Repository();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it runs back() instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                back();
                break;
            case R.id.ssid_settings:
                settings();
                break;
        }
    }

    /**
     * Called only after the new key was accepted. Whether the reboot request succeeds or fails,
     * the loading dialog closes, the keyboard is hidden, WiFiMonitorService is stopped and the
     * screen finishes; only the toast differs.
     */
    private void renew() {
        DashProgressDialog.showLoading(this, getResources().getString(R.string.main_loading), false);
        repository.getPropertyInGS("set", "RebootSystem",
                new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String s) {
                        DashProgressDialog.stopLoading();
                        hideSoftInput(ssid_edit_renew, false);
                        stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                        finish();
                        ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {
                        DashProgressDialog.stopLoading();
                        stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                        hideSoftInput(ssid_edit_renew, false);
                        finish();
                        ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                    }
                });
    }

    private void settings() {
        hideSoftInput(ssid_edit_renew, false);

        // A password shorter than 8 characters puts an error on the field and sends nothing. For
        // example, 7 characters shows the error, while 8 open the confirmation dialog.
        if (ssid_edit_renew.getText() == null
                || "".contentEquals(ssid_edit_renew.getText())
                || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        } else {
            XAlertDialog dialog = XAlertDialog.getInstance(this);
            dialog.showDefaultDialog(dialog,
                    true,
                    getResources().getString(R.string.album_note),
                    getResources().getString(R.string.mstar_wifi_change),
                    new XAlertDialog.onCancelOnClickListener() {
                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }
                    },
                    new XAlertDialog.onConfirmOnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                            // Sends the text as it stands at confirmation time. renew runs only on
                            // success, so a failed key update leaves the camera without a reboot
                            // request and keeps this screen open.
                            repository.getPropertyInGS("set", "Net.WIFI_AP.CryptoKey",
                                    ssid_edit_renew.getText().toString(),
                                    new BaseCallBack<String>() {
                                        @Override
                                        protected void onNextResponse(String s) {
                                            renew();
                                        }

                                        @Override
                                        protected void onErrorResponse(Throwable t) {
                                            hideSoftInput(ssid_edit_renew, false);
                                            ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                                        }
                                    });
                        }
                    });
        }
    }

    private void back() {
        // Starts CameraSettingsActivity explicitly and finishes this one, rather than returning
        // through the back stack.
        KeyboardUtils.hideSoftInput(this);
        startActivity(CameraSettingsActivity.class);
        finish();
    }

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
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    /**
     * Passing false makes the field read-only: it cannot take focus, be long-pressed or bring up
     * the keyboard, while setText still changes its content.
     */
    private void setEditEnable(EditText editText, boolean can) {
        editText.setFocusable(can);
        editText.setFocusableInTouchMode(can);
        editText.setLongClickable(can);
        editText.setInputType(can ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * Shows the keyboard for view when open is true, and otherwise hides it using the view's
     * window token; every caller here passes false.
     */
    private void hideSoftInput(View view, boolean open) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (open) {
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
