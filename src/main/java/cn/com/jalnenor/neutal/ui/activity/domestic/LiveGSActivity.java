/*
 * Runs the live-preview screen for a GS camera reached over Wi-Fi. An IjkVideoView plays the
 * camera's RTSP stream, while Repository requests read and set camera properties such as recording
 * state, SD-card status, microphone, resolution and which lens feeds the preview. On start-up,
 * initView queries the SD card and runs initGsCam, a chain that reads current settings, picks the
 * stream for the active camera, checks recording (starting it if idle) and syncs the clock;
 * initData separately fetches the resolution options and builds the player. Taps go through
 * onViewClicked, and camera replies update shared flags such as isRecord, isFrontCam and isGsMic
 * together with the matching icons on both the portrait and landscape controls. Camera push
 * messages arrive over RxBus and are handed to GsHandler, while a bound WiFiMonitorService calls
 * wifiStatus, which offers to close the screen; SD-card and capability results are also written to
 * static fields in Constant and DashCamApplication.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.dueeeke.videoplayer.util.L;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveGSActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener, WiFiMonitorService.Callback {
    private static final String TAG = "LiveNovaActivity";
    /**
     * Message codes for mHandler. rxBusEvent sends TF_NO and CAMERA_PLUGGING, which match the
     * literal cases 3 and 4 in GsHandler.
     */
    private static final int VIDEO_RES = 1;
    private static final int TF_STATUS = 2;
    private static final int TF_NO = 3;
    private static final int CAMERA_PLUGGING = 4;
    private static final int HIDE_BAR = 5;
    private static final int SCREEN_HALF = 6;
    private static final int MIC_STATE = 7;

    FrameLayout fl_ijk_device_live;
    IjkVideoView video_view;
    TextImageView ijk_img_sd;
    TextImageView ijk_voice;
    TextImageView ijk_record;

    TextImageView tvDevicesName;

    ConstraintLayout cl_title_devices_live;
    LinearLayout llControlV;
    GifImageView gifImageView;
    ImageView ivCamId;
    TextView tvRes;

    LinearLayout llControlH;
    GifImageView gifImageViewH;
    ImageView ivCamIdH;
    LinearLayout mLiveRecordH;
    Chronometer mLiveVideoTimeH;
    ConstraintLayout clControlH;

    ConstraintLayout clControlV;
    ImageView ivPlay;
    ImageView ivSwitchCam;
    LinearLayout mSettings;
    LinearLayout mLiveBack;
    CardView mResolution;
    TextView mResolutionText;
    CardView mPicInPic;
    CardView mRecord;
    CardView mSwitch;
    LinearLayout mVertical;
    TextImageView mMicImage;
    CardView mVoice;
    ConstraintLayout mFunction;
    ImageView mProgress;
    TextImageView mTvLiveText;
    LinearLayout liveSnapshot;
    Chronometer mTimer;
    public static String Remain_TF;

    /**
     * RTSP address of the preview stream. It stays null until getCamId answers, and
     * initVideoStart, onResume and camFrontOrRear skip their playback work while it is null.
     */
    private String mFileUrl;//live
    /**
     * True while the portrait layout is shown. SwitchScreen sets it false on entering landscape
     * full screen, and onKeyDown and initStatusBar branch on it.
     */
    private boolean isFullscreen = true;
    private int screenHeight = 0;
    /**
     * Set by getCamId from whether the camera's current source id contains front, and forced true
     * when the camera reports no rear camera. Handler case 4 uses it to choose which camera
     * request to send.
     */
    private boolean isFrontCam = true;
    private ImmersionBar statusBar;
    private Repository repository = new Repository();
    /**
     * Guards the one-time registration of this activity as the player's state listener, since
     * initVideo runs again on each resume, resolution change and playback error.
     */
    private boolean isVideoMonitor = true;
    /**
     * Starts true, so capture is allowed and gallery, settings and resolution changes are refused
     * until queryRecordState or a record reply sets the camera's real state.
     */
    private boolean isRecord = true;//开始录像按钮
    /**
     * Reset to false in initView. While true, reaching the playing state loads the flash animation
     * even when Constant.nModel is false.
     */
    private boolean isVideoRecord = false;//查看sd卡那里玩的时候录像按钮
    /**
     * Tracks whether the control bar sits in place. The one flag is shared between the portrait
     * and landscape bars and is not reset by SwitchScreen.
     */
    private boolean isVideoStatusBar = true;
    /**
     * True means the camera's sound recording is on. querySettings loads it from setting 1009, and
     * initVideoMic flips it after sending the opposite value.
     */
    private boolean isGsMic = true;//live 声音
    private Disposable disposable;
    /**
     * Option ids of capability item 1002, filled by queryResolutions. While this is null,
     * initSwitchResolution does nothing.
     */
    private String[] displayResolutions;
    /**
     * Resolution id that the camera reports as current (setting 1002), or the option last set
     * successfully. It preselects the entry in the resolution menu.
     */
    private String currentResolution;
    /**
     * Filled from Camera.Preview.RecDuration by initRecordTime and only logged after being read.
     */
    private int mHaveTime = 0;
    /**
     * Non-null from a bind request until onStopService. initStartService and onStopService use it
     * so the service is bound once and unbound once.
     */
    private WifiServiceConn wifiConn;
    private WiFiMonitorService wifiService;//wifi 广播
    private boolean has1002 = false;
    /**
     * GsHandler created in initView. rxBusEvent posts to it, and queryRecordState uses it to delay
     * the automatic startRecord.
     */
    private Handler mHandler;// handler 回调
    private List<Integer> getCmd;
    private List<String> getStatus;
    private PreferencesUtil preferencesUtil;
    private String recordType = "record";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Kept in a field so SwitchScreen can turn fitsSystemWindows off in landscape and back on
        // in portrait.
        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    @Override
    protected void initData() {
        super.initData();
        // Lets rxBusEvent receive camera messages; onDestroy unregisters it.
        RxBus.get().register(this);
        preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(), true);
        // With a null emitter nothing is completed; the reply fills displayResolutions and
        // DashCamApplication.mGSSettingList, and a failed request leaves for
        // CameraSettingsActivity.
        queryResolutions(null);
        initVideo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The portrait height of the video frame is saved before any rotation so SwitchScreen can
        // restore it. A saved value of 0 makes SwitchScreen skip restoring the frame size.
        screenHeight = fl_ijk_device_live.getLayoutParams().height;
        mHandler = new GsHandler(this);
        mTimer.setVisibility(View.INVISIBLE);
        // The SD-card query and the settings chain run independently. The false argument lets
        // queryRecordState start recording automatically if the camera is idle.
        getSdstatus();
        initGsCam(false);
        tvDevicesName.setText(Constant.DF_SSID);
        isVideoRecord = false;
        initVideoStart();
    }

    protected void initVideo() {
        // Builds a fresh IjkPlayer with the Gs63mlicon option set on each call and also publishes
        // that set through GlobalVariables. It then starts the view on mFileUrl, which may still
        // be null before getCamId has answered.
        ShowProgressView();
        IjkPlayer player = new IjkPlayer(this);
        player.setPlayerOptionSet(PlayerOptionSet.Gs63mlicon);
        GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Gs63mlicon);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build();
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(mFileUrl);//gs 观看实时视频地址
        video_view.start();
        video_view.setScreenScale(3);
        if (isVideoMonitor) {
            video_view.addOnVideoViewStateChangeListener(this);
            isVideoMonitor = !isVideoMonitor;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start; initStartService returns early while a connection object exists.
        initStartService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases playback, so returning to the screen needs a whole new player. Before
        // getCamId has set the address there is nothing to replay.
        if (mFileUrl != null) {
            initVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees the stream while the screen is hidden; onResume rebuilds it.
        video_view.stopPlayback();
        video_view.release();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStopService does nothing here if initBack or wifiConnectionError already unbound,
        // because it checks wifiConn.
        onStopService();
        RxBus.get().unRegister(this);
        if (disposable != null) {
            disposable.dispose();
        }
        if (repository != null) {
            repository.unSubscribe();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Asks for the CameraCapability menu, stores its topics in DashCamApplication.mGSSettingList
     * and collects the option ids of each item whose cmd is 1002; if several topics hold such an
     * item, the last one wins. On error the screen is replaced by CameraSettingsActivity. The
     * emitter is completed only when a non-null list arrives or the request fails.
     */
    private void queryResolutions(Emitter<Void> e) {
        repository.getMenuList("get", "CameraCapability", new BaseCallBack<GsSettingListBean>() {
            @Override
            protected void onNextResponse(GsSettingListBean gsSettingListBean) {
                if (gsSettingListBean != null) {
                    DashCamApplication.mGSSettingList = gsSettingListBean.getMainTopic();
                    for (GsSettingListBean.MainTopicBean topicBean : DashCamApplication.mGSSettingList) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> itemBeanList = topicBean.getItem();
                        for (int i = 0; i < itemBeanList.size(); i++) {
                            if (1002 == itemBeanList.get(i).getCmd()) {
                                // Example: an item 1002 whose options have ids A and B yields
                                // displayResolutions = {A, B} in the camera's order, which is also
                                // the menu order.
                                displayResolutions = new String[itemBeanList.get(i).getOption().size()];
                                for (int j = 0; j < itemBeanList.get(i).getOption().size(); j++) {
                                    displayResolutions[j] = itemBeanList.get(i).getOption().get(j).getId();
                                }
                            }
                        }
                    }
                    if (e != null) {
                        e.onComplete();
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    /**
     * Sends the phone's current local time to the camera as a 14-digit yyyyMMddHHmmss string under
     * Camera.Preview.MJPEG.TimeStamp. The emitter completes on success and on error alike, so the
     * initGsCam chain finishes either way.
     */
    private void syncTime(Emitter<Void> emitter) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        timestamp = formatter.format(Long.valueOf(timestamp));
        repository.getPropertyInGS("set", "Camera.Preview.MJPEG.TimeStamp", timestamp, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Routes taps from both the portrait and landscape controls. Capture, settings, gallery and
     * record are throttled by isFastClick; camera switch, mic, resolution, rotation and back are
     * not.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cl_cap_devices_live://vertical 拍照
            case R.id.ll_cap_h_devices_live://horizontal 拍照
                if (isFastClick()) return;
                capture();
                break;
            case R.id.ll_set_devices_live://Settings
                if (isFastClick()) return;
                goSettings();
                break;
            case R.id.cv_album_devices_live://相册
                if (isFastClick()) return;
                initGallery();
                break;
            case R.id.cv_cam_devices_live://cam id 切换
            case R.id.iv_cam_devices_live:
                // The true argument marks this as a user switch, so the chain that reruns after
                // switching will not auto-start recording.
                queryRearcamExisted(true);
                break;
            case R.id.cv_mic_devices_live://声音开关
            case R.id.ll_mic_v_devices_live:
                initVideoMic();
                break;
            case R.id.cv_resolution_devices_live://分辨率
            case R.id.ll_res_devices_live:
                initSwitchResolution();
                break;
            case R.id.cv_play_devices_live://录像播放暂停开关
            case R.id.ll_play_v_devices_live:
                if (isFastClick()) return;
                // The command sent is the opposite of isRecord: recordoff while recording,
                // recordon otherwise. Without a card marked present, nothing is sent and a snack
                // is shown.
                if (Constant.isDashCamSD) {
                    if (isRecord) {
                        initRecord("recordoff");
                    } else {
                        initRecord("recordon");
                    }
                } else {
                    showSnack(R.string.live_no_tf); //    无SD卡，无法进行录像
                }
                break;
            case R.id.ll_back_full_devices_live://全屏返回
            case R.id.ll_full_devices_live://全屏
                // One method both enters and leaves landscape, choosing by isFullscreen.
                SwitchScreen();
                break;
            case R.id.ll_back_devices_live://返回
                initBack();
                break;
            case R.id.fl_ijk_device_live:
                // Tapping the video slides the current control bar away or back.
                initStatusBar();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the Wi-Fi notice whatever value is passed; confirming closes the screen.
     * WifiServiceConn.onServiceConnected registers this activity as the callback.
     */
    @Override
    public void wifiStatus(boolean wifiStatus) {
        MessageDialog.show(this, getResources().getString(R.string.album_note)
                , getResources().getString(R.string.dialog_activity_content)).setOkButton((baseDialog, v) -> {
            finish();
            return false;
        });
    }

    /**
     * Reacts to player state codes. -1 tears the player down and builds a new one, so a failed
     * stream retries at once. 1 shows the loading dialog and 2 dismisses it. 3 hides the progress
     * image and may load the flash animation, and 5 refreshes the view. Other codes are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                WaitDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 3:
                HideProgressView();
                // The flash animation loads only while Constant.isDashCamSD is true and either
                // Constant.nModel or isVideoRecord is set. If decoding fails, the stack trace is
                // printed and the view keeps its previous image.
                if (Constant.isDashCamSD) {
                    if (Constant.nModel || isVideoRecord) {
                        try {
                            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(drawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }


    /**
     * This binds on the first onStart only. onStopService is where the binding is released.
     */
    private void initStartService() {
        // A second onStart while still bound returns here. Once onStopService has cleared
        // wifiConn, the next call binds again.
        if (wifiConn != null) {
            return;
        }
        // BIND_AUTO_CREATE creates the service if needed; wifiService is only set after
        // onServiceConnected runs.
        wifiConn = new WifiServiceConn();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        bindService(intent, wifiConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Receives the local binder of WiFiMonitorService and registers this activity as its callback,
     * which is how wifiStatus gets called. The service reference is dropped when the service
     * disconnects.
     */
    public class WifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the service to hand back its LocalBinder, which holds only for a
            // service bound in the same process.
            WiFiMonitorService.LocalBinder binder = (WiFiMonitorService.LocalBinder) iBinder;
            wifiService = binder.getService();
            wifiService.setCallback(LiveGSActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wifiService = null;
        }
    }

    /**
     * Runs camera events on the thread that created it and reaches the activity through a weak
     * reference. Codes 8 and 29 open the error dialog; 1 and 2 set recording on or off; 3 marks
     * the card missing; 4 reapplies the camera source and rereads the resolution; -11 and -7 clear
     * the recording indicator; 27 rereads the recorded duration.
     */
    public static class GsHandler extends android.os.Handler {
        WeakReference<LiveGSActivity> mGsHandler;
        Activity context;

        GsHandler(LiveGSActivity face) {
            context = face;
            mGsHandler = new WeakReference<>(face);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //录像错误提示
                case 8:
                case 29:
                    mGsHandler.get().initVideoError();
                    break;
                // Recording started: the indicator is shown and the elapsed duration is fetched
                // again.
                case 1:
                    mGsHandler.get().isRecord = true;
                    mGsHandler.get().isPlayStatus(true);
                    mGsHandler.get().initRecordTime();
                    break;
                case 2:
                    mGsHandler.get().isRecord = false;
                    mGsHandler.get().isPlayStatus(false);
                    break;
                case 3:
                    // Same effect as getSdstatus codes 1, 5 and 6: the global card flags are
                    // cleared, recording is marked off and a warning is shown.
                    Constant.isDashCamSD = false;
                    Constant.isFormatSD = false;
                    mGsHandler.get().isRecord = false;
                    mGsHandler.get().HidePlayStatus();
                    mGsHandler.get().ijk_img_sd.setText("无SD卡");
                    mGsHandler.get().ijk_record.setText(R.string.live_video_start);
                    mGsHandler.get().ijk_record.setDrawableTop(mGsHandler.get().ijk_record, R.mipmap.devices_live_img_stop_v);
                    mGsHandler.get().ShowWaitTypeDialog(mGsHandler.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case 4:
                    // With the front camera active it is set to front again, which reruns
                    // initGsCam on an OK reply once a stream address is known. Otherwise camSwitch
                    // flips whichever source the camera reports. Either way the resolution labels
                    // are refreshed from the camera.
                    if (mGsHandler.get().isFrontCam) {
                        mGsHandler.get().camFrontOrRear("front", true);
                    } else {

                        mGsHandler.get().camSwitch(true);
                    }
                    mGsHandler.get().getResolutionValue();
                    break;
                case -11:
                case -7:
                    // Clears isRecord and the indicator and disposes disposable, without
                    // contacting the camera.
                    Log.i(TAG, String.format("收到通知: %d, 停止录像状态", msg.what));
                    mGsHandler.get().isRecord = false;
                    mGsHandler.get().HidePlayStatus();
                    break;
                //重置录像时间
                case 27:
                    Log.i(TAG, "收到通知: 27, 重新计时");
                    mGsHandler.get().initRecordTime();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back in landscape returns to portrait instead of leaving. In portrait it unregisters from
     * the camera, unbinds the service and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFullscreen) {
                SwitchScreen();
            } else {
                initBack();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the unregister request, unbinds the Wi-Fi service and finishes without waiting for the
     * camera's reply.
     */
    private void initBack() {
        unRegister();
        onStopService();
        finish();
    }

    /**
     * Clearing wifiConn makes repeated calls from initBack, onDestroy and wifiConnectionError
     * unbind only once, and lets initStartService bind anew.
     */
    private void onStopService() {
        if (wifiConn != null) {
            unbindService(wifiConn);
            wifiConn = null;
        }
    }

    /**
     * 接收WIFI发送信息
     *
     * @param msg message
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_GS_SERVICE)
    public void rxBusEvent(String msg) {
        //忽略心跳数据
        if (!"Sigmastar Heart Beat Packet\0".equals(msg) && null != msg) {
            Log.d("yiyi", "data-->" + msg);
            // Reached only for non-null, non-heartbeat messages. A message containing SD_UNMOUNT
            // becomes TF_NO (case 3), and one containing DISP CAMID FRONT becomes CAMERA_PLUGGING
            // (case 4); if both appear, the SD check wins. The UI work then runs on mHandler's
            // thread.
            if (msg.contains("SD_UNMOUNT")) {//sd回调
                mHandler.sendEmptyMessage(TF_NO);
            } else if (msg.contains("DISP CAMID FRONT")) {//cam id 回调
                mHandler.sendEmptyMessage(CAMERA_PLUGGING);
            }
        }
    }

    // 横竖屏切换
    private void SwitchScreen() {
        // Entering landscape makes the window full screen and sensor landscape, lets the video
        // frame fill its parent, and swaps the portrait controls for the landscape ones. Both
        // branches call isPlayStatus(isRecord) so the recording indicator matches on the controls
        // now shown.
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//横屏旋转
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLiveVisibility(View.GONE);
            setVideoVisibility(View.VISIBLE);
            isPlayStatus(isRecord);
            if (statusBar != null) {
                statusBar.fitsSystemWindows(false);
            }
            isFullscreen = !isFullscreen;
        } else {
            // Leaving landscape restores the saved portrait height, which is skipped when initView
            // recorded 0, and swaps the control sets back.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏旋转
            if (screenHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = screenHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setLiveVisibility(View.VISIBLE);
            setVideoVisibility(View.GONE);
            isPlayStatus(isRecord);
            if (statusBar != null) {
                statusBar.fitsSystemWindows(true);
            }
            isFullscreen = true;
        }
    }

    /**
     * Opening the photos screen needs a card marked present and recording stopped. The photos
     * screen replaces this one instead of stacking on top of it.
     */
    private void initGallery() {
        if (Constant.isDashCamSD) {
            if (!isRecord) {
                startActivity(GsCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    //视频声音开关
    private void initVideoMic() {
        // Icons are chosen from the state before the flip: with isGsMic true (sound on), the grey
        // off icons are shown and OFF is sent, then the flag becomes false. The flag and icons
        // change before the camera answers; setGsMic's reply only decides which toast appears.
        ijk_voice.setDrawableTop(ijk_voice, isGsMic ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        ijk_voice.setTextColor(isGsMic ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live));
        mMicImage.setDrawableLeft(mMicImage, isGsMic ? R.mipmap.devices_live_mic_off : R.mipmap.devices_live_mic_on);
        mMicImage.setTextColor(isGsMic ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));
        ijk_voice.setSelected(isGsMic);
        setGsMic(isGsMic ? "OFF" : "ON");
        isGsMic = !isGsMic;
    }

    //关闭/打开录音
    private void setGsMic(String which) {
        // A reply containing OK counts as success. Any other reply, or a failed request, shows the
        // settings-error toast.
        repository.getPropertyInGS("set", "SoundRecord", which, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));

            }
        });
    }

    /**
     * 设置横竖屏是否隐藏播放按钮选项
     */
    private void setLiveVisibility(int status) {
        // Portrait-only views: title, vertical controls, function area and device name.
        cl_title_devices_live.setVisibility(status);
        clControlV.setVisibility(status);
        mFunction.setVisibility(status);
        tvDevicesName.setVisibility(status);
    }

    /**
     * 设置横竖屏是否隐藏播放按钮选项
     */
    private void setVideoVisibility(int status) {
        // Landscape-only views: full-screen back button and horizontal controls. SwitchScreen
        // always gives them the opposite visibility to setLiveVisibility.
        mLiveBack.setVisibility(status);
        clControlH.setVisibility(status);
    }

    //录制状态状态栏自定义隐藏
    private void initStatusBar() {
        //竖屏
        if (isFullscreen) {
            // In portrait the vertical bar llControlV moves; in landscape llControlH moves, each
            // over 300 ms. One tap slides the bar to the bottom and the next brings it back.
            if (isVideoStatusBar) {
                AnimationUtil.with().moveToViewBottom(llControlV, 300L);
                isVideoStatusBar = !isVideoStatusBar;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(llControlV, 300L);
                isVideoStatusBar = true;
            }
        } else {
            if (isVideoStatusBar) {
                AnimationUtil.with().moveToViewBottom(llControlH, 300L);
                isVideoStatusBar = !isVideoStatusBar;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(llControlH, 300L);
                isVideoStatusBar = true;
            }
        }
    }

    /**
     * Linear search for currentResolution in displayResolutions. Example: with {A, B} and current
     * B it returns 1; with a null or unknown current value, or an empty or null array, it returns
     * 0, so the first entry is preselected.
     */
    private int getResolutionCheckedPosition() {
        if (displayResolutions == null || displayResolutions.length < 1) {
            return 0;
        }
        int checkedPosition = 0;
        for (int i = 0; i < displayResolutions.length; i++) {
            if (displayResolutions[i].equals(currentResolution)) {
                checkedPosition = i;
                break;
            }
        }
        return checkedPosition;
    }

    /**
     * Shows the options as a centred list with the current one marked. Picking one shows the wait
     * dialog and the progress image and sends the choice; the progress image is hidden again when
     * the restarted player reaches state 3.
     */
    private void showSwitchResolutionMenu() {
        int checkedPosition = getResolutionCheckedPosition();
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.maxWidth(800).maxHeight(600).asCenterList(displayResolutions, checkedPosition,
                R.color.red_live, (position, resolution) -> {
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    ShowProgressView();
                    setMovieRecSize(displayResolutions[position]);
                }).show();
    }

    /**
     * Same as showSwitchResolutionMenu except that the progress image is not shown.
     */
    private void showSwitchResolutionMenuLandscape() {
        int checkedPosition = getResolutionCheckedPosition();
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.maxWidth(800).maxHeight(600).asCenterList(displayResolutions, checkedPosition,
                R.color.red_live, (position, resolution) -> {
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    setMovieRecSize(displayResolutions[position]);
                }).show();
    }

    /**
     * Resolution can only be changed while the camera is not recording, and only after
     * queryResolutions has filled the options.
     */
    private void initSwitchResolution() {
        if (displayResolutions == null) {
            return;
        }
        if (!isRecord) {
            showSwitchResolutionMenu();//分辨率切换
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Sends the chosen id as Videores. On an OK reply the labels switch to the new value, settings
     * are read again and initVideo builds a new player on the same address. The wait dialog is
     * dismissed on every outcome.
     */
    private void setMovieRecSize(String option) {
        repository.getPropertyInGS("set", "Videores", option, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                    currentResolution = option;
                    mResolutionText.setText(currentResolution);
                    tvRes.setText(currentResolution);
                    querySettings(null);
                    initVideo();
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
                StopWaitDialog();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                StopWaitDialog();
            }
        });
    }

    /**
     * 已录制时长
     */
    private void initRecordTime() {
        // The "Camera.Preview.RecDuration=" value is parsed as a whole number into mHaveTime.
        // Errors leave the previous value.
        repository.getPropertyInGS("get", "Camera.Preview.RecDuration", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                // All reply lines are scanned, so if the key occurs twice the later value wins;
                // for example, a line Camera.Preview.RecDuration= 42 gives 42 after trim.
                for (String line : s.split("\n")) {
                    if (line.startsWith("Camera.Preview.RecDuration=")) {
                        mHaveTime = Integer.parseInt(line.substring("Camera.Preview.RecDuration=".length()).trim());
                    }
                }
                LogHelper.d("ltnq have", String.valueOf(mHaveTime));
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    /**
     * 视频开始播放
     */
    private void initVideoStart() {
        // Unlike initVideo, this reuses the existing player configuration and does nothing while
        // the address is null. getCamId calls it once the address is known.
        if (mFileUrl != null) {
            video_view.setUrl(mFileUrl);//live
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * 展示加载框
     */
    protected void ShowProgressView() {
        // Paired with HideProgressView, which runs when the player first reports state 3.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载框
     */
    protected void HideProgressView() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void ShowWaitDialog(String msg) {
        WaitDialog.show(this, msg);
    }

    private void StopWaitDialog() {
        WaitDialog.dismiss();
    }

    /**
     * Used for the no-card and format-card warnings.
     */
    private void ShowWaitTypeDialog(String msg, TipDialog.TYPE TYPE) {
        TipDialog.show(this, msg, TYPE);
    }

    /**
     * 状态栏播放开始状态
     */
    private void isPlayStatus(boolean status) {
        // Sets the recording indicator for both orientations. True shows the flash GIFs, the red
        // record label and the play icon on ivPlay; false hides the GIFs with GONE and shows the
        // grey stop state. Unlike showPlayStatus and hidePlayStatus, it also updates ivPlay.
        if (status) {
            gifImageView.setVisibility(View.VISIBLE);
            gifImageViewH.setVisibility(View.VISIBLE);
        } else {
            gifImageView.setVisibility(View.GONE);
            gifImageViewH.setVisibility(View.GONE);
        }
        ijk_record.setText(status ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(status ? R.color.red_live : R.color.gray_live));
        ijk_record.setDrawableTop(ijk_record, status ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
        ivPlay.setImageResource(!status ? R.mipmap.devices_live_img_stop_v : R.mipmap.devices_live_img_play_v);
    }

    /**
     * 取消播放状态栏
     */
    private void HidePlayStatus() {
        isPlayStatus(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Confirming the rear-camera notice closes the screen; handler codes 8 and 29 lead here.
     */
    private void initVideoError() {
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(LiveGSActivity.this);
        xAlertDialog.showConfirmDialog(xAlertDialog, false, R.string.album_note, R.string.note_rear_camera,
                LiveGSActivity.this::finish);
    }

    /**
     * Asks the camera to drop this phone's client address from Constant.clientIP. Both outcomes
     * are ignored, so leaving never waits on it.
     */
    private void unRegister() {
        repository.connecetClient("set", "unregister",
                Constant.clientIP, new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String s) {

                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {

                    }
                });
    }

    private void showSnack(int resourceId) {
        if (isFastClick(2000L)) return;
        new XSnackBar.Builder(this)
                .setMessage(resourceId)
                .setDuration(1000L)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Works only when not recording. It reloads the capability menu into
     * DashCamApplication.mGSSettingList before opening CameraSettingsActivity, and opens it anyway
     * if the request fails. A successful but null reply leaves the user on this screen.
     */
    private void goSettings() {
        if (!isRecord) {
            repository.getMenuList("get", "CameraCapability", new BaseCallBack<GsSettingListBean>() {
                @Override
                protected void onNextResponse(GsSettingListBean gsSettingListBean) {
                    if (gsSettingListBean != null) {
                        DashCamApplication.mGSSettingList = gsSettingListBean.getMainTopic();
                        startActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Reads all current camera values, keeps them in DashCamApplication.mGSGetSettingList and
     * stores each one in preferences keyed by its cmd. cmd 1002 updates the resolution labels, and
     * cmd 1009 sets isGsMic and the mic icons (ON means on, anything else off). The emitter
     * completes on any reply or error, keeping the initGsCam chain moving.
     */
    private void querySettings(Emitter<Void> e) {
        repository.getCameravaluesInGS("get", "getcameravalues", new BaseCallBack<GsGetSettingBean>() {
            @Override
            protected void onNextResponse(GsGetSettingBean sjrGetSettingBean) {
                if (sjrGetSettingBean != null) {
                    DashCamApplication.mGSGetSettingList = sjrGetSettingBean.getCurrentValues();
                    for (int i = 0; i < DashCamApplication.mGSGetSettingList.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean currentValuesBean = DashCamApplication.mGSGetSettingList.get(i);
                        Log.d("hiphop", "cmd-->" + DashCamApplication.mGSGetSettingList.get(i).getCmd() + ";currentValuesBean-->" + currentValuesBean.toString());
                        preferencesUtil.setString(DashCamApplication.mGSGetSettingList.get(i).getCmd(), DashCamApplication.mGSGetSettingList.get(i).getId());
                        //查询分辨率是什么
                        if ("1002".equals(DashCamApplication.mGSGetSettingList.get(i).getCmd())) {
                            currentResolution = currentValuesBean.getId();
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                        // Only the flag and icons are synced here; no request is sent back to the
                        // camera.
                        if ("1009".equals(DashCamApplication.mGSGetSettingList.get(i).getCmd())) {
                            if ("ON".equals(DashCamApplication.mGSGetSettingList.get(i).getId())) {
                                isGsMic = true;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                                ijk_voice.setTextColor(getResources().getColor(R.color.red_live));
                                mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_on);
                            } else {
                                isGsMic = false;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                                ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                                mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_off);
                            }
                        }
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    /**
     * Photos are only requested while isRecord is true; otherwise the user is asked to start
     * recording. The reply is matched in order: OK, then SD card error, and anything else counts
     * as a failure.
     */
    private void capture() {
        if (isRecord) {
            repository.getPropertyInGS("set", "Video", "capture", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String s) {
                    if (s.contains("OK")) {
                        showSnack(R.string.live_captured);
                    } else if (s.contains("SD card error")) {
                        showSnack(R.string.live_no_tf);
                    } else {
                        showSnack(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    showSnack(R.string.live_capture_failed);
                    String error = String.valueOf(throwable);
                    Logger.e(error);
                }
            });
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_start_video));
        }
    }


    /**
     * Reads sdStatus, keeps the raw value in Constant.GS_STATUS_SD and sets the global card flags
     * from it. Codes 0, 3 and 7 set both flags true; 2 sets isFormatSD false and warns to format;
     * 4 sets isFormatSD false without a warning; 1, 5 and 6 clear both flags, stop the indicator
     * and warn. An empty or unlisted value changes only GS_STATUS_SD, and errors are only logged.
     */
    private void getSdstatus() {
        repository.getPropertyInGS("get", "sdStatus", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {

                // 取最后一行 "key=value" 中的值作为 SD 卡状态
                String result = "";
                // Keeps the text between the first and second = on the last line that has one. For
                // example, a reply with lines OK and sdStatus=2 gives 2, and a reply with no =
                // leaves the result empty.
                String[] array = s.split("\\n");
                for (String i : array) {
                    if (i.contains("=")) {
                        String str[] = i.split("=");
                        if (str.length >= 2) {
                            result = str[1].trim();
                        }
                    }
                }
                // Written before the switch, so even an unmatched code is recorded.
                Constant.GS_STATUS_SD = result;
                if (result != null) {
                    switch (result) {
                        case "0":
                            Log.d("test", "sd卡状态 " + result);
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = true;
                            ijk_img_sd.setText("SD卡");
                            break;
                        case "1"://无SD卡，无法进行录像
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = false;
                            isRecord = false;
                            HidePlayStatus();
                            ijk_img_sd.setText("无SD卡");
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case "2": //请格式化SD卡
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = false;
                            ijk_img_sd.setText("SD卡");
                            ShowWaitTypeDialog(getResources().getString(R.string.settings_format_pls_tf_card), TipDialog.TYPE.WARNING);
                            break;
                        case "3":
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = true;
                            ijk_img_sd.setText("SD卡");
                            break;
                        case "4":
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = false;
                            ijk_img_sd.setText("SD卡");
                            break;
                        case "5":
                        case "6":
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = false;
                            isRecord = false;
                            HidePlayStatus();
                            ijk_img_sd.setText("无SD卡");
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);//无SD卡，无法进行录像
                            break;
                        case "7":
                            Log.d("test", "sd卡状态 " + result);
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = true;
                            ijk_img_sd.setText("SD卡");
                            break;
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("hiphop", "throwable-->" + throwable.getMessage());
            }
        });
    }

    /**
     * Third step of initGsCam. The camera counts as recording when the status reply contains
     * Recording. If it is idle and this run was not started by a camera switch, startRecord is
     * posted 100 ms later through mHandler. On error the emitter completes first, then the Wi-Fi
     * error dialog appears.
     */
    private void queryRecordState(Emitter<Void> e, boolean isRearcamSwitch) {
        repository.getPropertyInGS("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                WaitDialog.dismiss();
                isRecord = s.contains("Recording");
                if (isRecord) {//开始录像
                    showPlayStatus();
                    showRecordToast(true);
                } else {
                    //停止录像
                    hidePlayStatus();
                    if (!isRearcamSwitch) {
                        LogHelper.d("自动开启录像");
                        mHandler.postDelayed(() -> startRecord(), 100L);
                        showRecordToast(false);
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                if (e != null) {
                    e.onComplete();
                }
                wifiConnectionError(throwable);
            }
        });
    }

    /**
     * A reply containing both OK and -1 is read as no rear camera and pins isFrontCam to true. Any
     * other reply goes on to camSwitch, which reads the active source before changing it.
     */
    private void queryRearcamExisted(boolean isRearcamSwitch) {
        repository.getPropertyInGS("get", "RearCamExisted", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK") && s.contains("-1")) {
                    showSnack(R.string.live_no_rear);
                    isFrontCam = true;
                } else {
                    //查询正在执行视频播放相机
                    camSwitch(isRearcamSwitch);
                }
                WaitDialog.dismiss();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                showSnack(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * Sends recordon or recordoff. On OK the real state is read back through initVideoStatus
     * rather than assumed; a reply with SD card error or 709 clears isRecord and the indicator. A
     * failed request clears isRecord but leaves the indicator as it was.
     */
    private void initRecord(String rec) {
        WaitDialog.show(this, R.string.main_loading);
        repository.getPropertyInGS("set", "Video", rec, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String string) {

                WaitDialog.dismiss();
                // Only OK triggers the read-back; any other reply that mentions neither SD card
                // error nor 709 changes nothing.
                if (string.contains("OK")) {
                    initVideoStatus();
                } else if (string.contains("SD card error") || string.contains("709")) {
                    LogHelper.d("SD卡问题");
                    isRecord = false;
                    hidePlayStatus();
                    showSnack(R.string.live_no_tf);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                isRecord = false;
            }
        });
    }

    /**
     * The automatic start posted from queryRecordState. On OK the indicator is shown at once and
     * initVideoState confirms it from the camera. An SD card error or 709 reply also clears
     * Constant.isDashCamSD and relabels the card icon.
     */
    private void startRecord() {
        WaitDialog.show(this, R.string.main_loading);
        repository.getPropertyInGS("set", "Video", "recordon", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                WaitDialog.dismiss();
                if (s.contains("OK")) {
                    initVideoState();
                    showPlayStatus();
                    showRecordToast(true);
                } else if (s.contains("SD card error") || s.contains("709")) {
                    LogHelper.d("SD卡问题");
                    isRecord = false;
                    hidePlayStatus();
                    showSnack(R.string.live_no_tf);
                    ijk_img_sd.setText("无SD卡");
                    Constant.isDashCamSD = false;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Shows the wait dialog again after initRecord's reply dismissed it, so it stays up until
     * initVideoState answers.
     */
    private void initVideoStatus() {
        WaitDialog.show(this, R.string.main_loading);
        initVideoState();
    }

    /**
     * Turns the record indicator on for both orientations without touching ivPlay.
     */
    private void showPlayStatus() {
        LogHelper.d("showPlayStatus()");
        gifImageView.setVisibility(View.VISIBLE);
        gifImageViewH.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
        ijk_record.setText(R.string.live_video_start);
        ijk_record.setTextColor(getResources().getColor(R.color.red_live));
    }

    /**
     * Uses INVISIBLE, so the GIFs keep their space, whereas isPlayStatus(false) uses GONE.
     */
    private void hidePlayStatus() {
        LogHelper.d("hidePlayStatus()");
        gifImageView.setVisibility(View.INVISIBLE);
        gifImageViewH.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
        ijk_record.setText(R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
    }

    /**
     * Reads recording state the same way as queryRecordState but never auto-starts and has no
     * emitter; it confirms the state after manual and automatic record commands.
     */
    private void initVideoState() {
        repository.getPropertyInGS("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                WaitDialog.dismiss();
                isRecord = s.contains("Recording");
                if (isRecord) {//开始录像
                    showPlayStatus();
                    showRecordToast(true);
                } else {
                    //停止录像
                    hidePlayStatus();
                    showRecordToast(false);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                wifiConnectionError(throwable);
            }
        });
    }

    /**
     * Reads the active preview source and asks for the other one: a reply with OK and front
     * switches to rear, and OK with rear switches to front, with front tested first. A reply
     * without OK only dismisses the wait dialog.
     */
    private void camSwitch(boolean isRearcamSwitch) {
        repository.getPropertyInGS("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    camFrontOrRear("rear", isRearcamSwitch);
                } else if (s.contains("OK") && s.contains("rear")) {
                    camFrontOrRear("front", isRearcamSwitch);
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                showSnack(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * A refused rear switch is reported as no rear camera. After an OK, the view is refreshed and
     * initGsCam runs again, so getCamId picks the stream for the new source and queryRecordState,
     * given isRearcamSwitch, decides whether to auto-start recording.
     */
    private void camFrontOrRear(String whichCam, boolean isRearcamSwitch) {
        repository.getPropertyInGS("set", "Camera.Preview.Source.1.Camid", whichCam, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (whichCam.equals("rear") && !s.contains("OK")) {
                    WaitDialog.dismiss();
                    showSnack(R.string.live_no_rear);
                } else if (s.contains("OK")) {
                    if (mFileUrl != null) {
                        video_view.refresh();
                        initGsCam(isRearcamSwitch);
                    }
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
                showSnack(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * Second step of initGsCam. Sets isFrontCam and the camera badges from whether the reply
     * contains front, chooses between two fixed RTSP addresses (one per source), then starts
     * playback. On error the badges are hidden and the front address is set without starting
     * playback.
     */
    private void getCamId(Emitter<Void> e) {
        LogHelper.d("getCamId()");
        repository.getPropertyInGS("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                isFrontCam = s.contains("front");
                //显示摄像头状态
                ivCamId.setVisibility(View.VISIBLE);
                ivCamIdH.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(s.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivCamIdH.setImageResource(s.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivSwitchCam.setImageDrawable(s.contains("front") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) :
                        getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                if (isFrontCam) {
                    mFileUrl = "rtsp://192.168.1.1/liveRTSP/av4";//live
                } else {
                    mFileUrl = "rtsp://192.168.1.1/liveRTSP/av5";//live
                }
                initVideoStart();
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ivCamId.setVisibility(View.GONE);
                ivCamIdH.setVisibility(View.GONE);
                mFileUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    /**
     * Runs four camera queries strictly one after another with Observable.concat: current
     * settings, active source and stream, recording state, then clock sync. Each Observable emits
     * nothing and completes only from inside its request callback, so the next request is not sent
     * until the previous reply or error arrives; all four complete on both paths. The chain is
     * first subscribed on an I/O thread.
     */
    private void initGsCam(boolean isRearcamSwitch) {
        List<Observable<Void>> list = new ArrayList<>();
        Observable<Void> observable1 = Observable.create(e -> querySettings(e));
        Observable<Void> observable2 = Observable.create(e -> getCamId(e));
        Observable<Void> observable3 = Observable.create(e -> queryRecordState(e, isRearcamSwitch));
        Observable<Void> observable4 = Observable.create(e -> syncTime(e));
        list.add(observable1);
        list.add(observable2);
        list.add(observable3);
        list.add(observable4);
        Observable.concat(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Lighter form of querySettings used by handler case 4. It refreshes
     * DashCamApplication.mGSGetSettingList and the resolution labels from cmd 1002 without writing
     * preferences or touching the mic state, and it ignores errors.
     */
    private void getResolutionValue() {
        repository.getCameravaluesInGS("get", "getcameravalues", new BaseCallBack<GsGetSettingBean>() {
            @Override
            protected void onNextResponse(GsGetSettingBean sjrGetSettingBean) {
                if (sjrGetSettingBean != null) {
                    DashCamApplication.mGSGetSettingList = sjrGetSettingBean.getCurrentValues();
                    for (int i = 0; i < DashCamApplication.mGSGetSettingList.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean currentValuesBean = DashCamApplication.mGSGetSettingList.get(i);
                        //查询分辨率是什么
                        if ("1002".equals(DashCamApplication.mGSGetSettingList.get(i).getCmd())) {
                            currentResolution = currentValuesBean.getId();
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    /**
     * Shows the error message with two choices: dismiss and stay, or unbind the Wi-Fi service and
     * close the screen.
     */
    private void wifiConnectionError(Throwable throwable) {
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(this);
        xAlertDialog.showDefaultDialog(xAlertDialog, false, getResources().getString(R.string.album_note) + " : " + throwable.getMessage(),
                getResources().getString(R.string.wifi_connect_error), xAlertDialog::dismiss,
                () -> {
                    onStopService();
                    finish();
                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                });
    }

    /**
     * True shows the recording-started snack, false the recording-stopped one.
     */
    private void showRecordToast(boolean record) {
        if (record) {
            showSnack(R.string.live_video_start);
        } else {
            showSnack(R.string.live_stopped_video);
        }
    }
}
