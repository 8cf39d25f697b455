/*
 * Runs as a dialog that works out which kind of dash cam the phone's Wi-Fi leads to, then opens
 * the matching screen. onCreate first reads the SSID and IP into shared Constant fields. initView
 * then starts the Hi, Nova, MStar and GS request chains at once, plus the Jieli access request
 * when the derived key contains "wifi". A chain that succeeds sets Constant.DASHCA_MODEL, opens
 * its live or album screen and finishes. A failing chain raises its flag and calls checkWiFi,
 * which switches the dialog to a Wi-Fi, location and mobile-data help panel once all five flags
 * are true and no Hi launch has happened. The Hi chain continues through Hihandler messages, which
 * onStop, onRestart and onDestroy manage.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.service.CommunicationService;
import cn.com.jalnenor.neutal.ui.activity.cam.jl.JlCameraPhotosActivity;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.GSMessageService;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.NetWorkUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 连接弹窗，后台去连接设备给出相应的连接错误提示
 */
public class ConnectDialogActivity extends Activity {

    /**
     * Application context, not the activity. It is used for system services and for stopping
     * MessageService from callbacks.
     */
    private Context mContext;
    /**
     * Receives the device type, the firmware version and, for Nova cameras, each state value keyed
     * by its command number.
     */
    public PreferencesUtil preferencesUtil;
    private LinearLayout llTitle, llContent;
    private TextView tvWifi, tvNet, tvMobile, tvGPS;
    private String wifiName;
    /**
     * Route flags read by checkWiFi: true means that route has failed or has not yet succeeded. A
     * route sets its flag to false only when it connects. iHi starts false, so the help panel
     * waits until the Hi route has failed at least once. iWifi also latches the panel so it is
     * drawn at most once.
     */
    private boolean iNova = true, iHi = false, iMs = true, iWifi = true, iGs = true;
    private Handler mHandler = new Handler();
    /**
     * Label for the preferred network shown on the help panel, set by getWifiName. It stays null
     * when no network is active.
     */
    private String strNetName;
    private Repository repository;
    /**
     * Created in getHiClient on the main thread and cleared in onDestroy. The worker thread in
     * Hihandler reaches it only through sendHiMessage.
     */
    private Hihandler Hiconnhandler = null;
    /**
     * Set only when the Hi route launches its live screen. From then on checkWiFi returns before
     * it can show the help panel.
     */
    private boolean isConnect = false;
    /**
     * Remembers that onStop removed a queued fallback message 3, so onRestart can post it again.
     */
    private boolean hiFallbackPending;
    /**
     * Public and static, so other screens can read whether the last probe treated the camera as
     * Jieli. It is rewritten on every Wi-Fi probe in initView.
     */
    public static boolean iJl = true;

    /**
     * On each connection-state change this logs the state and asks the Jieli client for access,
     * sending the app version. A result of 1 is logged as success and any other result as a failed
     * send.
     */
    private final OnConnectStateListener deviceConnectStateListener = state -> {
        Log.i("ltnq", "--onStateChanged-- " + Constants.getConnectDescription(state));
        ClientManager.getClient().tryToAccessDevice(String.valueOf(DashCamApplication.getAppVersion()), result -> {
            if (result != 1) {
                Log.e("ltnq", "Send failed!!!");
            } else {
                Log.e("ltnq", "成功");
            }
        });
    };

    /**
     * Logs device notifications but skips the periodic keep-alive topic, so the log shows only
     * real events.
     */
    private final OnNotifyListener onNotifyResponse = (NotifyInfo info) -> {
        if (!"CTP_KEEP_ALIVE".equals(info.getTopic())) {
            Log.w("ltnq", "Device Notify=" + info);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The views are found before getWifiName because it may reveal tvNet
        // and tvMobile. preferencesUtil exists before initView because the probe callbacks write
        // to it. getWifiName fills Constant.DF_SSID, clientIP and ip, which the probes read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_dialog);
        // Keeps the dialog open on outside taps; only the cancel button or the back key closes it.
        setFinishOnTouchOutside(false);
        repository = new Repository();
        mContext = getApplicationContext();
        tvWifi = findViewById(R.id.tv_wifi_connect_dialog);
        tvNet = findViewById(R.id.tv_net_connect_dialog);
        tvGPS = findViewById(R.id.tv_gps_connect_dialog);
        tvMobile = findViewById(R.id.tv_mobile_connect_dialog);
        llContent = findViewById(R.id.ll_content_connect_dialog);
        llTitle = findViewById(R.id.ll_title_connect_dialog);
        Button btnCancel = findViewById(R.id.btn_cancel_connect_dialog);
        btnCancel.setOnClickListener(view -> back());
        tvWifi.setOnClickListener(view -> goWifi());
        tvGPS.setOnClickListener(view -> goGPS());
        tvMobile.setOnClickListener(view -> goMobile());
        preferencesUtil = new PreferencesUtil(getApplicationContext(), true);
        getWifiName();
        initView();
    }

    private void initView() {
        // The probes start only when the active network is Wi-Fi; otherwise the help panel is
        // shown at once. Every probe is asynchronous, so several may be in flight together.
        if (NetWorkUtil.getAPNType(this) == NetWorkUtil.NETWORK_WIFI) {
            Log.d("ltnq","开始连接");
            getHiClient();
            getNovaClient();
            // Runs before the DF_SSID check below and gives DF_SSID a default when it is null.
            // Without that, contains() would throw when getWifiName never reached initState.
            getMStarClient();
            getGSClient();
            // A Jieli camera names its Wi-Fi "wifi_camera_...": only then is it asked for access.
            iJl = Constant.DF_SSID.contains("wifi");
            Log.d("ltnq","杰理状态： " + iJl);
            if (iJl) getJlClient();
        } else connectWifi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the dialog the same way as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null == Constant.clientIP || Constant.clientIP.equals("0.0.0.0")) {
            getWifiName();
        }
    }

    private void goWifi() {
        Intent intent;
        // Opens the system Wi-Fi picker. The dialog then finishes, so no probe result can open a
        // screen over the picker.
        intent = new Intent(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
        finish();
    }

    private void goGPS() {
        Intent intent;
        intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
        finish();
    }

    private void goMobile() {
        try {
            // First tries the system data-usage screen by explicit component. If starting it
            // throws, for example because the component is absent, the data roaming settings open
            // instead; either way the dialog closes.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
        finish();
    }

    private void getHiClient() {
        // The handler is bound to the main looper because this runs from onCreate. Its
        // handleMessage therefore runs on the main thread, and message 1 has to start its own
        // network thread.
        Hiconnhandler = new Hihandler();
        Log.d("ltnq","海思连接");
        initHiGps();
                repository.getAbout(new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        // A reply without a "softversion" value is taken to mean the camera is not
                        // of the Hi kind, and the route fails.
                        if (DashCamUtil.getSettingValue(response, "softversion") == null) {
                            iHi = true;
                            checkWiFi("getHiClient");
                            return;
                        }
                        // The reply is parsed into key/value pairs. Version and model go into
                        // shared Constant fields, and the version is also saved in preferences for
                        // later screens.
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        Constant.DashCam_Hi_Resolution.getAbout = map.get("softversion");
                        Constant.DASHCAM_HI = map.get("model");

                        // Older replies carry no netctrlmodel, so the model name also serves as
                        // the network-control model.
                        if (null == map.get("netctrlmodel")) {
                            Constant.DASHCAM_HI_NET = map.get("model");
                        }else {
                            Constant.DASHCAM_HI_NET = map.get("netctrlmodel");
                        }

                        LogHelper.d("ltnq 版本model", Constant.DASHCAM_HI);
                        LogHelper.d("ltnq 版本model WIFI名称", Constant.DF_SSID);
                        LogHelper.d("ltnq 版本netctrlmodel", Constant.DASHCAM_HI_NET);
                        preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_VERSION, Constant.DashCam_Hi_Resolution.getAbout);
                        // The phone's time and zone are pushed first. Registration follows whether
                        // or not the time was accepted, so a camera that rejects the clock still
                        // connects.
                        repository.setTime(TimeUtil.getNowTime(), TimeUtil.getCurrentTimeZone(), new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                initHiStart();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                initHiStart();
                            }
                        });
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        LogHelper.e("ltnq", String.valueOf(throwable));
                        iHi = true;
                        checkWiFi("getHiClient");
                    }
                });
    }

    private void initHiGps() {
        // Twelve placeholder entries for each GPS list. Arrays.asList returns fixed-size lists, so
        // later code can replace entries but cannot add or remove any.
        String[] x = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] y = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        Constant.GpsX = Arrays.asList(x);
        Constant.GpsY = Arrays.asList(y);
    }

    private void initHiStart() {
        // Registers this phone's IP with the camera. A reply containing "6666" means the camera is
        // in USB mode and "7777" means another client holds it; both stop the route with a toast,
        // without calling checkWiFi. Any other reply posts message 1 to fetch the RTSP channel.
        repository.getClient("register", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Log.d("test","海思连接返回值 = " + response);
                if (response.contains("6666")) {
                    ToastUtils.showToastError(R.string.main_usb_mode_now);
                } else if (response.contains("7777")) {
                    ToastUtils.showToastError(R.string.main_occupied);
                } else {
                    Hiconnhandler.sendEmptyMessage(1);
                }
                // The device type is saved for all three replies, including the two refusals.
                preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_TYPE, Constant.DF_SSID);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("test","海思si连接异常" + throwable);
                LogHelper.e("ltnq", "海思si连接异常" + throwable);
                iHi = true;
                checkWiFi("initHiStart");
            }
        });
    }

    private void getNovaClient() {
        Log.d("ltnq","联咏连接");
        // A successful RTSP query marks the camera as Nova and stops MessageService. It then
        // starts three independent requests: time sync, SD check (which leads to launch) and
        // version read.
        repository.getRtsp(1, Constant.Cmd.MOVIE_LIVEVIEW_FMT, new BaseCallBack<CamRtspBean>() {
            @Override
            protected void onNextResponse(CamRtspBean camRtspBean) {
                Constant.nModel = true;
                mContext.stopService(new Intent(mContext, MessageService.class));
                Constant.MovieLiveIp=camRtspBean.getMovieLiveViewLink();
                syncTime();
                initNovaWifi();
                getNovaVersion();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iNova = true;
                checkWiFi("getNovaClient");
            }
        });
    }

    private void initNovaWifi() {
        // Reads the SD card state. A value of 0 or 1 means a normal card state: isDashCamSD
        // becomes value == 1, so 0 gives false and the route still continues. 3024, 3025 and 3029
        // show the card-error, needs-format and card-full toasts but still continue with
        // isDashCamSD true. Any other value shows the no-card toast and ends the route without a
        // launch.
        repository.getSdStatus(1, 3024, new BaseCallBack<CamCmdBean>() {
            @Override
            protected void onNextResponse(CamCmdBean camCmdBean) {
                preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_TYPE, Constant.DF_SSID);
                if ((camCmdBean.getValue() == 1) || (camCmdBean.getValue() == 0)) {
                    Constant.isDashCamSD = camCmdBean.getValue() == 1;
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3024) {
                    Constant.isDashCamSD = true;
                    ToastUtils.showToastError(R.string.live_tf_error);
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3025) {
                    Constant.isDashCamSD = true;
                    ToastUtils.showToastError(R.string.live_tf_format);
                    initNovaDashCamModel();
                } else if (camCmdBean.getValue() == 3029) {
                    Constant.isDashCamSD = true;
                    ToastUtils.showToastError(R.string.live_tf_full);
                    initNovaDashCamModel();
                } else {
                    ToastUtils.showToastError(R.string.live_no_tf);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("test","333");
                iNova = true;
            }
        });
    }

    private void initNovaDashCamModel() {
        // Switching to movie mode confirms the Nova route. Success sets model 2 and clears iNova
        // and iWifi, so checkWiFi can no longer draw the help panel.
        repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
                Constant.DASHCA_MODEL = 2;
                iNova = false;
                iWifi = false;
                repository.getSetting(1, Constant.Cmd.GET_CURRENT_STATE, new BaseCallBack<NovaCamGetBean>() {
                    @Override
                    protected void onNextResponse(NovaCamGetBean response) {
                        // The two lists pair up by index and the status list must be at least as
                        // long as the command list. Each pair is saved with the command number as
                        // key. Command 2001 sets the recording state: commands [2001, 2002] with
                        // statuses ["1", "0"] save "2001"→"1" and "2002"→"0" and pass "Recording".
                        List<Integer> list = response.getCmd();
                        List<String> statusList = response.getStatus();
                        String state = null;
                        for (int i = 0; i < list.size(); i++) {
                            preferencesUtil.setString(list.get(i).toString(), statusList.get(i));
                            if (list.get(i) == 2001)
                                state = statusList.get(i).equals("1") ? "Recording" : "noRecording";       //标识视频录制（1 录制中 、0未录制）
                        }
                        Intent intent = new Intent(getApplicationContext(), LiveNovaActivity.class);
                        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        intent.putExtra("arg_key_video_state", state);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // If the state cannot be read, the live screen still opens, but without a
                        // video-state extra.
                        Intent intent = new Intent(getApplicationContext(), LiveNovaActivity.class);
                        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iNova = true;
            }
        });
    }

    private void getMStarClient() {
        if (Constant.DF_SSID == null) Constant.DF_SSID = "WiFi";
        goMStar();
    }

    private void goMStar() {
        // Selects the front camera as the preview source. The time setting follows whether or not
        // this worked.
        repository.getProperty("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                initDeviceDate();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                initDeviceDate();
            }
        });
    }

    private void getMstarRtsp() {
        // The RTSP property reply must contain "OK" before the menu is read; otherwise the MStar
        // route fails.
        repository.getProperty("get", "Camera.Preview.RTSP.av", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {
                    repository.getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            // The device type is saved before the model mapping below, so it holds
                            // the SSID-derived key, not the model name.
                            preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_TYPE, Constant.DF_SSID);
                            String[] arr;
                            // Scans the menu dump line by line for MachineType. Z300 and F500H
                            // match as substrings and the others must match exactly, so "Z300X"
                            // becomes "Z300", and both "W02" and "Z280" become "Z280". Several
                            // models also set the MStar Wi-Fi name. An unknown type leaves DF_SSID
                            // as it was, and the version read follows in every case.
                            arr = response.split("\n");
                            for (String aArr : arr) {
                                if (aArr.contains("Camera.Menu.MachineType=")) {
                                    String video = aArr.replace("Camera.Menu.MachineType=", "").trim();
                                    if (video.equals("BL990")) {
                                        Constant.DF_SSID = "BL990";
                                        break;
                                    } else if (video.contains("Z300")) {
                                        Constant.DF_SSID = "Z300";
                                        break;
                                    } else if (video.equals("HS996B")) {
                                        Constant.DF_SSID = "HS996B";
                                        break;
                                    } else if (video.equals("W02") || video.equals("Z280")) {
                                        Constant.DF_SSID = "Z280";
                                        break;
                                    } else if (video.equals("HS900")) {
                                        Constant.DF_SSID = "HS900";
                                        break;
                                    } else if (video.equals("V280")) {
                                        Constant.DF_SSID = "V280";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("HS880B")) {
                                        Constant.DF_SSID = "HS880B";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("F990")) {
                                        Constant.DF_SSID = "F990";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("DT380")) {
                                        Constant.DF_SSID = "DT380";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("D100")) {
                                        Constant.DF_SSID = "D100";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("F300")) {
                                        Constant.DF_SSID = "F300";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.equals("BL990S")) {
                                        Constant.DF_SSID = "BL990S";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    } else if (video.contains("F500H")) {
                                        Constant.DF_SSID = "F500H";
                                        cn.com.privemex.constant.Constant.MStar_WIFI = "LD-DashCam";
                                        break;
                                    }
                                }
                            }
                            getMstartVersion();
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            iMs = true;
                            checkWiFi("goMStar2");
                        }
                    });
                } else {
                    iMs = true;
                    checkWiFi("goMStar3");
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iMs = true;
                checkWiFi("goMStar4");
            }
        });
    }

    private void checkWiFi(String des) {
        // des only labels the log line and has no effect on the outcome.
        Log.d("ltnq", des + " 连接失败");
        if (isConnect) return;
        // Because iNova, iMs and iGs start true, this condition holds as soon as the Hi route
        // fails, unless another route has already cleared its flag. Flipping iWifi right after
        // makes later calls skip the panel.
        if (iWifi && iNova && iMs && iHi && iGs) {
            connectWifi();
            iWifi = !iWifi;
        }
    }

    private void connectWifi() {
        // Hides the progress content and shows the help rows. tvNet and tvMobile were already made
        // visible or left hidden by getWifiName.
        llTitle.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        String vWifi;
        String vGPS;
        String vNet;
        // Android reports "<unknown ssid>" when the SSID cannot be read. Such names are replaced
        // with a fixed label for display.
        if (wifiName.contains("unknown")) wifiName = "未知";
        if (isGPSOpen(mContext)) {
            vWifi = "WiFi：" + wifiName + "（点击修改）";
            vGPS = "GPS（位置信息）：已开启";
        } else {
            // The location row is made visible only when both providers are off; isGPSOpen counts
            // network-only location as on.
            tvGPS.setVisibility(View.VISIBLE);
            vWifi = "WiFi：" + wifiName + "（点击修改）";
            vGPS = "请打开GPS（位置信息）（点击修改）";
        }
        vNet = "首选网络：" + strNetName;
        tvWifi.setText(vWifi);
        tvGPS.setText(vGPS);
        tvNet.setText(vNet);
        tvMobile.setText("请关闭移动数据（点击修改）");
    }

    /**
     * 检测GPS是否打开
     *
     * @param context 上下文
     * @return GPS 或网络定位是否已开启
     */
    private static boolean isGPSOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @return 可用的网络信息，不可用时返回 null
     */
    private static NetworkInfo getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            return activeNetwork;
        } else {
            return null;
        }
    }


    private void getWifiName() {
        WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // On these two brands the SSID is taken from the saved configuration with the same network
        // id. initState runs only if such a configuration is found.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            wifiName = wifiInfo.getSSID();
            int wiFiId = wifiInfo.getNetworkId();
            String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            Constant.ip = ipAddress.substring(0, ipAddress.lastIndexOf('.')) + ".1";
            Constant.clientIP = ipAddress;
            List<WifiConfiguration> list = wm.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration : list) {
                if (wifiConfiguration.networkId == wiFiId) {
                    wifiName = wifiConfiguration.SSID;
                    initState(ipAddress);
                    break;
                }
            }
        } else {
            String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            Constant.ip = ipAddress.substring(0, ipAddress.lastIndexOf('.')) + ".1";
            Constant.clientIP = ipAddress;
            wifiName = wifiInfo.getSSID();
            initState(ipAddress);
        }
        // The type is read from the first comma-separated field of the network's text form. A
        // non-Wi-Fi network labels the panel "mobile data" and reveals the network and mobile-data
        // rows.
        if (getNetworkState(mContext) != null) {
            String str = String.valueOf(getNetworkState(mContext));
            String[] arr = str.split(",");
            strNetName = arr[0].contains("WIFI") ? "WiFi" : "移动数据";
            if (!arr[0].contains("WIFI")) {
                tvNet.setVisibility(View.VISIBLE);
                tvMobile.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initState(String ipAddress) {
        // With no SSID, the only step is checkWiFi. During onCreate iHi is still false, so that
        // call just logs.
        if (null == wifiName) {
            checkWiFi("initState");
            return;
        }
        // Order matters. "S6" is tested first, with GS63M inside it, and "LD-Dash" before the
        // general '-' rule. Otherwise those names would be cut at their dash.
        if (wifiName.contains("S6")) {
            if (wifiName.contains("GS63M")) {
                Constant.DF_SSID = "GS63M";
            } else {
                Constant.DF_SSID = "S6";
            }
        } else if (wifiName.contains("LD-Dash")) {
            Constant.DF_SSID = "LD-Dash";
        } else if (wifiName.contains("-")) {
            if (wifiName.contains("HS880C-Pro")) {
                Constant.DF_SSID = "HS880C-Pro";
            } else {
                // getSSID returns a UTF-8 name in double quotes, so the cut starts at index 1 to
                // skip the opening quote: "\"XY-123\"" gives "XY". HS880C-Pro keeps its full name
                // as DF_SSID, while the MStar name below still becomes "HS880C".
                Constant.DF_SSID = wifiName.substring(1, wifiName.indexOf("-")).trim();
            }
            cn.com.privemex.constant.Constant.MStar_WIFI = wifiName.substring(1, wifiName.indexOf("-")).trim();
        } else if (wifiName.contains("_")) {
            // The same quote-skipping cut applies at the first underscore, so "\"XY_5G\"" gives
            // "XY".
            Constant.DF_SSID = wifiName.substring(1, wifiName.indexOf("_")).trim();
            cn.com.privemex.constant.Constant.MStar_WIFI = wifiName.substring(1, wifiName.indexOf("_")).trim();
        } else {
            Constant.DF_SSID = wifiName;
            cn.com.privemex.constant.Constant.MStar_WIFI = wifiName;
        }
        LogHelper.d("ltnq wifi: ", wifiName + " / DF_SSID: " + Constant.DF_SSID);
        if (DashCamUtil.isDashCamWiFi(Constant.DF_SSID)) {
            // On this fixed camera address, known dash-cam SSIDs get a version request whose
            // result is ignored.
            if (ipAddress.equals("192.168.1.33")) {
                repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
                    @Override
                    protected void onNextResponse(CamVersionBean camVersionBean) {
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                    }
                });
            }
            // Three brand prefixes are mapped to one fixed model name each before the camera is
            // marked as connected.
            if (Constant.DF_SSID.contains("MobilCam")) Constant.DF_SSID = "MobilCam_M6";
            if (Constant.DF_SSID.contains("Apeman")) Constant.DF_SSID = "Apeman-C770";
            if (Constant.DF_SSID.contains("COOAU")) Constant.DF_SSID = "COOAU_D68";
            Constant.bConnected = true;
            // Support is re-enabled only when the app's service is bound and the SSID contains the
            // stored A305 name.
            if (DashCamApplication.bindService && wifiName.contains(DashCamApplication.strSsidA305))
                Constant.Not_Support = false;
        } else {
            // For SSIDs not on the dash-cam list, this address is treated as connected only when
            // the version text contains "INSPECTOR". A failed request marks it as not connected.
            if (ipAddress.equals("192.168.1.33")) {
                repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
                    @Override
                    protected void onNextResponse(CamVersionBean camVersionBean) {
                        if (camVersionBean.getString().contains("INSPECTOR")) Constant.bConnected = true;
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        Constant.bConnected = false;
                    }
                });
            } else {
                Constant.bConnected = false;
            }
        }
    }

    @Override
    protected void onStop() {
        // Drops pending channel and launch messages so none of them opens a live screen after this
        // screen has stopped. A dropped fallback launch (3) is sent again in onRestart.
        if (null != Hiconnhandler) {
            Hiconnhandler.removeMessages(1);
            Hiconnhandler.removeMessages(2);
            if (Hiconnhandler.hasMessages(3)) {
                hiFallbackPending = true;
                Hiconnhandler.removeMessages(3);
            }
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before posting, so one stop and restart resends the fallback only
        // once.
        if (hiFallbackPending && null != Hiconnhandler) {
            hiFallbackPending = false;
            Hiconnhandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the field null, sendHiMessage drops any result the worker thread reports after the
        // activity is gone.
        Hiconnhandler = null;
    }

    private void sendHiMessage(int what) {
        // The field is copied into a local first, so the null check and the send use the same
        // object even if onDestroy clears the field on the main thread in between.
        Hihandler handler = Hiconnhandler;
        if (handler != null) handler.sendEmptyMessage(what);
    }

    private void getMstartVersion() {
        // Expects a reply of the form "Camera.Menu.FWversion=<value>", possibly followed by more
        // lines. Only the text between '=' and the first line break is saved, so "…=1.2\nOK"
        // stores "1.2". A null reply or one without '=' returns quietly, with no launch and no
        // checkWiFi.
        repository.getPropertyDeviceVersion("get", "Camera.Menu.FWversion", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response == null) return;
                Log.d("test", "版本号 = " + response);
                String[] arr = response.split("=");
                if (arr.length < 2 || arr[1] == null) return;
                if (arr[1].contains("\n")) {
                    String[] ver = arr[1].split("\n");
                    preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_VERSION, ver[0]);
                } else {
                    preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_VERSION, arr[1]);
                }
                // A readable version confirms MStar. MessageService is stopped, the model is set
                // to 3, and the live screen opens on its fixed RTSP address.
                iMs = false;
                mContext.stopService(new Intent(mContext, MessageService.class));
                Constant.DASHCA_MODEL = 3;
                Intent intent = new Intent(getApplicationContext(), LiveMStarActivity.class);
                intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                startActivity(intent);
                finish();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("test", "版本号 错误= ");
                iMs = true;
                checkWiFi("goMStar1");
            }
        });
    }

    private void getNovaVersion() {
        repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
            @Override
            protected void onNextResponse(CamVersionBean camVersionBean) {
                // Only records the firmware version. Failure here is logged and does not affect
                // the Nova route.
                preferencesUtil.setString(cn.com.privemex.constant.Constant.DEVICE_VERSION, camVersionBean.getString());
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("test", "3012错误");
            }
        });
    }

    private void getGSClient() {
        // Unregisters this phone's IP first and registers it in both outcomes, so an old
        // registration of the same address cannot block the new one.
        unRegisterInGS63M();
    }

    private void registerInGS63M() {
        repository.connecetClient("set", "register", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // Only a reply containing "OK" counts. finish() merely schedules the close, so the
                // model, flag and message service below are still set after the live screen has
                // been started.
                if (response.contains("OK")) {
                    Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                    startActivity(intent);
                    finish();
                    Constant.DASHCA_MODEL = 5;
                    iGs = false;
                    Intent msgIntent = new Intent(ConnectDialogActivity.this, GSMessageService.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startService(msgIntent);
                } else {
                    iGs = true;
                    checkWiFi("initGS");
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                iGs = true;
                checkWiFi("initGS");
            }
        });
    }

    private void unRegisterInGS63M() {
        repository.connecetClient("set", "unregister", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                registerInGS63M();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                registerInGS63M();
            }
        });
    }

    /**
     * Asks the Jieli camera for access (which also reads its settings). Access granted makes it
     * model 4 and opens its album; its Wi-Fi name is kept for the settings screens.
     */
    private void getJlClient() {
        ClientManager.getClient().tryToAccessDevice(String.valueOf(DashCamApplication.getAppVersion()), result -> {
            if (result == 1) {
                Constant.DASHCA_MODEL = 4;
                // The quotes that getSSID puts around the name are stripped before it is saved.
                // Results other than 1 do nothing here, so a Jieli failure never reaches
                // checkWiFi.
                String name = wifiName.replace("\"", "");
                DashCamApplication.preferencesUtil.setString("current_wifi_ssid", name);
                CommunicationService.JL_WiFi_Name = name;
                startActivity(new Intent(getApplicationContext(), JlCameraPhotosActivity.class));
                finish();
            }
        });
    }

    private void initDeviceDate() {
        long date = System.currentTimeMillis();
        // Local time is sent as year, month, day, hour, minute and second joined by '$'. The RTSP
        // check follows whether or not the camera accepted it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String result = sdf.format(date);
        repository.getProperty("set", "TimeSettings", result, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                getMstarRtsp();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                getMstarRtsp();
            }
        });
    }

    private void syncTime() {
        // Date and time are sent as two separate requests, neither awaited and both results
        // ignored. The Nova route goes on without knowing whether the clock was set.
        repository.getDel(1, Constant.Cmd.MOVIE_SETTING_DATE, TimeUtil.settingdate(), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
        repository.getDel(1, Constant.Cmd.MOVIE_SETTING_TIME, TimeUtil.settingtime(), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }


    /**
     * Drives the last steps of the Hi route. Message 1 fetches the RTSP channel, message 2 uses
     * the fetched address, and message 3 falls back to the default address. Both 2 and 3 then
     * switch the camera to normal recording and open the live screen.
     */
    private class Hihandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The HTTP request runs on a new thread because handleMessage runs on the main
                    // thread. Its outcome comes back through sendHiMessage.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            HttpURLConnection getConnection = null;
                            try {
                                URL url = new URL(AddressSetting.url("http://192.168.0.1/cgi-bin/hisnet/getcamchnl.cgi?get"));
                                getConnection = (HttpURLConnection) url.openConnection(); //能连上时服务器端返回200
                                if (getConnection.getResponseCode() == 200) {
                                    BufferedReader in = new BufferedReader(new InputStreamReader(getConnection.getInputStream()));
                                    String inputLine;
                                    StringBuilder resultBuilder = new StringBuilder();
                                    while ((inputLine = in.readLine()) != null) {
                                        resultBuilder.append(inputLine);
                                    }
                                    in.close();
                                    System.out.println(resultBuilder);
                                    Log.d("test", "jjjjjj== = " + resultBuilder);
                                    // readLine drops line breaks, so the body is one string. The
                                    // first double-quoted part is appended to the RTSP prefix: a
                                    // body containing "abc" gives HIRTSP_REAR + "abc" and posts
                                    // message 2.
                                    String input = resultBuilder.toString();
                                    Pattern pattern = Pattern.compile("\"([^\"]*)\"");
                                    Matcher matcher = pattern.matcher(input);
                                    if (matcher.find()) {
                                        String v = matcher.group(1);
                                        System.out.println(v);
                                        Constant.Url.HIRTSP = Constant.Url.HIRTSP_REAR + v;
                                        Log.d("test", "HIRTSP = " + Constant.Url.HIRTSP + " v = " + v);
                                        sendHiMessage(2);
                                    } else {
                                        Log.d("test", "找不到");
                                        // No quoted value, a status other than 200, or any
                                        // exception all post message 3.
                                        sendHiMessage(3);
                                    }
                                } else {
                                    sendHiMessage(3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("test", "HttpURLConnection ee " + e);
                                sendHiMessage(3);
                            } finally {
                                if (getConnection != null) getConnection.disconnect();
                            }
                        }
                    }.start();
                    break;
                case 2:
                case 3:
                    if (msg.what == 3) {
                        Constant.Url.HIRTSP = "rtsp://192.168.0.1:554/livestream/1";
                    }
                    // Success clears iWifi and iHi, sets model 1 and marks isConnect, so later
                    // failures cannot show the panel. Failure shows a toast and leaves isConnect
                    // false.
                    repository.setWorkMode("NORM_REC", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            Log.d("test", " setWorkMode 海思连接成功");
                            iWifi = false;
                            iHi = false;
                            MessageService.isSocketPort=false;
                            Constant.DASHCA_MODEL = 1;
                            Intent intent = new Intent(getApplicationContext(), LiveHiActivity.class);
                            intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                            startActivity(intent);
                            finish();
                            isConnect = true;
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            Log.d("test", "setWorkMode ee");
                            ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                        }
                    });
                    break;
            }
        }
    }

}
