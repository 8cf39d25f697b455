/*
 * Shows the camera's current Wi-Fi name and password, and opens NovaSSIDActivity to change either
 * one. initView sends command 3029. On success, initWifi takes the SSID from the phone's current
 * Wi-Fi connection and the password from the response, and shows both. It also stores both in the
 * static IjkVideoMainPresenter.wifiInfo, which NovaSSIDActivity later prefills from. A failed
 * request is only logged, so the value fields keep their layout text. The two setting rows start
 * the editor with the mode string it expects under the shared extra key.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.nova;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;

import com.gyf.immersionbar.ImmersionBar;

public class NovaWifiActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    private Repository repository = new Repository();

    @Override
    protected void initView(Bundle savedInstanceState) {
        repository.getWiFi(1, 3029, new BaseCallBack<CamWiFiCmdBean>() {
            @Override
            protected void onNextResponse(CamWiFiCmdBean camWiFiCmdBean) {
                initWifi(camWiFiCmdBean);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("ltnq", throwable.toString());
            }
        });
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }

    /**
     * The SSID comes from the phone's connection, not from the camera's response; the response
     * supplies only the password.
     */
    private void initWifi(CamWiFiCmdBean camWiFiCmdBean) {
        // The application context is used to get the Wi-Fi service.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Android reports -1 here when no network is connected. The fallback below checks for that
        // value.
        int netId = connectionInfo.getNetworkId();
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, for example when Wi-Fi is off. The empty list
        // makes the loop do nothing, so the fallback can still run.
        if (wifiConfigurations == null) {
            wifiConfigurations = Collections.emptyList();
        }
        boolean found = false;
        // If no configured network has the connected network id, the SSID comes from the
        // connection info instead; if the connected network id is unknown, nothing is stored and
        // no text changes.
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.networkId == netId) {
                // Android reports SSIDs inside double quotes, so a stored "\"abc\"" becomes abc.
                // The same stripped value is also shown on screen.
                IjkVideoMainPresenter.wifiInfo.setWifissid(wifiConfiguration.SSID.replace("\"", ""));
                IjkVideoMainPresenter.wifiInfo.setWifiPassword(camWiFiCmdBean.getPass());
                hi_ssid_get.setText(wifiConfiguration.SSID.replace("\"", ""));
                hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
                found = true;
                break;
            }
        }
        // Used when no saved configuration has the connected network id but the connection itself
        // reports an SSID.
        if (!found && netId != -1 && connectionInfo.getSSID() != null) {
            String ssid = connectionInfo.getSSID().replace("\"", "");
            IjkVideoMainPresenter.wifiInfo.setWifissid(ssid);
            IjkVideoMainPresenter.wifiInfo.setWifiPassword(camWiFiCmdBean.getPass());
            hi_ssid_get.setText(ssid);
            hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                startssidActivity("ssidactivity");
                break;
            case R.id.hi_password_set:
                startssidActivity("passwordactivity");
                break;
        }
    }

    /**
     * The mode string must match a case label in NovaSSIDActivity, under the same extra key, or
     * neither editor row is set up there.
     */
    private void startssidActivity(String mindex) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", mindex);
        startActivity(NovaSSIDActivity.class, intent);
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
}
