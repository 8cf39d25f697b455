/*
 * Fills the two labels from the shared wifiInfo at once, then asks the camera again over its CGI
 * interface and refreshes them when the reply arrives, so a cached value shows until then. The
 * reply is parsed into key/value pairs, and each key that is present overwrites the matching field
 * of wifiInfo. That field is static, so later readers of it also get the new values. Taps on the
 * back row and on the two setting rows are routed through onViewClicked.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the HiSilicon camera's Wi-Fi name and password (read with getwifi, kept in
 * IjkVideoMainPresenter.wifiInfo) and opens HiSSIDActivity to change either one. The fields are
 * bound by NewHiWifiActivity_ViewBinding.
 */
public class NewHiWifiActivity extends BaseCompatActivity {
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    RelativeLayout hi_ssid_set;
    TextView hi_ssid_get;
    RelativeLayout hi_password_set;
    TextView hi_ssid_pass_get;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
        // Runs before the request so the page is not blank while waiting; showWifi is called again
        // after the reply.
        showWifi();
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getWifi()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                // A key missing from the reply leaves the cached value alone; wifichannel is
                // stored but not displayed on this page.
                if (map.get("wifissid") != null) {
                    IjkVideoMainPresenter.wifiInfo.setWifissid(map.get("wifissid"));
                }
                if (map.get("wifikey") != null) {
                    IjkVideoMainPresenter.wifiInfo.setWifiPassword(map.get("wifikey"));
                }
                if (map.get("wifichannel") != null) {
                    IjkVideoMainPresenter.wifiInfo.setWifichannel(map.get("wifichannel"));
                }
                showWifi();
            }

            // A failed request is ignored, and the labels keep the values shown at start.
            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    private void showWifi() {
        hi_ssid_get.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_pass_get.setText(IjkVideoMainPresenter.wifiInfo.getWifiPassword());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    /**
     * Compares by view id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ijk_back) {
            finish();
        } else if (id == R.id.hi_ssid_set) {
            startSsidActivity("ssidactivity");
        } else if (id == R.id.hi_password_set) {
            startSsidActivity("passwordactivity");
        }
    }

    /**
     * The extra is the one HiSSIDActivity reads.
     */
    private void startSsidActivity(String index) {
        // The extra value is the only difference between the two rows' launches: "ssidactivity"
        // for the name and "passwordactivity" for the password.
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", index);
        startActivity(HiSSIDActivity.class, intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on the toolbar colour, with the content laid out below the status
        // bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
