package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.utils.SocketNoReplyUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
  private static String TAG = "HiSSIDActivity";
  /**
   * Holds the mode string from the intent, not a number; both switch statements compare it to the
   * two mode names.
   */
  private String mIndex;

  /**
   * Posts to mHandlerThread's looper, which keeps the network send off the UI thread.
   */
  private Handler mHandler;
  private HandlerThread mHandlerThread;
  RelativeLayout ssid_relat;
  RelativeLayout ssid_pass_relat;
  EditText ssid_edit;
  TextView ssid_edit_text;
  EditText ssid_edit_pass;
  TextView ssid_text_pass;
  RelativeLayout ssid_back;
  RelativeLayout ssid_settings;
  EditText ssid_edit_renew;
  TextView ssid_text_renew;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ssid_setting;
  }

  @Override
  protected void initData() {
    super.initData();
    mHandlerThread = new HandlerThread("Thread for Setting CGI");
    mHandlerThread.start();
    mHandler = new Handler(mHandlerThread.getLooper());
    //接收传递过来的意图
    Intent intent = getIntent();
    //获取传递过来的数据
    if (intent != null) {
      mIndex = intent.getStringExtra("arg_key_hi_setting");
    }
    // The extra must be present: switching on a null String throws NullPointerException, and an
    // unknown mode leaves both panels as the layout sets them.
    switch (mIndex) {
      case "passwordactivity":
        ssid_relat.setVisibility(View.GONE);
        ssid_pass_relat.setVisibility(View.VISIBLE);
        ssid_edit_pass.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            // The counter is only a visual cue. For example, 13 characters shows "13/12" in the
            // ic_editt_bar color, and saving checks only the minimum length and the match.
            ssid_text_pass.setText(s.length() + "/12");
            if (s.length() > 12) {
              ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
            } else {
              ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
            }
          }
        });

        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            // Same counter for the repeat field, so the two entries can be compared by length
            // before saving.
            ssid_text_renew.setText(s.length() + "/12");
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
        // The watcher is attached after this setText, so the starting count for the current name
        // is written by hand on the next line.
        ssid_edit.setText(IjkVideoMainPresenter.wifiInfo.getWifissid());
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
            if (s.length() > 22) {
              ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
            } else {
              ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
            }
          }
        });
        break;
      default:
        break;
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ssid_back.setOnClickListener(this);
    ssid_settings.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ssid_back) {
      //隐藏软键盘
      KeyboardUtils.hideSoftInput(this);
      finish();
    } else if (id == R.id.ssid_settings) {
      switch (mIndex) {
        case "ssidactivity":
          // A name needs at least 3 characters; "ab" shows the error and nothing is sent.
          if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
          } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Every parameter is appended as "&-key=value" straight after the "?", with values
            // percent-encoded. Example: "/setwifi.cgi?&-wifissid=Cam01&-wifikey=12345678&-wifichannel=6".
            stringBuilder.append("/setwifi.cgi?");
            String ssid;
            String passwd;
            String channel;
            if (ssid_edit.getText() != null) {
              ssid = ssid_edit.getText().toString();
              stringBuilder.append("&-wifissid=").append(Uri.encode(ssid));
              LogHelper.d(TAG, "setWifi:ssid = " + ssid);
            }
            // Password and channel are resent unchanged from wifiInfo, and each is left out when
            // null. The channel is appended without percent-encoding.
            if (IjkVideoMainPresenter.wifiInfo.getWifiPassword() != null) {
              passwd = IjkVideoMainPresenter.wifiInfo.getWifiPassword();
              stringBuilder.append("&-wifikey=").append(Uri.encode(passwd));
              LogHelper.d(TAG, "setWifi:passwd set");
            }
            if (IjkVideoMainPresenter.wifiInfo.getWifichannel() != null) {
              channel = IjkVideoMainPresenter.wifiInfo.getWifichannel();
              stringBuilder.append("&-wifichannel=").append(channel);
              LogHelper.d(TAG, "setWifi:channel = " + channel);
            }
            // Posting only queues the send, so initMain runs at once without waiting for the
            // device. onClick already runs on the UI thread, so runOnUiThread calls initMain
            // straight away.
            mHandler.post(() -> {
              SocketNoReplyUtil.setSocketNoReply(stringBuilder.toString(), "192.168.0.1");
            });
            runOnUiThread(()->{
              initMain(getResources().getString(R.string.connect_wifi_name));
            });
          }
          break;
        case "passwordactivity":
          // Both fields need at least 8 characters, with the error shown on the first field. They
          // must then match: "12345678" against "12345679" marks the repeat field.
          if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null
              || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
          } else if (!(ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString()))) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
          } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("/setwifi.cgi?");
            String ssid;
            String passwd;
            String channel;
            // The name field is hidden in this mode, so the current name is resent.
            if (IjkVideoMainPresenter.wifiInfo.getWifissid() != null) {
              ssid = IjkVideoMainPresenter.wifiInfo.getWifissid();
              stringBuilder.append("&-wifissid=").append(Uri.encode(ssid));
              LogHelper.d(TAG, "setWifi:ssid = " + ssid);
            }
            // The typed password replaces the stored one and is percent-encoded like the name.
            if (ssid_edit_pass.getText() != null) {
              passwd = ssid_edit_pass.getText().toString();
              stringBuilder.append("&-wifikey=").append(Uri.encode(passwd));
              LogHelper.d(TAG, "setWifi:passwd set");
            }
            if (IjkVideoMainPresenter.wifiInfo.getWifichannel() != null) {
              channel = IjkVideoMainPresenter.wifiInfo.getWifichannel();
              stringBuilder.append("&-wifichannel=").append(channel);
              LogHelper.d(TAG, "setWifi:channel = " + channel);
            }
            mHandler.post(() -> {
              SocketNoReplyUtil.setSocketNoReply(stringBuilder.toString(), "192.168.0.1");
            });
            runOnUiThread(()->{
              initMain(getResources().getString(R.string.connect_wifi_name));
            });
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Stops WiFiMonitorService, clears any loading dialog and shows the given text as a toast. It
   * then opens "/main/new_activity" and closes this screen. Calling stopService on a service that
   * is already stopped does nothing, so the repeated call is harmless.
   */
  private void initMain(String toast){
    KeyboardUtils.hideSoftInput(this);
    //关闭 wifi 状态监听服务
    stopService(new Intent(this, WiFiMonitorService.class));
    DashProgressDialog.stopLoading();
    ToastUtils.showToast(toast);
    //关闭 wifi 状态监听服务
    stopService(new Intent(this, WiFiMonitorService.class));
    UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity").go(this);
    //关闭界面
    finish();
  }

  @Override
  protected void onDestroy() {
    if (mHandlerThread != null) {
      // quitSafely still handles messages already due, so a send posted just before finish() is
      // not dropped when the screen closes.
      mHandlerThread.quitSafely();
    }
    super.onDestroy();
  }

  /**
   * 设置immersionbar
   */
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
