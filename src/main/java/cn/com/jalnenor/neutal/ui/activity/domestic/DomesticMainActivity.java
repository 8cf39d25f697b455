/*
 * Home screen that works out which camera family is on the joined Wi-Fi and opens the matching
 * live-view screen. reInitConnectState reads the current SSID and IP into shared Constant fields,
 * and initHiView uses them to switch between the connected and unconnected panels. A connect tap
 * makes connectDevice reset the probe flags and start four probe chains (getHiClient,
 * getNovaClient, getMStarClient, getGSClient). A chain that succeeds sets Constant.DASHCA_MODEL,
 * starts its live activity and finishes this one. A failed chain raises its own flag, and
 * checkWiFi shows the Wi-Fi prompt only once every flag is raised.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.GSMessageService;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.update.CheckVersionAsyncTask;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.SystemUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Constants;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DomesticMainActivity extends BaseCompatActivity {

    private final String TAG = DomesticMainActivity.class.getSimpleName();

    /**
     * Passed to reInitConnectState so that a missing IP opens the Wi-Fi prompt on the initView
     * call but not on the onResume call.
     */
    private static final int flagOnCreate = 1;
    private static final int flagOnResume = 2;

    /**
     * Public and static, so other classes can read it; initHiView sets it to whether the trimmed
     * SSID contains "wifi".
     */
    public static boolean iJl = true;

    ImageView ivDevice;
    TextView mDashCamWiFi;
    ConstraintLayout unConnection;
    ConstraintLayout onConnection;
    private Repository repository = new Repository();
    /**
     * iNova, iHi, iMs and iGs turn true when that probe chain fails. checkWiFi needs all of them,
     * plus iWifi, to be true before it prompts for Wi-Fi. connectDevice resets the first three to
     * false, while iGs starts true and only a successful GS registration clears it.
     */
    private boolean iNova = false;
    private boolean iHi = false;
    private boolean iMs = false;
    /**
     * Lets checkWiFi show the prompt once per connect attempt: checkWiFi flips it to false after
     * prompting, and connectDevice sets it back to true.
     */
    private boolean iWifi = true;
    private boolean iGs = true;
    private boolean iConnection = true;
    private DashCamUtil dashCamUtil = new DashCamUtil();
    private XAlertDialog mXAlertDialog;
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);

        // Reads the Wi-Fi state before any tap. With no IP this opens the Wi-Fi prompt straight
        // away.
        reInitConnectState(flagOnCreate);
    }

    /**
     * Reads this app's installed versionName and packageName and passes them to
     * CheckVersionAsyncTask. If the package lookup fails, the stack trace is printed and no check
     * runs.
     */
    private void checkUpdateApp() {

        try {
            String pkName = this.getPackageName();
            PackageInfo pi = getPackageManager().getPackageInfo(pkName, 0);
            new CheckVersionAsyncTask(this, pi.versionName, pi.packageName).execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the panels after the user may have changed networks elsewhere. flagOnResume
        // keeps this call from opening the prompt again.
        reInitConnectState(flagOnResume);

        // A prompt left open from before the user went to the system Wi-Fi picker is closed on
        // return.
        if (mXAlertDialog != null && mXAlertDialog.isShowing()) {
            mXAlertDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mXAlertDialog != null && mXAlertDialog.isShowing()) {
            mXAlertDialog.dismiss();
        }
    }

    /**
     * Picks the action from the tapped view's id. Both the Wi-Fi card and the device picture start
     * the connect flow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_domestic_wifi:
            case R.id.cv_domestic_device_pic:
                connectDevice();
                break;

            case R.id.cv_domestic_about:

                Bundle mBundle = new Bundle();
                // The About screen gets "NovaAbout" set to false.
                mBundle.putBoolean("NovaAbout", false);
                //跳转到关于页面
                startActivity(PersonalAboutActivity.class, mBundle);
                break;

            case R.id.cv_domestic_local_album:
                //跳转到本地视频页面
                startActivity(LocalVideoActivity.class);
                break;

            case R.id.cv_domestic_update:
                //检查App升级
                checkUpdateApp();
                break;
            default:
                break;

        }
    }


    private void connectDevice() {
        iWifi = true;
        iNova = false;
        iHi = false;
        iMs = false;
        if (Constant.clientIP.equals("0.0.0.0")) {
            reInitConnectState(flagOnCreate);
        }
        // The wait dialog stays up until a chain succeeds, fails, or checkWiFi closes it.
        // checkWiFi closes it on any chain's failure, even while other chains are still running.
        WaitDialog.show(this, getResources().getString(R.string.main_connecting));
        if (SystemUtil.isWifi(getApplicationContext())) {//检测到WiFi连接
            if (Constant.clientIP == null) {
                reInitConnectState(flagOnCreate);
            }

            // All four chains run against the same network. Whichever completes its full sequence
            // first launches its screen; the others report through their own callbacks.
            getHiClient();
            getNovaClient();
            getMStarClient();

            getGSClient();

        } else {
            connectWifi();
        }
    }

    //HiSilicon==================================================================================================
    private void getHiClient() {
        // GPS lists are reset before the Hi probe, so the live screen starts from these fixed
        // values.
        initGps();
        repository.getAbout(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {

                // If the reply has no softversion key, the method returns without setting iHi and
                // without closing the wait dialog.
                if (DashCamUtil.getSettingValue(response, "softversion") == null) {
                    return;
                } else {
                    Map<String, String> mAboutMap = new TreeMap<>();
                    StringParser.getKeyValueMap(response, mAboutMap);
                    Constant.DashCam_Hi_Resolution.getAbout = mAboutMap.get("softversion");
                    Constant.DASHCAM_HI = mAboutMap.get("model");
                    // If netctrlmodel is missing, the network model falls back to the model value.
                    if (mAboutMap.get("netctrlmodel") == null) {
                        Constant.DASHCAM_HI_NET = mAboutMap.get("model");
                    } else {
                        Constant.DASHCAM_HI_NET = mAboutMap.get("netctrlmodel");
                    }
                    LogHelper.d("ltnq 版本model", Constant.DASHCAM_HI);
                    LogHelper.d("ltnq 版本model WIFI名称", Constant.DF_SSID);
                    LogHelper.d("ltnq 版本netctrlmodel", Constant.DASHCAM_HI_NET);
                    // Only a reply that passes the version check moves on to client registration.
                    initHiStart();
                }

            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                //失败，可以在这里提示用户网络请求失败
                LogHelper.e(TAG, String.valueOf(throwable));
                iHi = true;
                checkWiFi();
            }
        });
    }

    private void initGps() {
        // Twelve entries each, in parallel arrays. Arrays.asList returns a fixed-size list backed
        // by the array, so the stored lists can't grow or shrink.
        String sGPSX[] = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String sGPSY[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        Constant.GpsX = Arrays.asList(sGPSX);
        Constant.GpsY = Arrays.asList(sGPSY);
    }

    private void initHiStart() {
        // Registers this phone's IP with the camera. Then, in order: read the channel, set the
        // work mode, and open LiveHiActivity with the RTSP URL built along the way.
        repository.getClient("register", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // Replies are matched by substring. "Success" goes on; replies containing "6666"
                // or "7777" get their own toasts (main_usb_mode_now and main_occupied); any other
                // reply gets the generic dash_cam_registered toast. None of these set iHi.
                if (response.contains("Success")) {
                    repository.getChnl(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            if (DashCamUtil.getSettingValue(response, "camchnl") == null) {
                                return;
                            } else {
                                // The live URL is the HIRTSP_REAR prefix with the reported camchnl
                                // value appended.
                                Constant.Url.HIRTSP = Constant.Url.HIRTSP_REAR + DashCamUtil.getSettingValue(response, "camchnl");

                                repository.setWorkMode("NORM_REC", new BaseCallBack<String>() {
                                    @Override
                                    protected void onNextResponse(String response) {
                                        WaitDialog.dismiss();
                                        iWifi = false;
                                        iHi = false;
                                        // Switches MessageService into its non-socket mode before
                                        // the live screen opens. Model code 1 marks this family.
                                        MessageService.isSocketPort = false;
                                        Constant.DASHCA_MODEL = 1;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                        startActivity(LiveHiActivity.class, intent);

                                        // This screen is finished so that Back from the live
                                        // screen doesn't return to it.
                                        finish();
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        WaitDialog.dismiss();
                                        ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                                    }
                                });

                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered) + " : " + throwable.toString());
                        }
                    });


                } else if (response.contains("6666")) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastError(R.string.main_usb_mode_now);
                } else if (response.contains("7777")) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastError(R.string.main_occupied);
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                }


            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                //失败，可以在这里提示用户网络请求失败
                LogHelper.e(TAG, String.valueOf(throwable));
                iHi = true;
                checkWiFi();
            }
        });
    }


    //NOVA==================================================================================================
    private void getNovaClient() {
        // Nova chain: get the live-view link, then read the SD status, then switch to movie mode.
        // Only the last step launches LiveNovaActivity, with model code 2.
        repository.getRtsp(1, Constant.Cmd.MOVIE_LIVEVIEW_FMT, new BaseCallBack<CamRtspBean>() {
            @Override
            protected void onNextResponse(CamRtspBean response) {
                Constant.nModel = true;
                // MessageService is stopped once the camera answers this probe, before the later
                // steps run.
                mContext.stopService(new Intent(mContext, MessageService.class));
                Constant.MovieLiveIp = response.getMovieLiveViewLink();
                initWifi();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iNova = true;
                checkWiFi();
            }
        });


    }

    private void initWifi() {
        repository.getSdStatus(1, 3024, new BaseCallBack<CamCmdBean>() {
            @Override
            protected void onNextResponse(CamCmdBean response) {

                // Only 0 and 1 count as valid SD states, and isDashCamSD is true only for 1. Any
                // other value shows the no-card toast and ends the chain.
                if (response.getValue() == 1 || response.getValue() == 0) {
                    Constant.isDashCamSD = response.getValue() == 1;
                    initDashCamModel();
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.showToastError(R.string.live_no_tf);
                }


            }


            @Override
            protected void onErrorResponse(Throwable throwable) {
                // This error and the one in initDashCamModel set iNova and close the wait dialog
                // without calling checkWiFi.
                iNova = true;
                WaitDialog.dismiss();
            }
        });
    }

    private void initDashCamModel() {
        repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
                Constant.DASHCA_MODEL = 2;
                WaitDialog.dismiss();
                iNova = false;
                iWifi = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                startActivity(LiveNovaActivity.class, intent);
                finish();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iNova = true;
                WaitDialog.dismiss();
            }
        });
    }

    //MStar=====================================================================================================
    private void getMStarClient() {
        goMStar();
    }

    /**
     * If the property reply lacks "OK", or either request fails, iMs is set and checkWiFi is
     * called. Success opens LiveMStarActivity at a fixed RTSP URL with model code 3.
     */
    private void goMStar() {
        // 先查询 RTSP 属性，成功后将预览切换到前摄像头
        repository.getProperty("get", "Camera.Preview.RTSP.av", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {
                    repository.getProperty("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response1) {
                            WaitDialog.dismiss();
                            iMs = false;
                            Constant.DASHCA_MODEL = 3;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                            startActivity(LiveMStarActivity.class, intent);
                            finish();
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            iMs = true;
                            checkWiFi();
                        }
                    });
                } else {
                    iMs = true;
                    checkWiFi();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iMs = true;
                checkWiFi();
            }
        });
    }

    /**
     * Example: Hi fails first, so iHi is true but iNova, iMs and iGs are not, and only the wait
     * dialog closes. When the last flag turns true, the prompt shows and iWifi flips to false, so
     * later failures from the same attempt don't show it again.
     */
    private void checkWiFi() {
        WaitDialog.dismiss();
        if (iWifi & iNova & iMs & iHi & iGs) {
            connectWifi();
            iWifi = !iWifi;
        }
    }

    private void reInitConnectState(int flag) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // For these two brands, the name comes from the configured-network entry whose networkId
        // matches the current connection, not from WifiInfo.getSSID. If no entry matches, the
        // panels are left unchanged.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            Constant.DF_SSID = wifiInfo.getSSID();// 获取 SSID 名字
            int networkId = wifiInfo.getNetworkId();

            int ipAddress = wifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            Constant.ip = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            Constant.clientIP = ip;

            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (ipAddress != 0) {
                for (WifiConfiguration configuration : configuredNetworks) {
                    if (configuration.networkId == networkId) {
                        String wifiName = configuration.SSID;

                        initHiView(wifiName, ip);
                        break;
                    }
                }
            } else {
                // With no IP, only the flagOnCreate call prompts; the flagOnResume call leaves the
                // panels as they are.
                if (flag == flagOnCreate) {
                    connectWifi();
                }
            }
        } else {
            int ipAddress = wifiInfo.getIpAddress();

            String ip = Formatter.formatIpAddress(ipAddress);
            Constant.ip = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            Constant.clientIP = ip;
            String currentWifiName = wifiInfo.getSSID();

            if (ipAddress == 0) {
                if (flag == flagOnCreate) {
                    connectWifi();
                }
            } else {
                initHiView(currentWifiName, ip);
            }
        }

    }

    /**
     * Turns the raw SSID into a short model name in Constant.DF_SSID, sets the device image, and
     * shows the connected panel only for a network DashCamUtil recognises. A null name returns at
     * once.
     */
    private void initHiView(String currentWifiName, String ip) {
        if (currentWifiName == null) {
            return;
        }
        // Four fixed model strings are checked first. Only after that are the "-" and "_"
        // separators tried, so a known model isn't cut short at a separator.
        if (currentWifiName.contains("VIETMAP_G39")) {
            Constant.DF_SSID = "VIETMAP_G39";
        } else if (currentWifiName.contains("LAMAX_S9D")) {
            Constant.DF_SSID = "LAMAX_S9D";
        } else if (currentWifiName.contains("S6")) {
            Constant.DF_SSID = "S6";
        } else if (currentWifiName.contains("HS900")) {
            Constant.DF_SSID = "HS900";
        } else if (currentWifiName.contains("-")) {
            // getSSID normally returns the name in double quotes. So substring(1, …) skips the
            // opening quote, and the name is cut before the first "-". Example: "\"DVR-AB12\"" has
            // its "-" at index 4, so substring(1, 4) gives "DVR".
            Constant.DF_SSID = currentWifiName.substring(1, currentWifiName.indexOf("-")).trim();
        } else if (currentWifiName.contains("_")) {
            Constant.DF_SSID = currentWifiName.substring(1, currentWifiName.indexOf("_")).trim();
        } else {
            // With no separator, the name is kept whole, quotes included.
            Constant.DF_SSID = currentWifiName;
        }
        LogHelper.d("ltnq wifi: ", currentWifiName + " / DF_SSID: " + Constant.DF_SSID);

        iJl = Constant.DF_SSID.contains("wifi");
        if (DashCamUtil.isDashCamWiFi(Constant.DF_SSID)) {
            // At this client address, the camera is asked for its about string. A reply containing
            // a fixed marker swaps in that model's image. On error, the image for the SSID is
            // used.
            if (ip.equals("192.168.1.33")) {
                repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
                    @Override
                    protected void onNextResponse(CamVersionBean response) {
                        if (response.getString().contains("INSPECTOR")) {
                            ivDevice.setImageDrawable(getResources().getDrawable(dashCamUtil.getWiFiImg("INSPECTOR DVR")));
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        ivDevice.setImageDrawable(getResources().getDrawable(dashCamUtil.getWiFiImg(Constant.DF_SSID.trim())));
                    }
                });
            } else {
                ivDevice.setImageDrawable(getResources().getDrawable(dashCamUtil.getWiFiImg(Constant.DF_SSID.trim())));
            }

            // These three names are rewritten after the image is chosen, so the image comes from
            // the short name and the label shows the longer one.
            if (Constant.DF_SSID.contains("MobilCam")) {
                Constant.DF_SSID = "MobilCam_M6";
            }
            if (Constant.DF_SSID.contains("Apeman")) {
                Constant.DF_SSID = "Apeman-C770";
            }
            if (Constant.DF_SSID.contains("COOAU")) {
                Constant.DF_SSID = "COOAU_D68";
            }
            mDashCamWiFi.setText(Constant.DF_SSID);
            unConnection.setVisibility(View.GONE);
            onConnection.setVisibility(View.VISIBLE);
            Constant.bConnected = true;
            // Not_Support is cleared only when the bound service flag is set and the raw SSID
            // contains strSsidA305.
            if (DashCamApplication.bindService) {
                if (currentWifiName.contains(DashCamApplication.strSsidA305))
                    Constant.Not_Support = false;
            }
        } else {
            // An unrecognised SSID can still count as connected at this address, but only if the
            // camera's about reply contains the marker. An error reply shows the unconnected
            // panel.
            if (ip.equals("192.168.1.33")) {
                repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
                    @Override
                    protected void onNextResponse(CamVersionBean response) {
                        if (response.getString().contains("INSPECTOR")) {
                            ivDevice.setImageDrawable(getResources().getDrawable(dashCamUtil.getWiFiImg("INSPECTOR DVR")));
                            mDashCamWiFi.setText(Constant.DF_SSID);
                            unConnection.setVisibility(View.GONE);
                            onConnection.setVisibility(View.VISIBLE);
                            Constant.bConnected = true;
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        unConnection.setVisibility(View.VISIBLE);
                        onConnection.setVisibility(View.GONE);
                        Constant.bConnected = false;
                    }
                });
            } else {
                unConnection.setVisibility(View.VISIBLE);
                onConnection.setVisibility(View.GONE);
                Constant.bConnected = false;
            }
        }
    }

    /**
     * Closes the wait dialog, then asks the user to join the camera's network. The positive action
     * opens the platform Wi-Fi picker, and the negative action just closes the dialog.
     */
    private void connectWifi() {
        WaitDialog.dismiss();
        mXAlertDialog = XAlertDialog.getInstance(this);
        mXAlertDialog.showDefaultDialog(mXAlertDialog, false, R.string.album_note, R.string.connect_wifi, mXAlertDialog::dismiss, () -> startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this); //反注册
        // GSMessageService is stopped only while iGs is still true.
        if (iGs) {
            stopService(new Intent(this, GSMessageService.class));
        }
    }

    /***
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The "Domestic" preference picks the status bar colour: 1 for white, 2 for gray. Any
        // other value keeps the base class setup.
        int currentTheme = DashCamApplication.preferencesUtil.getInt("Domestic", 0);
        switch (currentTheme) {
            case 1:
                ImmersionBar.with(this).statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white).init();
                break;
            case 2:
                ImmersionBar.with(this).statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.bg_gray).init();
                break;
            default:
                break;
        }
    }

    //GS
    // =============================================================================================================
    private void getGSClient() {
        // GS chain: a successful registration opens LiveGSActivity, finishes this screen, sets
        // model code 5 and starts GSMessageService. On failure it opens the Wi-Fi prompt directly,
        // without waiting on checkWiFi.
        repository.connecetClient("set", "register", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                final Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                startActivity(intent);
                finish();
                Constant.DASHCA_MODEL = 5;
                iGs = false;
                Intent sIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(sIntent);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                connectWifi();
                iGs = true;
            }
        });
    }

    //jl
    //===========================================================================================

    /**
     * 连接状态变化时请求访问设备
     **/
    private final OnConnectStateListener deviceConnectStateListener = state -> {
        Log.i("ltnq", "dome--onStateChanged-- " + Constants.getConnectDescription(state));
        // On each state change, the app version is sent to the device through the shared client. A
        // result of 1 means the request was sent.
        ClientManager.getClient().tryToAccessDevice(String.valueOf(DashCamApplication.getAppVersion()), ret -> {
            if (ret != 1) {
                Log.e("ltnq", "Send failed!!!");
            } else {
                Log.e("ltnq", "成功");
            }
        });

    };

    /**
     * 通知状态监听
     */
    private final OnNotifyListener onNotifyResponse = this::accept;

    /**
     * Logs every device notification except keep-alive messages, so the log isn't flooded by them.
     */
    private void accept(NotifyInfo notifyInfo) {
        if (!"CTP_KEEP_ALIVE".equals(notifyInfo.getTopic())) {
            Log.w("ltnq", "Device Notify=" + notifyInfo);
        }
    }

}
