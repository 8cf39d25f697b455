/*
 * Lets the user change the camera's Wi-Fi access-point name or password. The mode comes from the
 * "arg_key_hi_setting" intent extra. initData uses it to show one of two panels and attach live
 * length counters to its fields. When the settings button is clicked, onClick checks the input for
 * the same mode and sends it through ClientManager's tryToSetApAccount. A new name is paired with
 * CommunicationService's stored password, and a new password with its stored name. A response of 1
 * opens a dialog that stops the communication and Wi-Fi monitor services and finishes every
 * activity; any other response shows an error toast.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.service.CommunicationService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.privemex.AppManager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;

public class JlSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    private static String TAG = "HiSSIDActivity";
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
     * Started in initData and quit in onDestroy; mHandler is bound to its looper.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * SSID last stored under "current_wifi_ssid", or an empty string if none is stored; it
     * prefills the name field in "ssidactivity" mode.
     */
    private String Jl_SSID;
    /**
     * Mode key read once from the intent. "passwordactivity" and "ssidactivity" each select a
     * branch in initData and onClick; any other value leaves the panels as the layout declares
     * them and makes the settings button do nothing.
     */
    private String mIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Jl_SSID = DashCamApplication.preferencesUtil.getString("current_wifi_ssid", "");
        mHandlerThread = new HandlerThread("Thread for Setting CGI");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        Intent oIntent = getIntent();
        if (null != oIntent)
            mIndex = oIntent.getStringExtra("arg_key_hi_setting");

        // Only the panel for the chosen mode is made visible, and only its fields get counters.
        switch (mIndex) {
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // After each edit the counter shows "length/12" and turns to the ic_editt_bar
                // colour once the length passes 12. For example, 13 characters shows "13/12"
                // highlighted. The text itself is not cut, so longer input can still be sent.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //密码是否大于12个字符
                        ssid_text_pass.setText(s.length() + "/12");
                        //超出上限时改变文字颜色
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                // Same counter for the confirmation field, so each password field tracks its own
                // length against 12.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //密码是否大于12个字符
                        ssid_text_renew.setText(s.length() + "/12");
                        //超出上限时改变文字颜色
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                //设置wi-fi名字上限
                ssid_edit.setText(Jl_SSID);
                ssid_edit.setTextColor(getResources().getColor(R.color.h_cc));
                ssid_edit_text.setText(Jl_SSID.length() + "/" + "22");
                // Name counter works like the password ones but against 22. The colour changes
                // from 23 characters, and nothing is truncated.
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //名称是否大于22个字符
                        ssid_edit_text.setText(s.length() + "/" + "22");
                        //超出上限时改变文字颜色
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the back and settings views react to clicks; both route to onClick below.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                // Closes the soft keyboard and leaves without sending anything to the camera.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (mIndex) {
                    case "passwordactivity":                   //适用jl的cgi
                        // Both fields need at least 8 characters, and they must match exactly
                        // before trimming. Otherwise the first field gets an error and nothing is
                        // sent. For example, "abcdefgh " typed in both passes the check and is
                        // sent as "abcdefgh".
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                                return;
                            }

                            // Keeps the current AP name from CommunicationService.JL_WiFi_Name and
                            // sends only the new, trimmed password.
                            ClientManager.getClient().tryToSetApAccount(CommunicationService.JL_WiFi_Name, ssid_edit_pass.getText().toString().trim(), true, new SendResponse() {
                                @Override
                                public void onResponse(Integer integer) {
                                    // Only a response value of 1 counts as success.
                                    if(integer.intValue() != 1){
                                        initMain(getResources().getString(R.string.dash_setting_error));
                                    }else {
                                        new LDDialog.Builder(JlSSIDActivity.this)
                                                .setTitle("提示")
                                                .setContent("修改成功，请重启APP")
                                                .setRightButton(dialog -> {
                                                    // The dialog's right button stops both services and
                                                    // finishes every activity, matching the dialog text
                                                    // that asks for an app restart after the change.
                                                    stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                    stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                    AppManager.finishAllActivity();
                                                    dialog.dismiss();
                                                }).show();
                                    }
                                }
                            });

                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }
                        break;
                    case "ssidactivity":                   //适用jl的cgi
                        // The untrimmed name must be longer than 2 characters, so "ab" is rejected
                        // and "abc" passes. The trimmed text gets the "wifi_camera_" prefix, so "
                        // car " becomes "wifi_camera_car", and it is sent with the stored
                        // password.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            //保留前缀
                            ClientManager.getClient().tryToSetApAccount("wifi_camera_" + ssid_edit.getText().toString().trim(), CommunicationService.JL_WiFi_Pwd, true, new SendResponse() {
                                @Override
                                public void onResponse(Integer integer) {
                                    // Any response other than 1 shows the generic setting-error
                                    // toast and leaves the screen open.
                                    if(integer.intValue() != 1){
                                        initMain(getResources().getString(R.string.dash_setting_error));
                                    }else {
                                        new LDDialog.Builder(JlSSIDActivity.this)
                                                .setTitle("提示")
                                                .setContent("修改成功，请重启APP")
                                                .setRightButton(dialog -> {
                                                    stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                    stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                    AppManager.finishAllActivity();
                                                    dialog.dismiss();
                                                }).show();
                                    }
                                }
                            });
                        } else {
                            // A name that is too short gets this error, and no request is sent.
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_wifi_name));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Shows the message as a toast; it is used for failed device responses.
     */
    private void initMain(String main) {
        ToastUtils.showToast(main);
    }

    /**
     * Light status-bar icons over the ic_toolbar_ colour, with content fitted below the system
     * bars.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Stops the background looper before the base class tears the activity down.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        super.onDestroy();
    }

}
