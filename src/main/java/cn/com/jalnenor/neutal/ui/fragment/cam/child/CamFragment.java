/*
 * Finds which kind of dash cam is on the current Wi-Fi network and opens the matching live-view
 * screen. A tap on the status label clears the failure flags, shows a progress dialog and starts
 * three probes, one per camera platform. Each probe is a chain of repository requests whose
 * callbacks either set Constant.DASHCA_MODEL and open a video activity, or mark that platform
 * failed. initWiFiHi reads the shared flags and reports an error only once all three have failed
 * in the same scan. guessDeviceIP derives the camera address from the phone's own address on every
 * start, and an RxBus event updates the status label.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.SystemUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.util.Arrays;

public class CamFragment extends BaseCompatFragment {


    @BindView(R.id.isonline)
    TextView isOnline;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cam_link)
    TextView cam_link;

    /**
     * Each is set true when that platform's probe fails in the current scan and cleared by a new
     * scan or by that platform's success; initWiFiHi needs all three true.
     */
    private boolean iNova = false;
    private boolean iHi = false;
    private boolean iMs = false;

    /**
     * Keeps the all-failed error to once per scan: a scan sets it true, and initWiFiHi turns it
     * false after reporting.
     */
    private boolean iWifi = true;
    private GlobalProgressDialog mProgressBarDialog;

    /**
     * One instance serves all three probes, so the dialog's cancel callback reaches every pending
     * chain through a single unSubscribe call.
     */
    private Repository repository = new Repository();

    public static CamFragment newInstance() {
        Bundle args = new Bundle();
        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so rxBusEvent receives status events for
        // the whole span between the two.
        RxBus.get().register(this);
        // The dialog must exist before any click, because onViewClicked and every probe callback
        // use it without a null check.
        initProgressBarDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // On entry the label shows the last known link state; rxBusEvent and the probes change it
        // later.
        if (Constant.bConnected) {
            isOnline.setText(getResources().getString(R.string.main_connecting));
        } else {
            isOnline.setText(getResources().getString(R.string.main_connect));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so Constant.ip and Constant.clientIP follow the network the phone is
        // on now, for example after the user returns from the Wi-Fi picker.
        guessDeviceIP();
    }

    @OnClick({R.id.isonline, R.id.cam_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isonline:
                // Clears every flag so failures from an earlier scan cannot count toward this
                // scan's all-failed check.
                iWifi = true;
                iNova = false;
                iHi = false;
                iMs = false;
                // Re-reads the address when the last read found none, because the Hi probe sends
                // Constant.clientIP when it registers.
                if (Constant.clientIP.equals("0.0.0.0")) {
                    guessDeviceIP();
                }
                if (SystemUtil.isWifi(mContext)) {
                    mProgressBarDialog.showProgress(getResources().getString(R.string.main_sweep_connecting));
                    // probe all three camera platforms at once
                    getHiClient();
                    getNovaClient();
                    getMStarClient();
                } else {
                    // Without Wi-Fi no probe is sent; the system Wi-Fi picker opens instead.
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
                break;
            case R.id.cam_link:
                startActivity(CameraLinkActivity.class);
                break;
        }
    }

    /**
     * Builds the shared progress dialog; cancelling it unsubscribes the repository's requests and
     * then dismisses it.
     */
    private void initProgressBarDialog() {
        mProgressBarDialog = new GlobalProgressDialog.Builder(mActivity)
                .setStyle(2)
                .isWindowStatusBarColor(true)
                .build();
        mProgressBarDialog.setOnProgressDialog(() -> {
            repository.unSubscribe();
            mProgressBarDialog.dismiss();
        });
    }

    private void stopProgressBarDialog() {
        // Many callbacks call this after the dialog is already gone, so it dismisses only while
        // the dialog is showing.
        if (mProgressBarDialog.isShowing()) {
            mProgressBarDialog.dismiss();
        }
    }

    private void initWiFiHi() {
        // The error is shown only after every platform has failed. A single success resets its own
        // flag, so this never runs after a success. Flags are cleared when a new scan starts and
        // by a success.
        if (iNova && iHi && iMs && iWifi) {
            stopProgressBarDialog();
            ToastUtils.showToastError(getResources().getString(R.string.dash_connect_error));
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            // Turning iWifi false stops a later failure callback in the same scan from showing the
            // error and the picker again.
            iWifi = !iWifi;
        }
    }

    private void guessDeviceIP() {
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The camera address keeps the first three parts of the phone's address and sets the last
        // to 1, so w.x.y.z gives w.x.y.1.
        String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        Constant.ip = ipAddress.substring(0, ipAddress.lastIndexOf('.')) + ".1";
        Constant.clientIP = ipAddress;
        Logger.e(Constant.ip);
        Logger.e(ipAddress);
    }

    private void getHiClient() {
        // Resets the GPS track before the Hi handshake.
        initGps();
        // The response text picks the branch. Success continues to the channel query. Responses
        // with either of the two markers, or anything else, end the probe with a message but do
        // not mark it failed.
        repository.getClient("register", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String getString) {
                mProgressBarDialog.showProgress(getResources().getString(R.string.main_connecting));
                if (getString.contains("Success")) {
                    repository.getChnl(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String getChnl) {
                            // The stream URL is HIRTSP_REAR followed by the camchnl value read
                            // from the channel response.
                            Constant.Url.HIRTSP = Constant.Url.HIRTSP_REAR + DashCamUtil.getSettingValue(getChnl, "camchnl");
                            // The camera is set to NORM_REC before the live view opens; if this
                            // fails, the dialog closes with a message and iHi is left unchanged.
                            repository.setWorkMode("NORM_REC", new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String t) {
                                    stopProgressBarDialog();
                                    isOnline.setText(getResources().getString(R.string.main_connecting));
                                    iHi = false;
                                    MessageService.isSocketPort = false;
                                    // Records which platform answered: 1 here, 2 for Nova and 3
                                    // for MStar.
                                    Constant.DASHCA_MODEL = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    startActivity(HiVideoActivity.class, intent);
                                }

                                @Override
                                protected void onErrorResponse(Throwable e) {
                                    stopProgressBarDialog();
                                    if (e instanceof SocketTimeoutException) {
                                        ToastUtils.showToastError(getResources().getString(R.string.dash_hi_setting_response));
                                    } else {
                                        ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                                    }
                                }
                            });
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            iHi = true;
                            stopProgressBarDialog();
                            ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                        }
                    });
                } else if (getString.contains("6666")) {
                    stopProgressBarDialog();
                    ToastUtils.showToastError(R.string.main_usb_mode_now);
                } else if(getString.contains("7777")){
                    stopProgressBarDialog();
                    ToastUtils.showToastError(R.string.main_occupied);
                } else {
                    stopProgressBarDialog();
                    ToastUtils.showToastError(getResources().getString(R.string.dash_cam_registered));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                // A failed register request counts as this platform failing and may complete the
                // all-failed check.
                Log.e(TAG, String.valueOf(e));
                iHi = true;
                initWiFiHi();
            }
        });
    }

    private void initGps() {
        // Twelve placeholder entries in each list, so the two lists stay the same length.
        String[]GpsXStrings = {"s00","s00","s00","s00","s00","s00","s00","s00","s00","s00","s00","s00"};
        String[]GpsYStrings = {"0","0","0","0","0","0","0","0","0","0","0","0"};
        Constant.GpsX = Arrays.asList(GpsXStrings);
        Constant.GpsY = Arrays.asList(GpsYStrings);
    }

    private void getNovaClient() {
        // The Nova chain runs three requests in order: the live-view link, then SD status, then
        // the mode setting. An error at any step marks iNova and calls initWiFiHi.
        repository.getRtsp(1, Constant.Cmd.MOVIE_LIVEVIEW_FMT, new BaseCallBack<CamRtspBean>() {
            @Override
            protected void onNextResponse(CamRtspBean getRtsp) {
                mProgressBarDialog.showProgress(getResources().getString(R.string.main_connecting));
                Constant.nModel = true;
                // MessageService is stopped as soon as a Nova camera answers.
                mContext.stopService(new Intent(getContext(), MessageService.class));
                Constant.MovieLiveIp = getRtsp.getMovieLiveViewLink();
                initWifi();
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                iNova = true;
                isOnline.setText(R.string.main_connect);
                initWiFiHi();
            }
        });
    }

    private void initWifi() {
        repository.getSdStatus(1, 3024, new BaseCallBack<CamCmdBean>() {
            @Override
            protected void onNextResponse(CamCmdBean camCmdBean) {
                // Only 0 and 1 are accepted: 1 makes isDashCamSD true and 0 makes it false. Any
                // other value ends the probe with the live_no_tf message and leaves iNova false.
                if (camCmdBean.getValue() == 1 || camCmdBean.getValue() == 0) {
                    Constant.isDashCamSD = (camCmdBean.getValue() == 1);
                    isOnline.setText(R.string.main_connecting);
                    initDashCamModel();
                } else {
                    stopProgressBarDialog();
                    ToastUtils.showToastError(R.string.live_no_tf);
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                iNova = true;
                initWiFiHi();
            }
        });
    }

    private void initDashCamModel() {
        repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                // Nova success clears only iNova; the other flags keep whatever their own probes
                // set.
                Constant.DASHCA_MODEL = 2;
                stopProgressBarDialog();
                iNova = false;
                Intent mIntet = new Intent();
                mIntet.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                startActivity(NovaVideoActivity.class, mIntet);
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                iNova = true;
                initWiFiHi();
            }
        });
    }

    private void getMStarClient() {
        // The label is set before the request, so it reads as connecting while the probes run; a
        // Nova failure sets it back.
        isOnline.setText(getResources().getString(R.string.main_connecting));
        // MStar chain: the RTSP preview property must come back with text containing OK, and then
        // the preview source is set to front before the fixed stream URL opens. A reply without OK
        // counts as a failure, the same as a network error.
        repository.getProperty("get", "Camera.Preview.RTSP.av", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String getProperty) {
                mProgressBarDialog.showProgress(getResources().getString(R.string.main_connecting));
                if (getProperty.contains("OK")) {
                    repository.getProperty("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String setProperty) {
                            stopProgressBarDialog();
                            iMs = false;
                            Constant.DASHCA_MODEL = 3;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                            startActivity(MstarVideoActivity.class, intent);
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            iMs = true;
                            initWiFiHi();
                        }
                    });
                } else {
                    iMs = true;
                    initWiFiHi();
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                iMs = true;
                initWiFiHi();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on the toolbar colour, with content laid out below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_WIFICON_SELECT_TO_CHILD)
    public void rxBusEvent(String str) {
        // The payload is a string: 1 and 0 select the two label texts, and any other value is
        // ignored.
        switch (str) {
            case "1":
                isOnline.setText(getResources().getString(R.string.main_connecting));
                break;
            case "0":
                isOnline.setText(getResources().getString(R.string.main_connect));
                break;
            default:
                break;
        }
    }
}
