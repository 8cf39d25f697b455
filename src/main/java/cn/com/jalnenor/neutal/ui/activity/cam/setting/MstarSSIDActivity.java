/*
 * Lets the user set a new Wi-Fi password on the camera and then restart its network, while showing
 * the current network name read-only. initData fills a character counter for the new-password
 * field and puts the connected SSID into a field it then locks against editing. Pressing the
 * settings view runs settings(), which checks the length, asks for confirmation, then sends the
 * CryptoKey request; only its success calls renew(), which sends the reset request. Both outcomes
 * of renew() stop WiFiMonitorService and close the screen. The view fields are filled by
 * MstarSSIDActivity_ViewBinding before these methods run.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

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

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * Mstar 设置 SSID
 */
public class MstarSSIDActivity extends BaseCompatActivity {

    EditText ssid_edit_pass;
    TextView ssid_text_pass;
    TextView ssid_toast_text;
    EditText ssid_edit_renew;
    TextView ssid_text_renew;
    TextView tvTitle;
    TextView tvComplete;

    private Repository repository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    @Override
    protected void initData() {
        super.initData();
        // Updates the counter after every edit as current length over 12; typing "abcde" shows
        // "5/12".
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.length() + "/" + 12;
                ssid_text_renew.setText(text);
            }
        });
        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        // The counter beside the read-only SSID field is hidden because that text is never edited.
        ssid_text_pass.setVisibility(View.INVISIBLE);
        // 先获取 SSID 文字
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo usually reports the SSID wrapped in double quotes, so they are stripped before
        // display.
        String wifiName = wifiInfo.getSSID().replace("\"", "");
        int networkID = wifiInfo.getNetworkId();
        List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
        // The saved configuration whose networkId matches the live connection gives the name; if
        // the list is null, empty or has no match, the WifiInfo name is kept.
        if(configurationList != null && configurationList.size() > 0){
            for (WifiConfiguration configuration:configurationList){
                //将当前连接的WIFI获取出来
                if (configuration.networkId == networkID){
                    wifiName = configuration.SSID.replace("\"", "");
                    break;
                }
            }
        }
        // The displayed text is a localized label followed by the network name.
        String wifiSsid = getResources().getString(R.string.mstar_settings_restart_wifi_name) + wifiName;
        ssid_edit_pass.setText(wifiSsid);
        // Makes the field read-only: not focusable, no long press and no input type.
        setEditEnable(ssid_edit_pass,false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        repository = new Repository();
    }

    /**
     * 点击返回按钮
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (returns true) so back() can reopen the camera settings screen
        // instead of just popping this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the debounced click listeners set in MstarSSIDActivity_ViewBinding; view ids other
     * than back and settings are ignored.
     */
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
     * 重启设备
     */
    private void renew(){
        // Sent only after the new key was accepted. Success and failure both stop
        // WiFiMonitorService, hide the keyboard and finish; they differ only in the toast shown.
        repository.getProperty("set", "Net.Dev.1.Type", "AP", "Net",
                "reset", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        hideSoftInput(ssid_edit_renew,false);
                        stopService(new Intent(MstarSSIDActivity.this, WiFiMonitorService.class));
                        finish();
                        ToastUtils.showToast(getResources().
                                getString(R.string.dash_setting_toast));
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        stopService(new Intent(MstarSSIDActivity.this, WiFiMonitorService.class));
                        hideSoftInput(ssid_edit_renew,false);
                        finish();
                        ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                    }
                });
    }

    /**
     * 确定修改 Mstar 的 WIFI 密码
     */
    private void settings(){
        hideSoftInput(ssid_edit_renew,false);
        // Rejects null, empty or short input with an error on the field and sends nothing;
        // "abc1234" (7 characters) fails, "abcd1234" (8) goes on to the dialog.
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText()) || ssid_edit_renew.getText().length() < 8){
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        }else {
            XAlertDialog dialog = XAlertDialog.getInstance(MstarSSIDActivity.this);
            dialog.showDefaultDialog(dialog, true,getResources().getString(R.string.album_note),
                    getResources().getString(R.string.mstar_wifi_change),
                    new XAlertDialog.onCancelOnClickListener() {
                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }
                    }, new XAlertDialog.onConfirmOnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // 向后台发，确认修改，并且重启相机
                            dialog.dismiss();
                            // The typed key goes to the camera; on failure only an error toast is
                            // shown and the screen stays open, so the reset is never sent.
                            repository.getProperty("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(),
                                    new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String response) {
                                    renew();
                                }

                                @Override
                                protected void onErrorResponse(Throwable e) {
                                    hideSoftInput(ssid_edit_renew,false);
                                    ToastUtils.showToastError(R.string.mstar_settings_restart_format_fail);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Starts CameraSettingsActivity explicitly and then finishes, rather than relying on the back
     * stack.
     */
    private void back(){
        KeyboardUtils.hideSoftInput(MstarSSIDActivity.this);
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

    /**
     * 设置 EditText 的禁用和可用
     */
    private void setEditEnable(EditText editText, boolean isCanEdit) {
        // Passing false also sets TYPE_NULL, so no soft keyboard opens for the field; true
        // restores plain text input.
        editText.setFocusable(isCanEdit);
        editText.setFocusableInTouchMode(isCanEdit);
        editText.setLongClickable(isCanEdit);
        editText.setInputType(isCanEdit ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * 隐藏或显示软键盘
     */
    private void hideSoftInput(View editText,boolean isShow) {
        // With isShow true the keyboard is forced open for the view; with false it is closed using
        // the view's window token. Every call in this class passes false.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
