/*
 * Runs the live preview screen for a camera reached over Wi-Fi. It plays the camera stream in an
 * IjkVideoView and drives recording, snapshots, resolution, microphone, front/rear switching, the
 * gallery and the settings screen through Repository calls, whose text replies are parsed into
 * key/value maps with StringParser. initView and initData start the first queries. onStart binds
 * the Wi-Fi monitor and loads camera settings into static Constant fields that other screens read.
 * onResume checks the SD card and rebuilds the player, and onPause releases it. Camera events
 * arrive as JSON strings over RxBus and become IjkHandler messages, which update the shared
 * isRecord, isUrgent and disposable fields and the two chronometers.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.widgets.DialogActivity;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.jalnenor.ui.xpopup.interfaces.XPopupCallback;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.WifiUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.TipDialog.TYPE;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * @Description: 海思预览界面
 */

public class LiveHiActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener, WiFiMonitorService.Callback {

    /**
     * Player view. initVideo gives it a fresh player and URL on each call, but attaches this
     * activity as its state listener only once, guarded by isVideoMonitor.
     */
    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;
    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;
    @BindView(R.id.ll_back_full_devices_live)
    LinearLayout mLiveBack;

    /**
     * Bottom control bar of the landscape layout. setVideoVisibility shows and hides it, and
     * initStatusBar slides it while the screen is in landscape. It is a different view from
     * mLinearBottom.
     */
    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout mLinearBottom_;

    @BindView(R.id.ll_set_devices_live)
    LinearLayout mSettings;

    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView mMicImage;

    @BindView(R.id.ll_play_v_devices_live)
    LinearLayout mLiveRecordH;
    /**
     * Landscape chronometer. timerStart and timerStop always move it in step with mTimer. initView
     * hides both chronometers for models accepted by DashCamUtil.isDashCamModel.
     */
    @BindView(R.id.ch_time_h_devices_live)
    Chronometer mLiveVideoTimeH;

    @BindView(R.id.cl_title_devices_live)
    ConstraintLayout cl_title_devices_live;

    @BindView(R.id.cv_mode_devices_live)
    CardView mSwitch;
    @BindView(R.id.tv_resolution_devices_live)
    TextView mResolutionText;
    @BindView(R.id.tiv_play_devices_live)
    TextImageView ijk_record;
    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;
    @BindView(R.id.tv_res_devices_live)
    TextView tvRes;

    /**
     * SD card indicator. querySdstatus shows it with the missing-card text for status "0", shows
     * it for "1", and hides it for "2" to "4".
     */
    @BindView(R.id.tiv_sd_devices_live)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView ijk_voice;
    @BindView(R.id.cv_mic_devices_live)
    CardView cvMicDevicesLive;

    @BindView(R.id.tiv_captrue)
    TextImageView tivCaptrue;

    /**
     * Portrait chronometer. It shows the seconds already recorded in the current segment, as set
     * by timerStart.
     */
    @BindView(R.id.ch_time_devices_live)
    Chronometer mTimer;
    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout mLive;
    /**
     * Second landscape bar. setVideoVisibility changes it only while isFullscreen is still true.
     */
    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout mLinearBottom;
    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;
    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;
    /**
     * Card that switches between cameras. It is disabled whenever the rear camera is reported
     * absent, and re-enabled by initBlack when the rear camera returns.
     */
    @BindView(R.id.cv_cam_devices_live)
    CardView mPicInPic;
    @BindView(R.id.ll_full_devices_live)
    LinearLayout mVertical;
    /**
     * This image and mRf_devices show which camera is live: the front image for camera "0", the
     * rear image otherwise. Both are set to the front image when there is no rear camera.
     */
    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView mFr_devices;
    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView mRf_devices;

    /**
     * Subscription of the current LoopTime countdown. LoopTime replaces it in onSubscribe, so it
     * always refers to the latest countdown. HidePlayStatus, SwitchScreen, the handler cases and
     * onDestroy dispose it before timing restarts or ends.
     */
    private Disposable disposable;
    /**
     * The meaning is inverted: true means the portrait layout is showing. SwitchScreen turns
     * landscape on when this is true and then sets it to false.
     */
    private boolean isFullscreen = true;
    /**
     * Read once in initView from the layout params, before any switch to landscape. SwitchScreen
     * writes it back on return to portrait, and a value of 0 skips that restore.
     */
    private int screenHeight = 0;  //直播窗口正常情况下原始高度

    public static String Remain_TF;
    /**
     * Current MEDIAMODE value, written by getResolutionSetting. It stays null until that method's
     * first reply arrives, and initPIP reads it.
     */
    private String StrResolution;
    private HiViewModel model;
    private Repository repository = new Repository();
    private String mFileUrl;
    /**
     * Starts as ten null slots. getResolutionSetting replaces it with the camera's comma-separated
     * capability list. The same array is shown by the resolution popup and handed to the settings
     * screen through Constant.DashCam_Hi_Resolution.RES_HI_Strings.
     */
    private String[] ResolutionItem = new String[10];
    private ImmersionBar statusBar;
    /**
     * Created in initData. rxBusEvent posts camera events to it as message codes.
     */
    private Handler mHandler;
    private long mLastClickTime;

    /**
     * Starting value for the map step of initCapture's one-second delay. Only the completion of
     * that delay is acted on.
     */
    protected int mTime_ = 1;
    /**
     * Guards against overlapping snapshots. It is cleared when a trigger is sent and set again on
     * success, after the one-second delay on a failed reply, or when the request errors.
     */
    private boolean SNAP_SHOT = true;

    /**
     * Lets only the first play error add a refresh after the rebuild. setSetting also clears it
     * before leaving the screen.
     */
    private boolean isVideoError = true;
    /**
     * initVideo runs on every resume, on every play error and after each resolution change. This
     * flag keeps the state listener from being added more than once.
     */
    private boolean isVideoMonitor = true;
    /**
     * Local copy of the camera's recording state. It is filled from "brecing" in work-state
     * replies, from setWork results, from SD status and from handler messages 3 to 6. While it is
     * true, initSwitchResolution refuses to open.
     */
    private boolean isRecord = true;
    /**
     * Emergency-recording flag from the "emrrecord" key. While it is true, the record, gallery and
     * settings taps only show a toast.
     */
    private boolean emrrecord = false;
    private boolean isVideoRecord = false;
    /**
     * True while the tap-to-hide bar is in place. One flag serves both orientations, so a bar
     * hidden in one orientation makes the next tap in the other restore its bar.
     */
    private boolean isVideoStatusBar = true;
    private boolean isDashCamPIP = false;
    /**
     * True when the rear camera is reported missing. initPIP then only logs.
     */
    private boolean isChangeVideo = false;
    /**
     * Set by handler message 5 and cleared by message 6. While it is set, capture, resolution,
     * record, gallery, settings, screen switching and the camera switch are blocked.
     */
    private boolean isUrgent = false;
    /**
     * Becomes true at the first play state 3. The getSwitch reply in initView closes the loading
     * dialog only after that point; otherwise state 3 closes it later.
     */
    private boolean isComplete = false;

    private boolean isNovaMic = true;
    private boolean isTiming = true;
    /**
     * Mirrors the camera's AUDIO setting. It is written by the LiveData observer, flipped by
     * initVideoMic after a successful reply, and forced false when the camera reports audio as
     * unavailable.
     */
    private boolean mHiRecord = true;
    /**
     * Set once the Wi-Fi monitor reports. From then on, play state 1 no longer opens the loading
     * dialog above the disconnect message.
     */
    private boolean isWifiError = false;

    /**
     * Segment length in seconds, taken from REC_SPLIT_TIME in initData: 60, 180 or 300. Any other
     * reply leaves it at 0. LoopTime stops scheduling only when both this and its argument are not
     * positive.
     */
    private int mLoopTime = 0;
    /**
     * Seconds already recorded in the current segment, read from the "recordTimeCouter" key.
     * SwitchScreen reuses the last value to restart the chronometers before a new reply arrives.
     */
    private int mHaveTime = 0;
    /**
     * Index of the current resolution in ResolutionItem. The popup preselects it, and a tap on the
     * same index returns without a request.
     */
    private int isResolution = 0;
    /**
     * Raw "previewcamid" value. "0" selects the front-camera images; any other value selects the
     * rear images.
     */
    private String isStatus;
    /**
     * Created in initData. It stores REC_SPLIT_TIME as a seconds string, which initRecordTime
     * reads instead of mLoopTime.
     */
    private PreferencesUtil preferencesUtil;

    //---------状态字

    private int posion_w = 0;
    /**
     * posion_w, posion_l and posion_n count emissions of the concat chains in btnHiGetWorkMode, so
     * each count is the position of the request that produced the value. btnHiGetWorkMode sets
     * them back to 0 before its chains, and setSetting sets posion_l back before its own chain.
     */
    private int posion_l = 0;
    private int posion_n = 0;

    /**
     * Non-null only while the Wi-Fi monitor is bound. onStopService sets it to null after
     * unbinding, so a second call does not unbind twice.
     */
    private WifiServiceConn wifiConn;
    /**
     * Set when the binding connects and cleared when it drops. It is only used to register this
     * activity as the service's callback.
     */
    private WiFiMonitorService wifiService;

    /**
     * Kept so that STATEMNG_EMR_BEGIN can close the resolution list if it is open when emergency
     * recording begins.
     */
    private BasePopupView switchResolutionPopupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    /**
     * Four requests start here independently and their replies may arrive in any order: time sync,
     * the current preview camera, rear-camera presence and the directory list. Only the first two
     * interact, through isComplete and the loading dialog.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        screenHeight = fl_ijk_device_live.getLayoutParams().height;
        mSwitch.setEnabled(false);
        isComplete = false;
        // This dialog closes on the first of: the getSwitch reply once isComplete is true, play
        // state 3, the getResolutionSetting reply, or a getSwitch error.
        ShowWaitDialog(getResources().getString(R.string.main_video_loading));

        if (Constant.DASHCAM_HI != null && DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }

        // When the Wi-Fi name contains this model substring, the name is saved as DASHCAM_HI_NET
        // and the capture button is drawn greyed. The capture tap itself is skipped by a separate
        // check on DASHCAM_HI.
        if (WifiUtils.getWifiName(mContext).contains("S12L")) {
            Constant.DASHCAM_HI_NET = WifiUtils.getWifiName(mContext);
            tivCaptrue.setDrawableLeft(tivCaptrue, R.mipmap.devices_live_img_cap_unable);
            tivCaptrue.setTextColor(getResources().getColor(R.color.gray_live));
        }

        model = ViewModelProviders.of(this).get(HiViewModel.class);

        //时间同步
        repository.setTime(TimeUtil.getNowTime(), TimeUtil.getCurrentTimeZone(), new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                LogHelper.e("nq", response);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("nq", String.valueOf(throwable));
            }
        });
        //切换区分前后摄
        repository.getSwitchStatus(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // The preview camera id is parsed first, and getSwitch is then called with it so
                // the stream matches that camera. Example: previewcamid=0 gives the red front icon
                // and the front image in both mFr_devices and mRf_devices; any other value gives
                // the rear image in both.
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                isStatus = map.get("previewcamid");
                repository.getSwitch(Integer.parseInt(isStatus), new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        // The same URL is set again after the switch so the view reopens the
                        // stream from the selected camera. A null mFileUrl skips this step.
                        if (mFileUrl != null) {
                            video_view.setUrl(mFileUrl);
                        }
                        if (isComplete) {
                            StopWaitDialog();
                        }
                        // Reread after the switch so the resolution labels reflect the camera now
                        // selected.
                        getResolutionSetting();
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        Log.d("test", "stop  egetSwitchStatus");
                        StopWaitDialog();
                    }
                });
                // The icons are set right away, without waiting for the getSwitch reply.
                ivSwitchCam.setImageDrawable(isStatus.equals("0") ? getResources().getDrawable(R.drawable.devices_live_cam_f_red) :
                        getResources().getDrawable(R.drawable.devices_live_cam_r_red));
                mFr_devices.setImageResource(isStatus.equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                mRf_devices.setImageResource(!isStatus.equals("0") ? R.mipmap.devices_img_live_r : R.mipmap.devices_img_live_f);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
        //监听livedata中的Mic状态
        model.getCurrent().observe(this, isEqual -> {
            if (isEqual != null) {
                ijk_voice.setDrawableTop(ijk_voice, isEqual ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
                ijk_voice.setTextColor(isEqual ? getResources().getColor(R.color.red_live) : getResources().getColor(R.color.gray_live));
                mMicImage.setDrawableLeft(mMicImage, isEqual ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
                mMicImage.setTextColor(isEqual ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_live));
                mHiRecord = isEqual;
            }
        });
        //判断后摄是否接入
        repository.getSetting("NORM_REC", "BLACK_VIEW", new BaseCallBack<String>() {

            @Override
            protected void onNextResponse(String response) {
                Log.d("test", "后路 --- = " + response);
                // A reply holding this marker string is treated as no rear camera, the same as
                // value OFF, except that the switch icon is not greyed.
                if (response.contains("2222")) {
                    isChangeVideo = true;
                    mPicInPic.setEnabled(false);
                    ivSwitchCam.setEnabled(false);
                    mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                    mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                } else {
                    Map<String, String> map = new TreeMap<>();

                    StringParser.getKeyValueMap(response, map);
                    // Objects.equals keeps a missing "value" key from throwing; a missing key
                    // counts as not OFF, so switching stays enabled.
                    if (Objects.equals(map.get("value"), "OFF")) {
                        isChangeVideo = true;
                        mPicInPic.setEnabled(false);
                        ivSwitchCam.setEnabled(false);
                        ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.devices_live_img_cam_f_gray));
                        mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                        mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                        Log.d("test", "没插后路 --- = ");
                    } else {
                        ivSwitchCam.setEnabled(true);
                        isChangeVideo = false;
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });

        //获取文件路径
        repository.getDircapability( new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if(response!=null) {
                    Map<String, String> map =  new TreeMap<>();
                    StringParser.getKeyValueMap(response, map);
                    // Each directory name is sorted into fileArr by substring: "photo" goes to
                    // slot 0, "norm" to slot 1, and "emr", "protected", "locked" or "event" to
                    // slot 2. The photo test runs first. The walk goes from the end, so the first
                    // listed match stays in its slot: with front_norm then back_norm slot 1 ends
                    // as front_norm, and the tabs read back_* as the rear folder.
                    Constant.FilePath = map.get("capability").split(",");
                    LogHelper.d("ltnq","文件列表: "+map.get("capability"));
                    for (int i = Constant.FilePath.length - 1; i >= 0; i--){
                        if (Constant.FilePath[i].toLowerCase().contains("photo")) {
                            Constant.fileArr[0] = Constant.FilePath[i];
                        } else if (Constant.FilePath[i].toLowerCase().contains("norm") || Constant.FilePath[i].toLowerCase().contains("normal")) {
                            Constant.fileArr[1] = Constant.FilePath[i];
                        } else if (Constant.FilePath[i].toLowerCase().contains("emr") || Constant.FilePath[i].toLowerCase().contains("protected") || Constant.FilePath[i].toLowerCase().contains("locked") || Constant.FilePath[i].toLowerCase().contains("event")) {
                            Constant.fileArr[2] = Constant.FilePath[i];
                        }
                    }
                } else {
                    // A null reply or an error puts this fixed list into FilePath, but leaves
                    // fileArr as it was before.
                    Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }

            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
                Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //订阅消息
        RxBus.get().register(this);
        mHandler = new IjkHandler(this);

        //读取版本标识
        preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(), true);
        // Values 1 and 2 set Constant.bAPPVerSion. Other values leave it unchanged; it is never
        // reset to false here.
        int mAppVerSion = preferencesUtil.getInt("Domestic", 0);

        if (mAppVerSion == 1 || mAppVerSion == 2) {
            Constant.bAPPVerSion = true;
        }
        //获取当前地址
        mFileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //初始化视频流
        initVideo();

        //获取循环存储时间
        repository.getSetting("REC_SPLIT_TIME", new BaseCallBack<String>() {

            @Override
            protected void onNextResponse(String response) {
                // Maps the split setting to seconds: "1MIN" is 60, "3MIN" or "3MINS" is 180,
                // "5MIN" or "5MINS" is 300. The same number is saved as a string for
                // initRecordTime. Unlisted values change neither field.
                switch (DashCamUtil.getSetting(response)) {
                    case "1MIN":
                        mLoopTime = 60;
                        preferencesUtil.setString("REC_SPLIT_TIME", "60");
                        break;
                    case "3MIN":
                    case "3MINS":
                        mLoopTime = 180;
                        preferencesUtil.setString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MIN":
                    case "5MINS":
                        mLoopTime = 300;
                        preferencesUtil.setString("REC_SPLIT_TIME", "300");
                        break;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
        getResolutionSetting();

        // The audio-valid check runs only for this network name.
        if (Constant.DF_SSID.equals("BL360")) {
            getAudioValidInBL360();
        }
    }

    /**
     * States handled: -1 tears the player down and rebuilds it; 1 shows the loading dialog unless
     * Wi-Fi has been lost; 2 closes it; 3 hides the progress image and closes the first-load
     * dialog once; 5 refreshes the view. Other states are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("kaka video info", String.valueOf(playState));

        switch (playState) {
            //播放错误
            case -1:
                video_view.stopPlayback();
                video_view.release();

                // The rebuild adds no second listener because isVideoMonitor is already false.
                // Only the first error in the screen's life also calls refresh.
                initVideo();
                if (isVideoError) {
                    video_view.refresh();
                    isVideoError = !isVideoError;
                }
                break;
            case 1:
                if (!isWifiError) {
                    WaitDialog.show(LiveHiActivity.this, getResources().getString(R.string.main_loading));
                }
                break;
            case 2:
                WaitDialog.dismiss();
                break;
            //正在播放
            case 3:
                Log.d("test", "播放状态");
                HideProgressView();
                if (!isComplete) {
                    StopWaitDialog();
                    isComplete = true;
                    Log.d("test", "关闭加载框");
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    //海思视频流初始化
    protected void initVideo() {
        // The progress image stays up until play state 3 hides it.
        ShowProgressView();
        IjkPlayer player = new IjkPlayer(this);
        GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Hisilicon);
        player.setPlayerOptionSet(PlayerOptionSet.Hisilicon);
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build());
        video_view.setUrl(mFileUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (isVideoMonitor) {
            video_view.addOnVideoViewStateChangeListener(this);
            isVideoMonitor = !isVideoMonitor;
        }
    }

    /**
     * Runs on every start. The service binding made here is released in onStop, so each start
     * binds once. The settings chains are reloaded each time, and the stream restarts only when a
     * URL is known.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开启监听Service
        initStartService();
        btnHiGetWorkMode(model);
        initVideoStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopService();
    }

    /**
     * The SD query runs first, but its reply comes later. ShowPlayStatus here relies on the card
     * flag left by an earlier query, and the player is rebuilt because onPause released it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //查询SD卡及录制状态
        querySdstatus();
        //图片显示，录制时播放录制图片gif
        if (Constant.isDashCamSD) {
            ShowPlayStatus();
        }
        //重新初始化视频流
        initVideo();
    }

    /**
     * The player is stopped and released whenever the screen leaves the foreground; onResume
     * rebuilds it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * RxBus is unregistered so no further camera events reach the handler, and the segment
     * countdown is disposed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnClick({R.id.cl_cap_devices_live, R.id.cv_resolution_devices_live, R.id.cv_cam_devices_live,
            R.id.cv_play_devices_live, R.id.cv_album_devices_live,
            R.id.ll_back_full_devices_live, R.id.ll_full_devices_live,
            R.id.ll_back_devices_live, R.id.fl_ijk_device_live,
            R.id.ll_set_devices_live, R.id.cv_mic_devices_live,
            R.id.ll_cap_h_devices_live, R.id.ll_play_v_devices_live,
            R.id.ll_res_devices_live, R.id.ll_mic_v_devices_live,
            R.id.cv_mode_devices_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_devices_live:
                //竖屏返回
                initBack();
                break;
            case R.id.ll_full_devices_live:
            case R.id.ll_back_full_devices_live:
                SwitchScreen();
                break;
            case R.id.ll_cap_h_devices_live:  //拍照
            case R.id.cl_cap_devices_live:
                // Capture is ignored while emergency recording is active.
                if (isUrgent) {
                    return;
                }
                Log.d("test", "拍照" + Constant.DASHCAM_HI);
                //S12机型不抓拍
                if (!Constant.DASHCAM_HI.contains("S12")) {
                    initCapture();
                }
                break;
            case R.id.ll_res_devices_live:
            case R.id.cv_resolution_devices_live:
                if (isUrgent) {
                    return;
                }
                initSwitchResolution();
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                if (isFastClick()) {
                    return;
                }
                initPIP();
                break;
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (isUrgent) {
                    return;
                }
                if (isFastClick()) {
                    return;
                }
                // The camera's work state is read first, so the toggle acts on its real recording
                // state. An emergency recording only shows a toast. If the query fails,
                // initVideoRecord still runs with the old isRecord.
                repository.getWorkState(new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        isRecord = Objects.equals(map.get("brecing"), "true");
                        emrrecord = Objects.equals(map.get("emrrecord"), "true");

                        if (emrrecord) {
                            ToastUtils.showToast(R.string.live_emrrecord_recording_tips);
                        } else {
                            initVideoRecord();//进入录像
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        initVideoRecord();//进入录像
                    }
                });
                break;
            case R.id.cv_album_devices_live:
                if (isFastClick()) {
                    return;
                }
                // For these models the gallery opens only when the camera is neither recording nor
                // in emergency recording, and a failed state query does nothing. Other models go
                // straight to initGallery, which stops recording itself.
                if ("BL360".equals(Constant.DF_SSID) || "GB-X6-DIS308-LD-LE".equals(Constant.DASHCAM_HI) || Constant.DASHCAM_HI.equals("DGKX6-KKA-ZXVI")) {
                    repository.getWorkState(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            isRecord = Objects.equals(map.get("brecing"), "true");
                            emrrecord = Objects.equals(map.get("emrrecord"), "true");

                            if (emrrecord) {
                                ToastUtils.showToast(R.string.live_emrrecord_recording_tips);
                            } else {
                                if (isRecord) {
                                    ToastUtils.showToast(R.string.live_stop_video);
                                } else {
                                    initGallery();//进入相册
                                }
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                } else {
                    initGallery();//进入相册
                }
                break;
            case R.id.ll_set_devices_live:
                if (isFastClick()) {
                    return;
                }
                // The same gate as the gallery tap, applied to opening the settings screen.
                if ("BL360".equals(Constant.DF_SSID) || "GB-X6-DIS308-LD-LE".equals(Constant.DASHCAM_HI) || Constant.DASHCAM_HI.equals("DGKX6-KKA-ZXVI")) {
                    repository.getWorkState(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            isRecord = Objects.equals(map.get("brecing"), "true");
                            emrrecord = Objects.equals(map.get("emrrecord"), "true");

                            if (emrrecord) {
                                ToastUtils.showToast(R.string.live_emrrecord_recording_tips);
                            } else {
                                if (isRecord) {
                                    ToastUtils.showToast(R.string.live_stop_video);
                                } else {
                                    setSetting();//进入设置
                                }
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                } else {
                    setSetting();//进入设置
                }
                break;
            case R.id.fl_ijk_device_live:
                // A tap on the video slides the control bar out or back in.
                initStatusBar();
                break;
            case R.id.ll_mic_v_devices_live:
            case R.id.cv_mic_devices_live:
                initVideoMic();
                break;
        }
    }

    //切换前后摄
    private void initPIP() {
        LogHelper.d("ltnq", Constant.DASHCAM_HI_NET);
        Log.d("test", "isUrgent = " + isUrgent);
        if (!isUrgent) {
            if (!isChangeVideo) {
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                // For this network-name prefix at 1080P60, a toast is shown but the switch still
                // goes ahead.
                if (Constant.DASHCAM_HI_NET.contains("LS01-M6") && StrResolution.contains("1080P60")) {
                    ToastUtils.showToast(R.string.live_recording_m6);
                }
                repository.getSwitch(new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        if (response.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            Constant.HIPOST_RECORD = Objects.equals(map.get("camera"), "1");
                            ivSwitchCam.setImageDrawable(map.get("camera").equals("0") ? getResources().getDrawable(R.drawable.devices_live_cam_f_red) :
                                    getResources().getDrawable(R.drawable.devices_live_cam_r_red));
                            mFr_devices.setImageResource(map.get("camera").equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                            mRf_devices.setImageResource(!map.get("camera").equals("0") ? R.mipmap.devices_img_live_r : R.mipmap.devices_img_live_f);
                            repository.getSwitch(Integer.parseInt(map.get("camera")), new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String response) {
                                    if (mFileUrl != null) {
                                        video_view.setUrl(mFileUrl);
                                    }
                                    StopWaitDialog();
                                    getResolutionSetting();
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    StopWaitDialog();
                                }
                            });
                        } else {
                            StopWaitDialog();
                            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        StopWaitDialog();
                    }
                });
            } else {
                Log.d("test", "没插后路");
            }
        } else {
            ShowWaitTypeDialog(getResources().getString(R.string.live_urgent_now), TYPE.WARNING);
        }
    }

    /**
     * Acts on the SD status string saved by querySdstatus. "0" warns that there is no card; "1"
     * starts or stops recording according to isRecord; "2" to "4" warn about the card. Other
     * strings do nothing.
     */
    private void initVideoRecord() {
        switch (Constant.HI_STATUS_SD) {
            case "0"://没有检测到SD卡
                ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TYPE.WARNING);
                break;
            case "1"://SD卡正常
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                initStartWork(isRecord ? "stop" : "start");
                break;
            case "2":
            case "3":
            case "4":
                ShowWaitTypeDialog(getResources().getString(R.string.note_f_tf_card), TYPE.WARNING);
                break;
        }
    }

    /**
     * The reply content is not checked: any reply counts as success. On start the chronometers and
     * countdown begin; on stop the indicator and timing end. On error the UI and isRecord are set
     * to the opposite of the request. Example: a failed "start" calls isPlayStatus(false) and sets
     * isRecord to false.
     */
    private void initStartWork(String type) {
        repository.setWork(type, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                StopWaitDialog();
                isPlayStatus(type.equals("start"));
                isRecord = type.equals("start");
                if (type.equals("start")) {
                    isRecord = true;
                    initRecordTime();
                    ShowPlayStatus();
                } else {
                    isRecord = false;
                    HidePlayStatus();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                isPlayStatus(!type.equals("start"));
                isRecord = !type.equals("start");
            }
        });
    }

    /**
     * The screen returns to portrait first. With the card ready, recording is stopped and
     * APP_SET_PAGE is set to 1 before the photo list opens and this screen finishes. The order
     * depends on the model: one prefix group stops only if "brecing" is true, one network name
     * sets the page first, and all others stop first.
     */
    private void initGallery() {
        if (isUrgent) {
            return;
        }
        if (!isFullscreen) {
            SwitchScreen();
        }
        if (Constant.DASHCAM_HI != null) {
            switch (Constant.HI_STATUS_SD) {
                case "0"://没有检测到SD卡
                    ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TYPE.WARNING);
                    break;
                case "1"://SD卡正常
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    if (Constant.DASHCAM_HI.startsWith("V380") || Constant.DASHCAM_HI.startsWith("KPT")) {
                        repository.getWorkState(new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                Map<String, String> map = new TreeMap<>();
                                StringParser.getKeyValueMap(response, map);
                                if (Objects.equals(map.get("brecing"), "true"))
                                {
                                    repository.setWork("stop", new BaseCallBack<String>() {
                                        @Override
                                        protected void onNextResponse(String response) {
                                            // The stop reply must contain "Success"; any other
                                            // reply shows an error and the gallery does not open.
                                            if (response.contains("Success")) {
                                                repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                                                    @Override
                                                    protected void onNextResponse(String response) {
                                                        StopWaitDialog();
                                                        startActivity(HiCameraPhotosActivity.class);
                                                        finish();
                                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                                                    }
                                                    @Override
                                                    protected void onErrorResponse(Throwable throwable) {
                                                        ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                                    }
                                                });
                                            } else {
                                                StopWaitDialog();
                                                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                            }

                                        }

                                        @Override
                                        protected void onErrorResponse(Throwable throwable) {
                                            StopWaitDialog();
                                            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                        }

                                    });
                                } else {
                                    repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                                        @Override
                                        protected void onNextResponse(String response) {
                                            StopWaitDialog();
                                            startActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                                        }
                                        @Override
                                        protected void onErrorResponse(Throwable throwable) {
                                            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });

                    }else if("BL360".equals(Constant.DF_SSID)){
                        repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                repository.setWork("stop", new BaseCallBack<String>() {
                                    @Override
                                    protected void onNextResponse(String response) {
                                        StopWaitDialog();
                                        startActivity(HiCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }
                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        StopWaitDialog();
                                        // A timeout shows its own warning text, separate from the
                                        // general setting error.
                                        if (throwable instanceof SocketTimeoutException) {
                                            ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_response), TYPE.WARNING);
                                        } else {
                                            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                        }
                                    }
                                });
                            }
                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                            }
                        });

                    } else {
                        repository.setWork("stop", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                                    @Override
                                    protected void onNextResponse(String response) {
                                        StopWaitDialog();
                                        startActivity(HiCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                    }
                                });
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                StopWaitDialog();
                                if (throwable instanceof SocketTimeoutException) {
                                    ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_response), TYPE.WARNING);
                                } else {
                                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                                }
                            }
                        });
                    }
                    break;
                case "2":
                case "3":
                case "4":
                    ShowWaitTypeDialog(getResources().getString(R.string.note_f_tf_card), TYPE.WARNING);
                    break;
            }
        }
    }

    //音频录制
    private void initVideoMic() {
        ShowWaitDialog(getResources().getString(R.string.main_loading));
        ijk_voice.setDrawableTop(ijk_voice, mHiRecord ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        ijk_voice.setTextColor(mHiRecord ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live));
        mMicImage.setDrawableLeft(mMicImage, mHiRecord ? R.mipmap.devices_live_mic_off : R.mipmap.devices_live_mic_on);
        mMicImage.setTextColor(mHiRecord ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));

        repository.setSetting("AUDIO", mHiRecord ? "0" : "1", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                StopWaitDialog();
                if (response.contains("Success")) {
                    // setSelected receives the value before the flip, so the view is selected when
                    // audio has just been turned off.
                    ijk_voice.setSelected(mHiRecord);
                    Constant.DashCam_Hi_Resolution.getAudio = !mHiRecord;
                    mHiRecord = !mHiRecord;
                } else {
                    model.getCurrent().setValue(mHiRecord);
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                    ToastUtils.showToastError(R.string.dash_setting_error);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                StopWaitDialog();
                model.getCurrent().setValue(mHiRecord);
                ToastUtils.showToastError(R.string.dash_setting_error);
            }
        });
    }

    /**
     * wasRecord saves the state, and isRecord is forced true while leaving so the resolution list
     * cannot open meanwhile; a failed stop restores it. For models accepted by isDashCamModel,
     * LDC, resolution, OSD and encoding are read into Constant before recording stops. For other
     * models the current values are fetched into mGetSettingList after the stop. Either path opens
     * CameraSettingsActivity and finishes.
     */
    public void setSetting() {
        if (!isUrgent) {
            final boolean wasRecord = isRecord;
            isRecord = true;
            if (Constant.DASHCAM_HI != null) {
                // The array reference itself is shared, so a later reassignment of ResolutionItem
                // does not reach the settings screen.
                Constant.DashCam_Hi_Resolution.RES_HI_Strings = ResolutionItem;
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                Log.d("ltnq-----", DashCamUtil.isDashCamModel(Constant.DASHCAM_HI) + "----------" + Constant.DASHCAM_HI);
                if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                    Api api = RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class);
                    posion_l = 0;
                    // concat sends the four requests one at a time, so emission n is the reply to
                    // request n and posion_l identifies it. An error in any request ends the chain
                    // and is only logged, leaving the later fields unchanged.
                    Observable.concat(api.getSetting("NORM_REC", "LDC"), api.getSetting("NORM_REC", "MEDIAMODE"),
                            api.getSetting("NORM_REC", "OSD"), api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE"))
                            .compose(RxHelper.rxSchedulerHelper()).subscribe(chk -> {
                                //LDC、分辨率、OSD、编码格式
                                posion_l++;
                                switch (posion_l) {
                                    case 1:
                                        if (DashCamUtil.getSetting(chk) != null) {
                                            switch (DashCamUtil.getSetting(chk)) {
                                                case "OFF":
                                                    Constant.DashCam_Hi_Resolution.getLDC = false;
                                                    break;
                                                case "ON":
                                                    Constant.DashCam_Hi_Resolution.getLDC = true;
                                                    break;
                                            }
                                        }
                                        break;
                                    case 2: {
                                        Constant.DashCam_Hi_Resolution.getResolution = DashCamUtil.getSetting(chk);
                                        String[] resolutions = null;
                                        // The resolution list is chosen by network-name prefix.
                                        // Under the first prefix it is set only for one model
                                        // prefix and otherwise stays null, which skips the index
                                        // lookup. The second prefix uses ResolutionItem and takes
                                        // isResolution directly.
                                        if (Constant.DASHCAM_HI_NET.startsWith("GS63S-ZX")) {
                                            if (Constant.DASHCAM_HI.startsWith("GS63S")) {
                                                resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                                            }
                                        } else if (Constant.DASHCAM_HI_NET.startsWith("GS63E-Xblitz")) {
                                            resolutions = ResolutionItem;
                                            Constant.DashCam_Hi_Resolution.getResolution_int = isResolution;
                                        } else {
                                            resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                                        }
                                        if (DashCamUtil.getSetting(chk) != null && resolutions != null) {
                                            for (int i = 0; resolutions.length > i; i++) {
                                                // The index is the position of the reply in the
                                                // chosen list. Example: if the reply equals entry 2,
                                                // getResolution_int becomes 2. No match leaves the
                                                // earlier value.
                                                if (resolutions[i].equals(DashCamUtil.getSetting(chk))) {
                                                    Constant.DashCam_Hi_Resolution.getResolution_int = i;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 3:
                                        if (DashCamUtil.getSetting(chk) != null) {
                                            switch (DashCamUtil.getSetting(chk)) {
                                                case "0":
                                                    Constant.DashCam_Hi_Resolution.getOSD = false;
                                                    break;
                                                case "1":
                                                    Constant.DashCam_Hi_Resolution.getOSD = true;
                                                    break;
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (DashCamUtil.getSetting(chk) != null) {
                                            switch (DashCamUtil.getSetting(chk)) {
                                                case "H264":
                                                    Constant.DashCam_Hi_Resolution.getHvideo_int = 0;
                                                    break;
                                                case "H265":
                                                    Constant.DashCam_Hi_Resolution.getHvideo_int = 1;
                                                    break;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            },
                            throwable -> LogHelper.e("ltnq", throwable.toString())
                    );
                    // This second MEDIAMODE query runs alongside the concat chain. Its lookup and
                    // the one in case 2 can finish in either order, and the later write to
                    // getResolution_int wins.
                    repository.getSetting("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            if (DashCamUtil.getSetting(response) != null) {
                                if (Constant.DASHCAM_HI_NET.startsWith("GS63E-Xblitz")) {
                                    Constant.DashCam_Hi_Resolution.getResolution_int = isResolution;
                                } else {
                                    List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                    for (int i = 0; list.size() > i; i++) {
                                        if (list.get(i).equals(DashCamUtil.getSetting(response))) {
                                            Constant.DashCam_Hi_Resolution.getResolution_int = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                    if (Constant.DASHCAM_HI.startsWith("V380") || Constant.DASHCAM_HI.startsWith("KPT")) {
                        repository.getWorkState(new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                // The outer reply is not read; the nested query's "brecing"
                                // decides whether recording is stopped before the settings screen
                                // opens.
                                repository.getWorkState(new BaseCallBack<String>() {
                                    @Override
                                    protected void onNextResponse(String state) {
                                        Map<String, String> map = new TreeMap<>();
                                        StringParser.getKeyValueMap(state, map);
                                        if (Objects.equals(map.get("brecing"), "true")) {
                                            repository.setWork("stop", new BaseCallBack<String>() {
                                                @Override
                                                protected void onNextResponse(String response) {
                                                    StopWaitDialog();
                                                    // Cleared before leaving, so a play error raised
                                                    // during teardown skips the extra refresh.
                                                    isVideoError = false;
                                                    startActivity(CameraSettingsActivity.class);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                }

                                                @Override
                                                protected void onErrorResponse(Throwable throwable) {
                                                    StopWaitDialog();
                                                    isRecord = wasRecord;
                                                    ToastUtils.showToastError(R.string.dash_setting_error);
                                                }
                                            });
                                        } else {
                                            StopWaitDialog();
                                            isVideoError = false;
                                            startActivity(CameraSettingsActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {

                                    }
                                });
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });
                    } else {
                        repository.setWork("stop", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                StopWaitDialog();
                                isVideoError = false;
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                StopWaitDialog();
                                isRecord = wasRecord;
                                ToastUtils.showToastError(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    repository.setWork("stop", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
                                @Override
                                protected void onNextResponse(HiGetSettingBean response) {
                                    StopWaitDialog();
                                    // The list is cleared before the new values are assigned, so a
                                    // null reply leaves it empty rather than stale.
                                    DashCamApplication.mGetSettingList.clear();
                                    if (response != null) {
                                        DashCamApplication.mGetSettingList = response.getCurrentValues();
                                    }
                                    isVideoError = false;
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    StopWaitDialog();
                                    // The stop above has already gone through.
                                    isRecord = false;
                                    ToastUtils.showToastError(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            StopWaitDialog();
                            isRecord = wasRecord;
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }
                    });
                }
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
        }
    }

    /**
     * Does nothing unless the last SD check found a ready card. A reply containing "Success" shows
     * the captured tip. Any other reply shows the failure tip and re-enables capture only when the
     * delay below completes.
     */
    private void initCapture() {
        if (Constant.isDashCamSD) {
            if (SNAP_SHOT) {
                SNAP_SHOT = false;
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                repository.setWork("trigger", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        Log.d("test", "抓拍结果 = " + response);

                        if (response.contains("Success")) {
                            ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TYPE.SUCCESS);
                            SNAP_SHOT = true;
                        } else {
                            ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TYPE.ERROR);
                            // interval plus take(1) emits once about one second after subscription
                            // and then completes. That completion closes the dialog and sets
                            // SNAP_SHOT again.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map(aLong -> mTime_ - aLong)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull Long aLong) {

                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            StopWaitDialog();
                                            SNAP_SHOT = true;
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        LogHelper.d("ltnq throwable", String.valueOf(throwable));

                        StopWaitDialog();
                        SNAP_SHOT = true;
                        if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showToast(R.string.dash_hi_setting_response);
                        } else {
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }
                    }
                });
            } else {
                // A tap while a snapshot is pending only shows a warning.
                ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_fast), TYPE.WARNING);
            }
        }
    }

    /**
     * Switches the camera to PLAYBACK mode, then sets APP_SET_PAGE to 1, then opens the photo list
     * and finishes. A failure in the first step closes the wait dialog and shows a toast. A
     * failure in the second shows a toast and stops DashProgressDialog.
     */
    private void initHiMode() {
        repository.setWorkMode("PLAYBACK", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {
                        StopWaitDialog();
                        startActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        ToastUtils.showToastError(R.string.dash_setting_error);
                        DashProgressDialog.stopLoading();
                    }
                });
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                StopWaitDialog();
                ToastUtils.showToastError(R.string.dash_setting_error);
            }
        });
    }

    //获取视频分辨率
    private void getResolutionSetting() {

        repository.getSetting("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // The wait dialog closes on the first reply, before the capability list arrives.
                StopWaitDialog();
                LogHelper.d("ltnq 获取当前分辨率", DashCamUtil.getSetting(response));
                StrResolution = DashCamUtil.getSetting(response);
                repository.getCamparam("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String response) {

                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        LogHelper.d("ltnq 获取ALL分辨率", map.get("capability"));
                        //只有1080P30时没有分辨率列表
                        if (Objects.equals(map.get("capability"), "1080P30")) {
                            Constant.HIPOST_RECORD = true;
                            mResolutionText.setText(map.get("capability"));
                            tvRes.setText(map.get("capability"));
                        } else {
                            ResolutionItem = null;
                            ResolutionItem = map.get("capability").split(",");
                            for (int i = 0; i < ResolutionItem.length; i++) {
                                // If the current value is missing from the list, isResolution and
                                // both labels keep their earlier values.
                                if (ResolutionItem[i].equals(StrResolution)) {
                                    isResolution = i;
                                    // For this model prefix, 2160P30 is labelled "4K UHD" and slot
                                    // 0 is renamed to match. initSwitchResolution maps that label
                                    // back before sending it.
                                    if (Constant.DASHCAM_HI.startsWith("KPT")) {
                                        if (ResolutionItem[i].equals("2160P30")) {
                                            mResolutionText.setText("4K UHD");
                                            tvRes.setText("4K UHD");
                                        } else {
                                            mResolutionText.setText(ResolutionItem[i]);
                                            tvRes.setText(ResolutionItem[i]);
                                        }
                                    } else {
                                        mResolutionText.setText(ResolutionItem[i]);
                                        tvRes.setText(ResolutionItem[i]);
                                    }
                                }
                            }
                            if (Constant.DASHCAM_HI.startsWith("KPT")) {
                                ResolutionItem[0] = "4K UHD";
                            }
                        }
                        StopWaitDialog();
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        StopWaitDialog();
                    }
                });
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                StopWaitDialog();
            }
        });
    }

    //切换分辨率
    private void initSwitchResolution() {
        if (!isRecord) {
            if (!Constant.HIPOST_RECORD) {
                switchResolutionPopupView = new XPopup.Builder(this)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .maxWidth(650)
                        .maxHeight(580)
                        .asCenterList(ResolutionItem, isResolution, R.color.red_live, (i, s) -> {
                            if (isResolution == i) {
                                return;
                            }
                            ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                            if (Constant.DASHCAM_HI.startsWith("KPT")) {
                                // Only the value sent is mapped back to "2160P30"; the index i
                                // still points at the "4K UHD" label used for display.
                                if (ResolutionItem[i].equals("4K UHD")) {
                                    setResolution(i, "2160P30");
                                } else {
                                    setResolution(i, ResolutionItem[i]);
                                }
                            } else {
                                setResolution(i, ResolutionItem[i]);
                            }
                        }).show();
            } else {
                switchResolutionPopupView = new XPopup.Builder(this)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .maxWidth(650)
                        .maxHeight(580)
                        .asCenterList(new String[]{"1080P30"}, 0, R.color.red_live, (i, s) -> {
                        })
                        .show();

            }
        } else {
            ShowWaitTypeDialog(getResources().getString(R.string.live_stop_video), TYPE.WARNING);
        }
    }

    //后摄插拔后刷新后摄状态
    private void initBlack() {
        ShowWaitDialog(getResources().getString(R.string.note_rear_camera));
        repository.getSetting("NORM_REC", "BLACK_VIEW", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                ivSwitchCam.setEnabled(!Objects.equals(map.get("value"), "OFF"));
                mPicInPic.setEnabled(!Objects.equals(map.get("value"), "OFF"));
                if (Objects.equals(map.get("value"), "OFF")) {
                    Constant.HIPOST_RECORD = false;
                }
                if (Objects.equals(map.get("value"), "OFF")) {
                    isChangeVideo = true;
                    ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.devices_live_img_cam_f_gray));
                    Log.d("test", "拔掉后置");
                    ivSwitchCam.setEnabled(false);
                    mPicInPic.setEnabled(false);
                } else {
                    isChangeVideo = false;
                    ivSwitchCam.setEnabled(true);
                    mPicInPic.setEnabled(true);
                    ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.devices_live_cam_f_red));
                }
                WaitDialog.dismiss();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * isFullscreen true means the screen is in portrait now, so this branch turns landscape on.
     * While recording, the countdown is cancelled and the elapsed time is fetched again. Example:
     * mLoopTime 180 and recordTimeCouter 75 start the chronometers at 01:15 and a 105 s countdown.
     */
    private void SwitchScreen() {
        if (isUrgent) {
            return;
        }
        if (isRecord) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            repository.getRecordTime(new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    Map<String, String> map = new TreeMap<>();
                    StringParser.getKeyValueMap(response, map);
                    mHaveTime = Integer.parseInt(map.get("recordTimeCouter"));
                    timerStart(mHaveTime);
                    //本段录像剩余时间
                    LoopTime(mLoopTime - mHaveTime);
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {

                }
            });
        }
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The video frame fills the window in landscape; the portrait height is kept in
            // screenHeight.
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLiveVisibility(View.GONE);
            setVideoVisibility(View.VISIBLE);
            // HidePlayStatus also stops the chronometers and disposes the countdown, so timerStart
            // then restarts them from the last known mHaveTime until the fresh reply arrives.
            HidePlayStatus();
            isPlayStatus(isRecord);
            if (isRecord) {
                timerStart(mHaveTime);
            }
            if (statusBar != null) {
                statusBar.fitsSystemWindows(false);
            }
            isFullscreen = !isFullscreen;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // With a saved height of 0, the frame keeps its landscape MATCH_PARENT size.
            if (screenHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = screenHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setLiveVisibility(View.VISIBLE);
            setVideoVisibility(View.GONE);
            ShowPlayStatus();
            isPlayStatus(isRecord);
            if (isRecord) {
                timerStart(mHaveTime);
            }
            if (statusBar != null) {
                statusBar.fitsSystemWindows(true);
            }
            isFullscreen = true;
        }
    }

    /**
     * 录像分辨率
     */
    private void setResolution(int i, String pos) {
        repository.setSetting("NORM_REC", "MEDIAMODE", pos, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    video_view.stopPlayback();
                    video_view.release();
                    initVideo();
                    mResolutionText.setText(ResolutionItem[i]);
                    tvRes.setText(ResolutionItem[i]);
                    isResolution = i;
                    ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TYPE.SUCCESS);
                } else {
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TYPE.ERROR);
            }
        });
    }

    /**
     * Refreshes the resolution label and restarts the chronometers from the camera's elapsed
     * seconds. The remaining time uses the stored REC_SPLIT_TIME, default "0". Example: 0 stored,
     * 40 s recorded and mLoopTime 180 give LoopTime(-40), which completes at once, resets the
     * chronometers to 0 and starts a 180 s countdown.
     */
    private void initRecordTime() {
        getResolutionSetting();
        repository.getRecordTime(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {

                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                int mRecordTime = Integer.parseInt(map.get("recordTimeCouter"));

                timerStart(mRecordTime);  //当前已录制时间

                LoopTime(Integer.parseInt(preferencesUtil.getString("REC_SPLIT_TIME", "0")) - mRecordTime);  //录制剩余时间
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    /**
     * Restarts the stream with the saved URL after onStart. Nothing happens when no URL was passed
     * in.
     */
    private void initVideoStart() {
        if (mFileUrl != null) {
            video_view.setUrl(mFileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    protected void ShowProgressView() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void HideProgressView() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * WaitDialog is shown for this activity; StopWaitDialog closes it. Many calls to
     * StopWaitDialog may come from different replies, and each only dismisses.
     */
    private void ShowWaitDialog(String text) {
        WaitDialog.show(this, text);
    }

    private void StopWaitDialog() {
        WaitDialog.dismiss();

    }

    /**
     * Shows a TipDialog with the given text and icon type.
     */
    private void ShowWaitTypeDialog(String text, TYPE type) {
        TipDialog.show(this, text, type);
    }

    /**
     * Shows or hides the landscape controls. mLinearBottom changes only while isFullscreen is
     * true: SwitchScreen calls this before flipping the flag when turning landscape on, but after
     * clearing it when turning landscape off, so that view is left visible on the way back.
     */
    private void setVideoVisibility(int visibility) {
        mLinearBottom_.setVisibility(visibility);
        mLiveBack.setVisibility(visibility);
        mRf_devices.setVisibility(visibility);

        if (isFullscreen) {
            mLinearBottom.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the portrait title, function panel, control bar and front camera image
     * together.
     */
    private void setLiveVisibility(int visibility) {
        cl_title_devices_live.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        mFr_devices.setVisibility(visibility);
    }

    /**
     * In portrait it slides mLive, in landscape mLinearBottom_, both over 300 ms. The shared flag
     * decides the direction: true slides the bar to the bottom edge, false brings it back.
     */
    private void initStatusBar() {
        if (isFullscreen) {
            if (isVideoStatusBar) {
                AnimationUtil.with().moveToViewBottom(mLive, 300);
                isVideoStatusBar = !isVideoStatusBar;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(mLive, 300);
                isVideoStatusBar = true;
            }
        } else {
            if (isVideoStatusBar) {
                AnimationUtil.with().moveToViewBottom(mLinearBottom_, 300);
                isVideoStatusBar = !isVideoStatusBar;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(mLinearBottom_, 300);
                isVideoStatusBar = true;
            }
        }
    }

    /**
     * The parameter shadows the field. It sets the record GIF and the button text and icon to
     * match, and always draws the text grey.
     */
    private void isPlayStatus(boolean isRecord) {
        gifImageView.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        ijk_record.setText(isRecord ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
        ijk_record.setDrawableTop(ijk_record, isRecord ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
    }

    //竖屏录制时播放gif图
    private void ShowPlayStatus() {
        if (isRecord && Constant.nModel) {
            ijk_record.setText(R.string.live_video_start);
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setTextColor(getResources().getColor(R.color.red_live));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
    }

    //隐藏gif图--竖屏录制时播放按钮
    private void HidePlayStatus() {
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
        ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
        ijk_record.setText(R.string.live_video_stop);
        gifImageView.setVisibility(View.GONE);
        timerStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initStartService() {
        // Binds the Wi‑Fi monitor for disconnect callbacks and starts MessageService with
        // startService. The binding is released through onStopService, in onStop or on the way
        // out via initBack.
        wifiConn = new WifiServiceConn();
        Intent intentWifi = new Intent(this, WiFiMonitorService.class);
        bindService(intentWifi, wifiConn, BIND_AUTO_CREATE);
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * On connect, it registers this activity so wifiStatus receives the monitor's reports; on
     * disconnect, it drops the service reference.
     */
    public class WifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(LiveHiActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    /**
     * isConnected is not read: any report sets isWifiError and shows the disconnect dialog. Its OK
     * button finishes the screen.
     */
    @Override
    public void wifiStatus(boolean isConnected) {
        Log.d("test", "预览");
        isWifiError = true;
        MessageDialog.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_content)
        ).setOkButton((baseDialog, v) -> {
            finish();
            return false;
        });
    }

    //获取WiFi信息及各项设置
    public void btnHiGetWorkMode(HiViewModel model) {
        posion_w = 0;
        posion_l = 0;
        posion_n = 0;
        Api api = RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class);
        Observable<String> wifiObservable = api.getWifi();

        Observable<String> resObservable = api.getSetting("NORM_REC", "MEDIAMODE");
        Observable<String> LightObservable = api.getSetting("SCREEN_DORMANT");
        Observable<String> SensObservable = api.getSetting("GSR_SENSITIVITY");

        Observable<String> LdcObservable = api.getSetting("NORM_REC", "LDC");
        Observable<String> osdObservable = api.getSetting("NORM_REC", "OSD");
        Observable<String> micObservable = api.getSetting("AUDIO");

        Observable<String> videoObservable = api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> cueObservable = api.getSetting("BOOTSOUND");
        Observable<String> recObservable = api.getSetting("GSR_PARKING");
        Observable<String> floorObservable = api.getSetting("LAPSE_INTERVAL");

        Observable<String> observableSetting1 = Observable.concat(wifiObservable, resObservable,LightObservable,SensObservable);
        Observable<String> observableSetting2 =  Observable.concat(LdcObservable, osdObservable, micObservable);
        Observable<String> observableSetting3 =  Observable.concat(videoObservable, cueObservable, recObservable, floorObservable);

        observableSetting1.compose(RxHelper.rxSchedulerHelper()).subscribe(res -> {
            posion_w++;
            switch (posion_w){
                case 1:
                    Map<String, String> map = new TreeMap<>();
                    StringParser.getKeyValueMap(res, map);
                    // A null reply falls back to showing Constant.DF_SSID as the device name.
                    if(res !=null){
                        IjkVideoMainPresenter.wifiInfo.setWifissid(map.get("wifissid"));
                        IjkVideoMainPresenter.wifiInfo.setWifiPassword(map.get("wifikey"));
                        IjkVideoMainPresenter.wifiInfo.setWifichannel(map.get("wifichannel"));
                        tvDevicesName.setText(map.get("wifissid"));
                    }else {
                        tvDevicesName.setText(Constant.DF_SSID);
                    }
                    break;
                // This is the MEDIAMODE reply. It is matched against both the resolution list and
                // the duration list, and only a match changes a field.
                case 2:
                    //分辨率--转成Int
                        if(DashCamUtil.getSetting(res)!=null)
                        {
                            List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                            for (int i=0;list.size()>i;i++){
                                if (list.get(i).equals(DashCamUtil.getSetting(res))){
                                    Constant.DashCam_Hi_Resolution.getResolution_int = i;
                                    break;
                                }
                            }
                        }
                        //休眠
                        if(DashCamUtil.getSetting(res)!=null)
                        {
                            List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                            for (int i=0;list.size()>i;i++){
                                if (list.get(i).equals(DashCamUtil.getSetting(res))){
                                    Constant.DashCam_Hi_Resolution.getSleep_int = i;
                                    break;
                                }
                            }
                        }
                        break;
                // SCREEN_DORMANT reply. Its index in the duration list becomes getSleep_int.
                case 3:
                    //休眠
                        if(DashCamUtil.getSetting(res)!=null)
                        {
                            List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                            for (int i=0;list.size()>i;i++){
                                if (list.get(i).equals(DashCamUtil.getSetting(res))){
                                    Constant.DashCam_Hi_Resolution.getSleep_int = i;
                                    break;
                                }
                            }
                        }
                        break;
                case 4:
                    //敏感度
                        if(DashCamUtil.getSetting(res)!=null)
                        {
                            List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                            // No break here, so if several entries match, the last one sets
                            // getSens_int.
                            for (int i=0;list.size()>i;i++){
                                if (list.get(i).equals(DashCamUtil.getSetting(res))){
                                    Constant.DashCam_Hi_Resolution.getSens_int = i;
                                }
                            }
                        }
                        break;
            }
                },
                throwable -> LogHelper.e("ltnq", throwable.toString())
        );

        observableSetting2.compose(RxHelper.rxSchedulerHelper()).subscribe(chk -> {
                    //LDC、OSD、声音
                    posion_l++;
                    switch (posion_l) {
                        case 1:
                            if (DashCamUtil.getSetting(chk) != null) {
                                switch (DashCamUtil.getSetting(chk)) {
                                    case "OFF":
                                        Constant.DashCam_Hi_Resolution.getLDC = false;
                                        break;
                                    case "ON":
                                        Constant.DashCam_Hi_Resolution.getLDC = true;
                                        break;
                               }
                            }
                            break;
                        case 2:
                            //更新OSD开关
                            if (DashCamUtil.getSetting(chk) != null) {
                                switch (DashCamUtil.getSetting(chk)) {
                                    case "0":
                                        Constant.DashCam_Hi_Resolution.getOSD = false;
                                        break;
                                    case "1":
                                        Constant.DashCam_Hi_Resolution.getOSD = true;
                                        break;
                                }
                            }
                            break;
                        case 3:
                            //声音
                            if (DashCamUtil.getSetting(chk) != null) {
                                // Pushing into the LiveData runs the observer from initView, which
                                // redraws the mic controls and sets mHiRecord. Example: "1" sets
                                // it to true; any other value sets it to false.
                                model.getCurrent().setValue(DashCamUtil.getSetting(chk).equals("1"));
                                switch (DashCamUtil.getSetting(chk)) {
                                    case "0":
                                        Constant.DashCam_Hi_Resolution.getAudio = false;
                                        break;
                                    case "1":
                                        Constant.DashCam_Hi_Resolution.getAudio = true;
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                },
                throwable -> LogHelper.e("ltnq", throwable.toString())
        );

        // Fills encoding (H264 is 0, H265 is 1), BOOTSOUND into getDashcam, GSR_PARKING into
        // getGSR_int and LAPSE_INTERVAL into getRec_int.
        observableSetting3.compose(RxHelper.rxSchedulerHelper()).subscribe(hd -> {
                    //编码格式、开机提示音、停车监控灵敏度、缩时间隔
                    posion_n++;
                    switch (posion_n) {
                        case 1:
                            if (DashCamUtil.getSetting(hd) != null) {
                                switch (DashCamUtil.getSetting(hd)) {
                                    case "H264":
                                        Constant.DashCam_Hi_Resolution.getHvideo_int = 0;
                                        break;
                                    case "H265":
                                        Constant.DashCam_Hi_Resolution.getHvideo_int = 1;
                                        break;
                                }
                            }
                            break;
                        case 2:
                            if (DashCamUtil.getSetting(hd) != null) {
                                switch (DashCamUtil.getSetting(hd)) {
                                    case "0":
                                        Constant.DashCam_Hi_Resolution.getDashcam = false;
                                        break;
                                    case "1":
                                        Constant.DashCam_Hi_Resolution.getDashcam = true;
                                        break;

                                }
                            }
                            break;
                        case 3:

                            if (DashCamUtil.getSetting(hd) != null) {
                                //敏感度
                                    List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                                    for (int i=0;list.size()>i;i++){
                                        if (list.get(i).equals(DashCamUtil.getSetting(hd))){
                                            Constant.DashCam_Hi_Resolution.getGSR_int = i;
                                        }
                                    }
                            }
                            break;
                        case 4:
                            if (DashCamUtil.getSetting(hd) != null) {
                                List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_reduction_list_s));
                                for (int i=0;list.size()>i;i++){
                                    if (list.get(i).equals(DashCamUtil.getSetting(hd))){
                                        Constant.DashCam_Hi_Resolution.getRec_int = i;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                },
                throwable -> LogHelper.e("ltnq", throwable.toString())
        );

        // This also writes getRec_int, from the duration list. It races the LAPSE_INTERVAL reply
        // in the third chain, and the later reply decides the value.
        repository.getSetting("REC_SPLIT_TIME", new BaseCallBack<String>() {

            @Override
            protected void onNextResponse(String response) {
                if (DashCamUtil.getSetting(response) != null) {
                    List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i=0;list.size()>i;i++){
                        if (list.get(i).equals(DashCamUtil.getSetting(response))){
                            Constant.DashCam_Hi_Resolution.getRec_int = i;
                        }
                    }
                }
            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(R.string.dash_setting_error);
            }
        });

        // The capability list and the current values are kept in static DashCamApplication fields
        // for the settings screen.
        repository.getCameracapability(new BaseCallBack<HiSettingListBean>() {
            @Override
            protected void onNextResponse(HiSettingListBean response) {
                if (response != null) {
                   DashCamApplication.mSettingList = response.getMainTopic();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("ltnq",throwable.toString());
            }
        });

        repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {

            @Override
            protected void onNextResponse(HiGetSettingBean response) {
                if (response != null) {
                    DashCamApplication.mGetSettingList = response.getCurrentValues();
                }
                Log.d("hiphop","querySettings mGetSettingList-->"+DashCamApplication.mGetSettingList.toString());
            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("ltnq",throwable.toString());
            }
        });


    }

    //查询SD卡状态
    private void querySdstatus() {
        repository.getSdstatus(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                String sdStatus = map.get("sdstatus");
                LogHelper.d("ltnq SD卡状态", sdStatus + " 正常");
                Log.d("test", "sd卡状态 " + sdStatus);
                Constant.HI_STATUS_SD = sdStatus;
                if (sdStatus != null) {
                    switch (sdStatus) {
                        case "0":
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = false;
                            isRecord = false;
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setText(getString(R.string.live_tf_miss));
                            ijk_record.setText(R.string.live_video_stop);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TYPE.WARNING);
                            isRecord = false;
                            HidePlayStatus();
                            break;
                        case "1":
                            Log.d("test", "sd卡状态 " + sdStatus);
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = true;
                            ShowPlayStatus();
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            // With a ready card, the work state decides what happens next. In
                            // emergency recording, one model stops timing and the others refresh
                            // it, and a progress dialog is shown. Otherwise recording is started
                            // if it is not running, and timing is refreshed.
                            repository.getWorkState(new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String state) {
                                    Map<String, String> stateMap = new TreeMap<>();
                                    StringParser.getKeyValueMap(state, stateMap);
                                    isRecord = Objects.equals(stateMap.get("brecing"), "true");
                                    emrrecord = Objects.equals(stateMap.get("emrrecord"), "true");
                                    if (emrrecord) {
                                        if ("GS63Pro".equals(Constant.DASHCAM_HI)) {
                                            timerStop();
                                            if (disposable != null) {
                                                disposable.dispose();
                                            }
                                        } else {
                                            initRecordTime();
                                        }
                                        SYSDiaLogUtils.showProgressDialog(LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType,
                                                getResources().getString(R.string.live_urgent_now));
                                    } else {
                                        //未在录制时开启录制
                                        if (!isRecord) {
                                            // Recording is started automatically whenever the
                                            // preview resumes with a ready card and the camera is
                                            // idle.
                                            repository.setWork("start", new BaseCallBack<String>() {
                                                @Override
                                                protected void onNextResponse(String result) {
                                                    if (result.toLowerCase().contains("success")) {
                                                        ShowPlayStatus();
                                                        isRecord = true;
                                                    } else if (result.substring(14).split("\"")[1].endsWith("ready")) {
                                                        Constant.isDashCamSD = false;
                                                        Constant.isFormatSD = true;
                                                        HidePlayStatus();
                                                    } else {
                                                        ShowPlayStatus();
                                                        isRecord = true;
                                                    }
                                                }

                                                @Override
                                                protected void onErrorResponse(Throwable throwable) {
                                                    HidePlayStatus();
                                                    StopWaitDialog();
                                                }
                                            });
                                        }
                                        initRecordTime();
                                    }
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    // If the state query fails, initVideoRecord toggles recording
                                    // based on the current isRecord, because HI_STATUS_SD is
                                    // already "1".
                                    initVideoRecord();
                                }
                            });
                            break;
                        case "2":
                        case "3":
                            Log.d("test", "sd卡状态 " + sdStatus);
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = true;
                            isRecord = false;
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.note_f_tf_card), TYPE.WARNING);
                            isRecord = false;
                            HidePlayStatus();
                            break;
                        case "4":
                            Log.d("test", "sd卡状态 " + sdStatus);
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = true;
                            isRecord = false;
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.note_pls_check_tf_card), TYPE.WARNING);
                            isRecord = false;
                            HidePlayStatus();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    /**
     * A report containing "BindException" is the service's own error: it sets
     * MessageService.isSocketPort and offers a dialog whose OK leaves the screen. Other reports
     * are parsed as HiSocketMessage JSON, and each known eventid posts a handler code: reboot 1,
     * start 3, stop 4, emergency begin 5, emergency end 6, rear plug change 7, motion 9 with arg1.
     * Unknown ids are dropped.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String event) {
        if (event.contains("BindException")) {
            MessageService.isSocketPort = true;
            MessageDialog.show(LiveHiActivity.this,
                    getResources().getString(R.string.album_note),
                    getResources().getString(R.string.settings_socket_port),
                    getResources().getString(R.string.cam_album_confirm)
            ).setOnOkButtonClickListener((baseDialog, v) -> {
                initBack();
                return false;
            });
            // The report is the service's error text, not a camera event.
            return;
        }
        LogHelper.d("kaka Socket", event);

        HiSocketMessage message1 = new Gson().fromJson(event, HiSocketMessage.class);
        LogHelper.d("kaka Socket eventid", message1.getEventid());
        switch (message1.getEventid()) {
            //reboot
            case "STATEMNG_SYSTEM_REBOOT":
                mHandler.sendEmptyMessage(1);
                break;
            //后摄插拔
            case "AHDMNG_PLUG_CHANGE":
                mHandler.sendEmptyMessage(7);
                break;
            //移动侦测
            case "MD_MOTIONSTATE_CHANGE":
                Message message = new Message();
                message.what = 9;
                message.obj = message1.getArg1();
                mHandler.sendMessage(message);
                break;
            //停止录制
            case "STATEMNG_STOP":
                mHandler.sendEmptyMessage(4);
                break;
            //开始录制
            case "STATEMNG_START":
                mHandler.sendEmptyMessage(3);
                break;
            //碰撞开始
            case "STATEMNG_EMR_BEGIN":
                mHandler.sendEmptyMessage(5);
                // Emergency recording blocks resolution changes, so an open resolution list is
                // closed as well.
                if (switchResolutionPopupView != null) {
                    if (switchResolutionPopupView.isShow()) {
                        switchResolutionPopupView.hiSiDismiss();
                    }
                }
                break;
            //碰撞结束
            case "STATEMNG_EMR_END":
                mHandler.sendEmptyMessage(6);
                break;
        }

    }

    /**
     * Runs the camera events on the looper of the thread that built it in initData. Each case
     * reaches the activity through mIjkHandler.get() and then changes its fields and views
     * directly.
     */
    public static class IjkHandler extends Handler {

        Activity context;
        WeakReference<LiveHiActivity> mIjkHandler;

        IjkHandler(LiveHiActivity activity) {
            context = activity;
            mIjkHandler = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A camera reboot opens DialogActivity as a new task.
                case 1://1为重启
                    Log.d("test", "弹出");
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIjkHandler.get().startActivity(intent);
                    break;
                case 5:
                    // Emergency-begin is ignored unless the last SD check found a ready card.
                    if (!Constant.isDashCamSD) {
                        return;
                    }
                    mIjkHandler.get().timerStop();
                    if (mIjkHandler.get().disposable != null) {
                        mIjkHandler.get().disposable.dispose();
                    }
                    mIjkHandler.get().repository.getRecordTime(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            mIjkHandler.get().mHaveTime = Integer.parseInt(map.get("recordTimeCouter"));

                            mIjkHandler.get().timerStart(mIjkHandler.get().mHaveTime);
                            // The countdown for this segment is 20 s longer than the split time.
                            // Example: mLoopTime 60 and 30 s recorded give 60 + 20 − 30 = 50 s.
                            mIjkHandler.get().LoopTime(mIjkHandler.get().mLoopTime + 20 - mIjkHandler.get().mHaveTime);
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });

                    SYSDiaLogUtils.showProgressDialog(context, SYSDiaLogUtils.SYSDiaLogType.IosType, mIjkHandler.get().getResources().getString(R.string.live_urgent_now));

                    // isRecord is cleared and isUrgent set, so the record, gallery, settings,
                    // resolution and screen-switch taps are blocked until message 6.
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().isUrgent = true;
                    break;
                // Recording started or stopped on the camera itself: the indicator follows.
                case 3:
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    break;
                case 4:
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().HidePlayStatus();
                    break;
                // Emergency end restarts timing with the normal remainder, closes the emergency
                // progress dialog and marks recording as running again.
                case 6:
                    mIjkHandler.get().timerStop();
                    if (mIjkHandler.get().disposable != null) {
                        mIjkHandler.get().disposable.dispose();
                    }
                    mIjkHandler.get().repository.getRecordTime(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {

                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            mIjkHandler.get().mHaveTime = Integer.parseInt(map.get("recordTimeCouter"));

                            mIjkHandler.get().timerStart(mIjkHandler.get().mHaveTime);
                            //本段录像剩余时间
                            mIjkHandler.get().LoopTime(mIjkHandler.get().mLoopTime - mIjkHandler.get().mHaveTime);
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                    SYSDiaLogUtils.dismissProgress();

                    mIjkHandler.get().isUrgent = false;
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    break;
                case 7:
                    // Handled only with a ready card. initBlack refreshes rear-camera state,
                    // timing is restarted, the resolution is reread and recording is marked as
                    // running.
                    if (Constant.isDashCamSD) {
                        mIjkHandler.get().initBlack();
                        ToastUtils.showToast(R.string.note_rear_camera);
                        mIjkHandler.get().timerStop();
                        if (mIjkHandler.get().disposable != null) {
                            mIjkHandler.get().disposable.dispose();
                        }
                        mIjkHandler.get().repository.getRecordTime(new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                Map<String, String> map = new TreeMap<>();
                                StringParser.getKeyValueMap(response, map);
                                mIjkHandler.get().mHaveTime = Integer.parseInt(map.get("recordTimeCouter"));

                                mIjkHandler.get().timerStart(mIjkHandler.get().mHaveTime);
                                //本段录像剩余时间
                                mIjkHandler.get().LoopTime(mIjkHandler.get().mLoopTime - mIjkHandler.get().mHaveTime);
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });
                        // This dismisses the wait dialog right after initBlack has opened it,
                        // before initBlack's reply arrives.
                        mIjkHandler.get().StopWaitDialog();
                        mIjkHandler.get().isRecord = true;
                        mIjkHandler.get().ShowPlayStatus();
                        mIjkHandler.get().getResolutionSetting();
                    }
                    break;
                case 9:
                    // arg1 equal to "1" shows the recording indicator; any other value hides it,
                    // which also stops timing.
                    if (msg.obj.equals("1")) {
                        mIjkHandler.get().ShowPlayStatus();
                    } else {
                        mIjkHandler.get().HidePlayStatus();
                    }
                    break;
            }
        }
    }

    //启动定时器
    private void timerStart(int mHaveTime) {
        //采用计时器的时间相加
        mTimer.setBase(SystemClock.elapsedRealtime() + (-mHaveTime * 1000));//开始计时时间
        mTimer.start();

        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (-mHaveTime * 1000));//开始计时时间
        mLiveVideoTimeH.start();
    }

    //停止定时器
    private void timerStop() {
        // Moving the base to now resets the display to 00:00 before stopping.
        mTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
        mTimer.stop();

        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());//计时器清零
        mLiveVideoTimeH.stop();
    }

    //定时器
    private void LoopTime(int time) {
        // Returning when both values are not positive prevents a countdown of zero length that
        // would complete and restart itself immediately, over and over.
        if (time <= 0 && mLoopTime <= 0) {
            return;
        }
        Observable.interval(1, TimeUnit.SECONDS)
                .take(Math.max(time, 0))
                .map(aLong -> time - aLong)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long integer) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure in the countdown stops both chronometers and schedules nothing
                        // more.
                        timerStop();
                    }

                    @Override
                    public void onComplete() {
                        timerStart(0);
                        LoopTime(mLoopTime);
                    }
                });
    }

    /**
     * The bar is kept in statusBar so SwitchScreen can turn fitsSystemWindows off in landscape and
     * back on in portrait.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBar = ImmersionBar.with(this);
        //设置共同沉浸式样式
        statusBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * Back in landscape returns to portrait. Back in portrait unregisters the client and leaves.
     * The back key is not passed to super.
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
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters this client's IP with the camera before leaving. On success, RxBus code
     * RX_BUS_CODE_CHECK_SELECT_TO_LOCAL is sent with 6. A failure still leaves the screen.
     */
    private void initBack(){
        //注销客户端后退出
        repository.getClient("unregister", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
                onHiDestroy();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                onHiDestroy();
            }
        });
    }

    /**
     * Unbinding happens before finish, so the onStopService call that onStop makes later finds
     * wifiConn null and does nothing.
     */
    private void onHiDestroy() {
        onStopService();
        finish();
    }

    private void onStopService() {
        if (wifiConn != null) {
            unbindService(wifiConn);
            wifiConn = null;
        }
    }

    /**
     * 从摄像头获取录音是否有效，无效时置灰录音按钮
     */
    private void getAudioValidInBL360() {
        repository.getSetting("AUDIO_VALID", new BaseCallBack<String>() {

            @Override
            protected void onNextResponse(String s) {
                if (DashCamUtil.getSetting(s) != null) {
                    if (DashCamUtil.getSetting(s).equals("0")) {
                        ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                        ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                        mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_off);
                        mMicImage.setTextColor(getResources().getColor(R.color.gray_live));
                        cvMicDevicesLive.setEnabled(false);
                        if (mHiRecord) {
                            // !mHiRecord is false here, so the voice control is deselected before
                            // the flag is cleared.
                            ijk_voice.setSelected(!mHiRecord);
                            mHiRecord = false;
                        }
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }


}
