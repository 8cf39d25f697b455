/*
 * Lets the user change either the camera's Wi-Fi name or its Wi-Fi password on one screen.
 * initData reads the mode string from the "arg_key_nova_setting_picture" extra and shows only the
 * matching rows. While the user types, text watchers keep the length counters up to date. The
 * settings button checks the input for that mode and sends it with Repository.getDel. When that
 * succeeds, onWiFiComplete sends command 3018, and only when that also succeeds does initMain stop
 * two services, route to "/main/new_activity" and close the screen. mIndex is written once in
 * initData and read again in onClick, so setup and submit follow the same mode.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    private static String TAG = NovaSSIDActivity.class.getSimpleName();
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    /**
     * Mode string taken from the intent. "ssidactivity" and "passwordactivity" are the only values
     * handled; any other value leaves both rows as the layout defines them, and the settings
     * button then does nothing.
     */
    private String mIndex;
    private PreferencesUtil preferencesUtil;
    /**
     * Each screen instance has its own Repository, and both the edit request and the follow-up
     * 3018 request go through it.
     */
    private Repository repository = new Repository();
    private int mTime = 3;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        // With no intent, mIndex stays unset.
        if (intent != null)
            mIndex = intent.getStringExtra("arg_key_nova_setting_picture");
        preferencesUtil = new PreferencesUtil(NovaSSIDActivity.this, true);
        switch (mIndex) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // Prefills from the static IjkVideoMainPresenter.wifiInfo, which
                // NovaWifiActivity.initWifi fills from the phone's connected network.
                ssid_edit.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
                // The starting counter is set here because the watcher is attached afterwards and
                // does not fire for the prefill. For example, an 8-character name shows "8/22".
                ssid_edit_text.setText(IjkVideoMainPresenter.wifiInfo.getWifissid().length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_edit_text.setText(s.length() + "/22");
                        // This only recolours the counter. Input is not capped here, and the
                        // submit check in onClick requires 3 to 22 characters.
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The password counter stays blank until the first edit, because no starting text
                // is set. Going past 12 characters only changes its colour; for example, 13
                // characters shows "13/12" in ic_editt_bar.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                // Same counter and colour rule for the repeat field. onClick only needs the two
                // fields to match; it does not check this field's length.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                break;

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only these two views are routed to onClick. Every other view on the screen has no click
        // handling.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        // The layout holds the rows for both modes, and initData hides the ones that are not
        // needed.
        return R.layout.activity_nova_ssid_setting;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
                finish();
                break;
            case R.id.ssid_settings:
                // Chooses the request by the same mode that initData used. A mode without a
                // matching case falls through, and nothing is sent.
                switch (mIndex) {
                    case "ssidactivity":
                        // Accepts 3 to 22 characters. For example, "ab" puts an error on the
                        // field, while "abc" is sent.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2
                                && ssid_edit.getText().length() <= 22) {
                            // 3003: set the camera Wi-Fi SSID
                            repository.getDel(1, 3003, ssid_edit.getText().toString(), new BaseCallBack<CamListCmdBean>() {
                                @Override
                                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                                    // Success does not close the screen here. It moves on to
                                    // onWiFiComplete, which needs command 3018 to succeed too.
                                    onWiFiComplete(getResources().getString(R.string.connect_wifi_name));
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    // On failure only a toast is shown. The screen stays open and
                                    // the user can submit again.
                                    ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });
                        } else
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        break;
                    case "passwordactivity":
                        // Checks run in order. An empty value or one under 8 characters marks the
                        // password field; a valid password that differs from the repeat marks the
                        // repeat field. For example, "abcdefg" fails on length, and "abcdefgh"
                        // against "abcdefgx" fails on the match.
                        if (TextUtils.isEmpty(ssid_edit_pass.getText()) || ssid_edit_pass.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        } else if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        } else {
                            // 3004: set the camera Wi-Fi password
                            repository.getDel(1, 3004, ssid_edit_pass.getText().toString(), new BaseCallBack<CamListCmdBean>() {
                                @Override
                                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                                    onWiFiComplete(getResources().getString(R.string.connect_wifi_name));
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sends command 3018 and proceeds to initMain only on success. On failure an error toast is
     * shown, loading stops and the screen stays open.
     */
    private void onWiFiComplete(String name) {
        // Command 3018 is sent with no text argument. Both the SSID and the password path end up
        // here with the same connect_wifi_name message.
        repository.getIMAGE(1, 3018, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                initMain(name);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                // The loading dialog is closed on the failure path here, and in initMain on the
                // success path.
                DashProgressDialog.stopLoading();
                ToastUtils.showShort(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Reached only after both requests have succeeded. It hides the keyboard, stops
     * WiFiMonitorService and NovaMessageService, closes the dialog, shows the message and routes
     * onward. finish then removes this screen, so pressing back does not return to it.
     */
    private void initMain(String name) {
        KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
        stopService(new Intent(NovaSSIDActivity.this, WiFiMonitorService.class));
        stopService(new Intent(NovaSSIDActivity.this, NovaMessageService.class));
        DashProgressDialog.stopLoading();
        // Uses the fully qualified name because the imported ToastUtils belongs to another library
        // and has the same simple name.
        cn.com.privemex.utils.ToastUtils.showToast(name);
        UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity").go(NovaSSIDActivity.this);
        finish();
    }
}
