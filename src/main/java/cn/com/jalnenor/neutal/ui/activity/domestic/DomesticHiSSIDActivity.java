/*
 * Shows one of two panels for editing a device's Wi-Fi settings, either the network name or the
 * password, picked by the "arg_key_hi_setting" intent extra that initData stores in mIndex and
 * onClick reads again. On save, onClick checks the input and builds a setwifi.cgi query. The query
 * carries the edited value and resends the other current values from
 * IjkVideoMainPresenter.wifiInfo. It is posted to a private HandlerThread, where SocketNoReplyUtil
 * sends it without waiting for a reply. initMain then stops WiFiMonitorService, shows a toast,
 * routes to the main screen and finishes, while onDestroy quits the thread.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.utils.SocketNoReplyUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Log tag for the command parameters logged in onClick; the password itself is always logged
     * as asterisks.
     */
    private static String TAG = "DomesticHiSSIDActivity";

    /**
     * Background thread whose looper runs the socket send; it is created and started in initData
     * and quit in onDestroy.
     */
    private HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread's looper, so a posted send runs off the UI thread; it is null until
     * initData has run.
     */
    private Handler mHandler;
    private PreferencesUtil preferencesUtil;

    /**
     * Mode key from the intent: "passwordactivity" or "ssidactivity". Any other value leaves the
     * panels as the layout sets them and makes the save button do nothing.
     */
    private String mIndex;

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
    @BindView(R.id.ssid_default)
    TextView ssid_default;

    @Override
    protected void initData(){
        super.initData();

        //初始化异步线程
        mHandlerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        preferencesUtil = new PreferencesUtil(this, true);

        ssid_default.setVisibility(View.GONE);

        //处理Hi修改面板传值
        Intent intent =DomesticHiSSIDActivity.this.getIntent();
        if (intent != null){
            mIndex = intent.getStringExtra("arg_key_hi_setting");
        }

        // Picks which panel is visible and which counters and watchers are attached; onClick
        // switches on the same key.
        switch (mIndex){
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);

                //修改密码(密码长度为8~12)
                //此处为edittext第一个密码框实时显示当前检查
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // Rewrites the counter on every edit, e.g. 9 characters show "9/12". No
                        // length filter is set on this field, so more than 12 can be typed, and
                        // the counter then turns to the ic_editt_bar colour.
                        int length = editable.length();
                        String str = length + "/12";
                        ssid_text_pass.setText(str);

                        if (length > 12){
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                //此处为edittext第二个密码框实时显示当前检查
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // Same counter logic as the first password field, shown for the
                        // confirmation field.
                        int length = editable.length();
                        String str = length + "/12";
                        ssid_text_renew.setText(str);

                        if (length > 12){
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);

                //修改Wifi-SSID
                //限制22个英文字符
                ssid_edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(22)});

                //检查ssid名称是否为默认名称
                if (IjkVideoMainPresenter.wifiInfo.getWifissid().contains(Constant.DF_SSID)){
                    // Both branches prefill the field with the device's current name and place the
                    // cursor in the same way.
                    ssid_edit.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
                    // A longer name has been truncated by the filter, so its original length would
                    // be past the end of the field; e.g. a 25-character name leaves 22 characters,
                    // and setSelection(25) would be out of range, so the cursor goes to the start
                    // instead.
                    if (IjkVideoMainPresenter.wifiInfo.getWifissid().length() > 22){
                        ssid_edit.setSelection(0);
                    }else {
                        ssid_edit.setSelection(IjkVideoMainPresenter.wifiInfo.getWifissid().length());
                    }
                    //此处为edittext框显示当前长度/22
                    int length = ssid_edit.getText().length();
                    String str = length + "/22";
                    ssid_edit_text.setText(str);
                }else{
                    ssid_edit.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
                    if (IjkVideoMainPresenter.wifiInfo.getWifissid().length() > 22){
                        ssid_edit.setSelection(0);
                    }else {
                        ssid_edit.setSelection(IjkVideoMainPresenter.wifiInfo.getWifissid().length());
                    }
                    //此处为edittext框显示当前长度/22
                    int length = ssid_edit.getText().length();
                    String str = length + "/22";
                    ssid_edit_text.setText(str);
                }

                // Keeps the "n/22" counter in step with each later edit of the name.
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        int length = editable.length();
                        String str = length + "/22";
                        ssid_edit_text.setText(str);

                        if (length > 22){
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState){

        // Only the back and save views get click handling; onClick dispatches on their ids.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Guards against initData never having run.
        if (mHandlerThread != null) {
            // Lets an already posted send finish before the looper stops.
            mHandlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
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
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ssid_back:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:

                // Validation and the command differ by mode; each mode resends the unchanged
                // values so the device keeps them.
                switch (mIndex){
                    case "passwordactivity":
                        //读取当前的密码位数
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null
                                && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8){

                            //检查当前用户输入的新密码是否一致
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())){

                                // Builds a command such as
                                // "/setwifi.cgi?&-wifissid=NAME&-wifikey=PASS&-wifichannel=6".
                                // Values are percent-encoded. Parameters whose source is null are
                                // left out.
                                StringBuilder setpwdcmd = new StringBuilder("/setwifi.cgi?");

                                // The name field is hidden in this mode, so the current name
                                // is resent and only the password changes.
                                if (IjkVideoMainPresenter.wifiInfo.getWifissid() != null){
                                    setpwdcmd.append("&-wifissid=");
                                    setpwdcmd.append(Uri.encode(IjkVideoMainPresenter.wifiInfo.getWifissid()));
                                    LogHelper.d(TAG, "setWifi:ssid = " + IjkVideoMainPresenter.wifiInfo.getWifissid());
                                }

                                // The key is percent-encoded so characters such as '&' or '=' in
                                // the password cannot split the query into extra parameters.
                                if (ssid_edit_pass.getText() != null){
                                    setpwdcmd.append("&-wifikey=");
                                    setpwdcmd.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    LogHelper.d(TAG, "setWifi:passwd = ******");
                                }

                                if (IjkVideoMainPresenter.wifiInfo.getWifichannel() != null){
                                    setpwdcmd.append("&-wifichannel=");
                                    // The channel is appended as returned by getWifichannel,
                                    // without encoding.
                                    setpwdcmd.append(IjkVideoMainPresenter.wifiInfo.getWifichannel());
                                    LogHelper.d(TAG, "setWifi:channel = " + IjkVideoMainPresenter.wifiInfo.getWifichannel());
                                }

                                // The send runs on the background looper; its result is never
                                // checked, and the screen moves on regardless.
                                mHandler.post(() -> SocketNoReplyUtil.setSocketNoReply(setpwdcmd.toString(), "192.168.0.1"));

                                // onClick runs on the UI thread, so this runs at once, usually
                                // before the posted send has finished.
                                runOnUiThread(() -> initMain(getResources().getString(R.string.connect_wifi_name)));

                            } else {
                                // Both fields have 8 or more characters but differ, e.g.
                                // "abcdefgh" against "abcdefgX", so the error is shown on the
                                // confirmation field.
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        } else {
                            // Reached when either field is shorter than 8 characters, e.g.
                            // "abcdefg"; the error is always shown on the first field.
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                    case "ssidactivity":
                        // The name must have more than 2 characters: "abc" is sent and "ab" shows
                        // the error. The filter caps it at 22.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2){

                            StringBuilder setssidcmd = new StringBuilder("/setwifi.cgi?");

                            if (ssid_edit.getText() != null){
                                setssidcmd.append("&-wifissid=");
                                setssidcmd.append(Uri.encode(ssid_edit.getText().toString()));
                                LogHelper.d(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                            }

                            // The current password is resent so that only the name changes.
                            if (IjkVideoMainPresenter.wifiInfo.getWifiPassword() != null){
                                setssidcmd.append("&-wifikey=");
                                setssidcmd.append(Uri.encode(IjkVideoMainPresenter.wifiInfo.getWifiPassword()));
                                LogHelper.d(TAG, "setWifi:passwd = ******");
                            }

                            if (IjkVideoMainPresenter.wifiInfo.getWifichannel() != null){
                                setssidcmd.append("&-wifichannel=");
                                setssidcmd.append(IjkVideoMainPresenter.wifiInfo.getWifichannel());
                                LogHelper.d(TAG, "setWifi:channel = " + IjkVideoMainPresenter.wifiInfo.getWifichannel());
                            }

                            mHandler.post(() -> SocketNoReplyUtil.setSocketNoReply(setssidcmd.toString(),"192.168.0.1"));

                            // As in password mode, the screen leaves right after the send is
                            // posted, without waiting for the device.
                            runOnUiThread(() -> initMain(getResources().getString(R.string.connect_wifi_name)));

                        }else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Common exit after a save: it stops WiFiMonitorService, dismisses any DashProgressDialog,
     * toasts str, opens "/main/new_activity" with an animation and closes this screen.
     */
    private void initMain(String str){
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        DashProgressDialog.stopLoading();
        ToastUtils.showToast(str);
        DomesticHiSSIDActivity.this.stopService(new Intent(this, WiFiMonitorService.class));
        // The route is started before finish so the next screen opens as this one closes.
        UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity").go(this);
        finish();
    }
}
