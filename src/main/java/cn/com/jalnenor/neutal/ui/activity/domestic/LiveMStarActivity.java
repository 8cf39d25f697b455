/*
 * Plays a Wi-Fi camera's live stream in an IjkVideoView and drives the camera through Repository
 * property requests: recording, microphone, photo capture, resolution, front or rear source, and
 * the move to the album or settings screens. Start-up runs as a concatenated Rx chain: menu
 * values, then the camera id for some models, then record status, which starts recording when it
 * is off. Each step must complete its emitter before the next one starts. Replies update shared
 * flags such as isRecord, isMIC_ON and isFrontCam and post codes to mWeakHandler, which applies
 * them to both the portrait and landscape control sets. Nearly every step branches on the camera
 * name held in Constant.DF_SSID.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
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
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.NetWorkUtil;
import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.jalnenor.ui.xpopup.interfaces.OnSelectListener;
import cn.com.jalnenor.ui.xpopup.interfaces.XPopupCallback;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives player state changes as the video view's listener, and Wi-Fi loss reports as the
 * WiFiMonitorService callback once the service connection in onStart is made.
 */
public class LiveMStarActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener, WiFiMonitorService.Callback  {
    IjkVideoView video_view;
    ImageView mProgress;
    TextImageView tvDevicesName;
    ConstraintLayout clControlV;
    CardView cvGalley;
    LinearLayout llShot;
    LinearLayout mLive;
    LinearLayout mLinearBottom;
    ConstraintLayout mFunction;
    TextImageView tivMicV;
    ImageView ivCamId;
    TextImageView tivRecordV;
    TextImageView tvSdDevicesLive;
    ConstraintLayout clControlH;
    TextImageView tivMicH;
    ImageView ivCamIdH;
    ImageView ivRecordH;
    TextView mRes;
    Chronometer mTimer;
    GifImageView gifImageView;
    GifImageView gifImageViewH;
    TextView mResH;
    Chronometer mLiveVideoTimeH;
    ImageView ivSwitchCam;
    FrameLayout frameLayout;

    /**
     * True while the landscape control set is showing; back() and the full-screen button read it
     * to pick the next screen state.
     */
    private boolean isFullScreen = false;
    /**
     * Camera-side recording state, refreshed from every status reply that contains "Recording"; it
     * gates capture, resolution change, album and settings.
     */
    private boolean isRecord = false;
    private WifiServiceConn wifiConn;
    private boolean isShowBar = false;
    private boolean isMIC_ON = false;
    private boolean isFrontCam = true;
    /**
     * Message codes handled by mWeakHandler; UI work from network callbacks is posted with these
     * so it runs in the handler.
     */
    private static final int VIDEO_RES = 1;
    private static final int TF_STATUS = 2;
    private static final int TF_NO = 3;
    private static final int SHOW_BAR = 4;
    private static final int HIDE_BAR = 5;
    private static final int SCREEN_HALF = 6;
    private static final int MIC_STATE = 7;
    private static final int TIME_STAR = 8;
    private ImmersionBar statusBar;
    private int screenHeight = 0;
    private WiFiMonitorService wifiService;
    private String[] videoResStrings;
    /**
     * Label for the current resolution, shown by VIDEO_RES; it is replaced by the
     * Camera.Menu.VideoRes value or by a resolution the camera accepted.
     */
    private String videoRes = "H/D";
    private ObjectAnimator scaleAnimator;
    private BasePopupView mBasePopupView;
    /**
     * Index into videoResStrings that the resolution popup marks as selected; initMenu and
     * setVideoRes keep it in step with videoRes.
     */
    private int videoResIndex;
    private Handler mHandler;
    private String wifiName;
    /**
     * Seconds already recorded, from Camera.Preview.RecDuration.
     */
    private int mHaveTime = 0;
    /**
     * Length of one loop recording in seconds, from getLoopTime (minutes times 60); 0 until that
     * reply arrives.
     */
    private int mLoopTime = 0;
    private String mFileUrl;
    /**
     * Scale last requested through scale(); it is written before the animation ends, so a repeat
     * call with the same target returns at once.
     */
    private float scaleRatio = 1f;
    private Repository repository;
    /**
     * These fields are constant variables, so they can serve as case labels in initStatusBar and
     * screenSwitch.
     */
    private final String BarShow = "show";
    private final String BarHide = "hide";
    private final String ScreenFull = "Landscape";
    private final String ScreenHalf = "Portrait";
    /**
     * Stream URLs for the front and rear source, read by getMenu2; getCamId switches mFileUrl to
     * one of them when it is not empty.
     */
    private String frontPath;
    private String liveRearPath;
    /**
     * Handle to the running loop countdown in LoopTime; timerStop and onDestroy dispose it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        // Layout whose views fill the view fields above; onViewClicked handles the click ids it
        // declares.
        return R.layout.activity_devices_live;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBar = ImmersionBar.with(this);
        // Dark status-bar icons on white, with content fitted below the bar; screenSwitch changes
        // fitsSystemWindows on this same instance when the orientation changes.
        statusBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Constant.DF_SSID != null) {
            tvDevicesName.setText(Constant.DF_SSID);
        }
        // The switch-camera button starts with the front-source image for this model, which
        // camSwitch refuses to switch.
        if (Constant.DF_SSID.equals("Z300")){
            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
        }
        RxBus.get().register(this);
        // 保持屏幕亮
        video_view.setKeepScreenOn(true);
        // Portrait height of the player frame, saved so that screenSwitch can restore it after
        // MATCH_PARENT in landscape; 0 means nothing is restored.
        screenHeight = frameLayout.getLayoutParams().height;
        repository = new Repository();
        // Picks the resolution labels offered by resSwitch for each model. The last branch leaves
        // the list null for the two names it excludes, and getMenu2 can later replace any of these
        // lists with the camera's own menu items.
        if ("BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID) || "S6".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("Z280") || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") || Constant.DF_SSID.equals("DT380")) {
            videoResStrings = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if ("LAMAX_S9D".equals(Constant.DF_SSID)) {
            videoResStrings = getResources().getStringArray(R.array.star_resolution_list);
        } else if (Constant.DF_SSID.equals("HS996B")){
            videoResStrings = new String[]{"1296P30", "1080P30"};
        } else if (Constant.DF_SSID.equals("HS900")) {
            videoResStrings = getResources().getStringArray(R.array.m_star_resolution_list_hs900);
        } else if (Constant.DF_SSID.equals("F300")) {
            videoResStrings = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if (!Constant.DF_SSID.equals("BL990S") && !Constant.DF_SSID.equals("F500H")) {
            videoResStrings = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        if (Constant.DF_SSID.contains("BL990WiFi")){
            tivMicH.setTextColor(getResources().getColor(R.color.gray_live));
        }
        // The handler holds the activity only weakly; every Runnable and delayed message below
        // goes through it, so onDestroy clears all of them with one call.
        mHandler = new mWeakHandler(this);
        mHandler.sendMessageDelayed(Message.obtain(), 60000);
        // Live stream URL passed by the caller. When it is null, playVideo does nothing until
        // getCamId sets a path from getMenu2.
        mFileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //初始化视频
        initVideo();
        if (Constant.DF_SSID.contains("BL990S")){
            // Starts the 5-second status poll for this model; onDestroy removes it.
            mHandler.post(systemStateRunnable);
        }
        // Only this model shows the recording chronometer; getLoopTime reads its loop length,
        // which LoopTime needs once recording time is known.
        if (Constant.DF_SSID.equals("D100")) {
            mTimer.setVisibility(View.VISIBLE);
            getLoopTime();
        } else {
            mTimer.setVisibility(View.INVISIBLE);
        }
        //播放视频
        playVideo();
        //顶部标题栏
        getWifiName();
        // Status checks first, then the resolution menu; the two replies arrive independently, so
        // either may be handled first.
        initialize();
        getMenu2();
        // This model also gets a 2-second heartbeat and its own record-status poll, which can
        // start recording when it is off.
        if (Constant.DF_SSID.contains("F500H")){
            heartbeatInF500H();
            getRecordStatusInF500H();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new connection is made on each start, because setServiceStop drops the old one on
        // every stop.
        wifiConn = new WifiServiceConn();
        // The Wi-Fi monitor reports back through `wifiStatus` once bound. It is unbound in
        // `setServiceStop`, on stop, on Back or from the error dialog.
        bindService(new Intent(this, WiFiMonitorService.class), wifiConn, Context.BIND_AUTO_CREATE);

        // These two models reload their camera id each time the activity becomes visible, which
        // also restarts playback with the matching front or rear URL.
        if (Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")){
            getCamId(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //播放视频
        playVideo();
        mHandler.sendEmptyMessage(SCREEN_HALF);
        WaitDialog.show(this, R.string.main_loading);
    }

    /**
     * Runs the start-up steps in order. Observable.concat subscribes to a step only after the
     * previous one completes, so each step must call emitter.onComplete on success and on error
     * alike, or the later steps never run.
     */
    private void initialize(){
        List<Observable<Void>> observables = new ArrayList<>();

        // Menu values come first so that MIC_STATE and VIDEO_RES are posted before the record
        // status arrives.
        observables.add(Observable.create(this::initMenu));

        if (Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")){
            observables.add(Observable.create(this::getCamId));
        }

        // The last step reads record status and turns recording on if it is off.
        observables.add(Observable.create(this::initVideoStatusWithAutoRecord));

        Observable.concat(observables).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WaitDialog.dismiss();
        // The player is stopped and released on every pause. `onResume` calls `playVideo` again
        // when the activity returns.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        setServiceStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constant.DF_SSID.contains("BL990S")){
            // Both removals are also covered by removeCallbacksAndMessages(null) below, which
            // drops every pending Runnable and message on the handler, including the record-status
            // poll and the delayed emitter completions.
            mHandler.removeCallbacks(systemStateRunnable);
        }
        if (Constant.DF_SSID.contains("F500H")){
            mHandler.removeCallbacks(heartbeatRunnable);
        }
        mHandler.removeCallbacksAndMessages(null);
        RxBus.get().unRegister(this);
        // Stops a loop countdown that may still be running, so its onComplete cannot restart the
        // chronometers after destroy.
        if (disposable != null){
            disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back(), which returns from landscape to portrait first and leaves the
        // screen only from portrait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the player for the current model. It also stores a matching option set in
     * GlobalVariables, which the playback screens read later.
     */
    protected void initVideo() {
        //加载提示动画
        showProgressView();
        IjkPlayer player = new IjkPlayer(this);

        if (Constant.DF_SSID.equals("D100")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarDt260);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.MstarDt260Playback);
        } else if (Constant.DF_SSID.equals("F300")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarF300);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else if (Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")){
            player.setPlayerOptionSet(PlayerOptionSet.Bl990s);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else {
            player.setPlayerOptionSet(PlayerOptionSet.Mstar);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        }
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        //监听视频状态的改变
        video_view.addOnVideoViewStateChangeListener(this);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        LogHelper.d("playVideo()");
        if (mFileUrl != null) {
            // 设置视频路径
            video_view.setUrl(mFileUrl);
            //播放
            video_view.start();
            // 设置视频显示模式
            video_view.setScreenScale(3);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Maps the video view's state codes to the loading UI. The listed codes dismiss the wait
        // dialog, 1 shows it, and 3 also hides the progress image; -1 first refreshes the view.
        switch (playState) {
            case -1:
                video_view.refresh();
                WaitDialog.dismiss();
                break;
            case 3:
                hideProgressView();
                WaitDialog.dismiss();
                break;
            case 2:
                WaitDialog.dismiss();
                break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
        }
    }


    /**
     * Click handler for the layout's controls. Portrait and landscape buttons with the same role
     * share a case, and the isFastClick guards drop quick repeat taps on record, mic and settings.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_full_devices_live:
                screenSwitch(isFullScreen ? ScreenHalf : ScreenFull);
                break;
            case R.id.ll_back_devices_live:
            case R.id.ll_back_full_devices_live:
                back();
                break;
            case R.id.fl_ijk_device_live:
                initStatusBar(isShowBar ? BarHide : BarShow);
                break;
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (isFastClick()) return;
                // The request is chosen from the local isRecord flag; the status re-read in
                // initRecord then corrects the flag from the camera's reply.
                if (isRecord) {
                    initRecord(true, "recordoff");
                } else {
                    initRecord(true, "recordon");
                }
                break;
            case R.id.cv_mic_devices_live:
            case R.id.ll_mic_v_devices_live:
                if (isFastClick()) return;
                setMIC();
                break;
            case R.id.ll_set_devices_live:
                if (isFastClick()) return;
                goSettings();
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                // The wait dialog opened here is dismissed by camSwitch or camFrontOrRear on every
                // path that does not restart playback.
                WaitDialog.show(this, R.string.main_loading);
                camSwitch();
                break;
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live:
                capture();
                break;
            case R.id.cv_album_devices_live:
                goAlbum();
                break;
            case R.id.cv_resolution_devices_live:
            case R.id.ll_res_devices_live:
                resSwitch();
                break;
            case R.id.cv_mode_devices_live:
            case R.id.iv_mode_devices_live:
                showSnack(R.string.note_not_support);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the actual scale factor for the video view.
     */
    private void scale(float scaleRatio) {
        if (this.scaleRatio == scaleRatio) return;

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, this.scaleRatio, scaleRatio);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, this.scaleRatio, scaleRatio);
        PropertyValuesHolder pvhTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);
        PropertyValuesHolder pvhTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f);

        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(video_view, pvhScaleX, pvhScaleY, pvhTransX, pvhTransY);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the listener detaches itself and clears the field, so a
                // later call does not cancel a finished animator.
                animation.removeAllListeners();
                scaleAnimator = null;
            }
        });
        scaleAnimator.setDuration(150).start();

        this.scaleRatio = scaleRatio;
    }


    /**
     * Slides in the control bar for the current orientation (mLinearBottom in landscape, mLive in
     * portrait), or slides it out.
     */
    private void initStatusBar(String state) {
        switch (state) {
            case BarShow:
                isShowBar = true;
                if (isFullScreen) {
                    AnimationUtil.with().bottomMoveToViewLocation(mLinearBottom, 300);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(mLive, 300);
                }
                // A repeated show within the 4-second window reported by isFastClick(4000) queues
                // no new HIDE_BAR, so the earlier one still hides the bar.
                if (isFastClick(4000)) {
                    return;
                }
                // Hides the bar again 4 s after it was shown, through the same handler.
                mHandler.sendEmptyMessageDelayed(HIDE_BAR, 4000);
                break;
            case BarHide:
                isShowBar = false;
                if (isFullScreen) {
                    AnimationUtil.with().moveToViewBottom(mLinearBottom, 300);
                } else {
                    AnimationUtil.with().moveToViewBottom(mLive, 300);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows an error dialog holding the throwable's message. One action only closes the dialog;
     * the other unbinds the Wi-Fi monitor and leaves the screen with a slide animation.
     */
    private void wifiConnectionError(final Throwable e) {
        XAlertDialog xAlertDialog = XAlertDialog.getInstance(this);
        xAlertDialog.showDefaultDialog(xAlertDialog, false,
                getResources().getString(R.string.album_note) + " : " + e.getMessage(),
                getResources().getString(R.string.wifi_connect_error),
                () -> xAlertDialog.dismiss(),
                () -> {
                    setServiceStop();
                    finish();
                    overridePendingTransition(R.anim.slide_out_from_left,
                            R.anim.slide_in_from_right);
                });
    }

    /**
     * Re-reads record status and reports it with a snackbar; initRecord calls it after a
     * successful switch. This model waits 1000 ms before the request.
     */
    private void initVideoStatus(Emitter<Void> emitter) {
        LogHelper.d(String.format("initVideoStatus(), emitter: %b", emitter != null));
        WaitDialog.show(this, R.string.main_loading);
        if (Constant.DF_SSID.equals("F300")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initVideoState(emitter);
                }
            }, 1000);
        } else {
            initVideoState(emitter);
        }
    }
    private void initVideoState(Emitter<Void> emitter) {
            // isRecord is true only when the status text contains "Recording". A null emitter, as
            // passed by initRecord, means no chain is waiting for this call.
            repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    WaitDialog.dismiss();
                    isRecord = response.contains("Recording");
                    if (isRecord) {
                        showPlayStatus();
                        // While recording the SD card must be present, so the album and capture
                        // controls are enabled.
                        mHandler.sendEmptyMessage(TF_STATUS);
                        showRecordToast(true);
                    } else {
                        hidePlayStatus();
                        showRecordToast(false);
                    }
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    WaitDialog.dismiss();
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                    ToastUtils.showToast(R.string.dash_setting_error);
                }
            });
    }

    /**
     * Polls camera status every 5 s for one model. The reply is used only to dismiss the wait
     * dialog, and the Runnable re-posts itself after each request whatever the result.
     */
    Runnable systemStateRunnable = new Runnable() {
        @Override
        public void run() {
            repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    WaitDialog.dismiss();
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    WaitDialog.dismiss();
                }
            });
            mHandler.postDelayed(this,5000);
        }
    };

    /**
     * Start-up variant of initVideoStatus: instead of a snackbar it starts recording when the
     * camera is idle, and it starts the recording timer when the camera is already recording.
     */
    private void initVideoStatusWithAutoRecord(Emitter<Void> emitter) {
        LogHelper.d(String.format("initVideoStatus(), emitter: %b", emitter != null));
        WaitDialog.show(this, R.string.main_loading);
        if (Constant.DF_SSID.equals("F300")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVideoStatus(emitter);
                }
            }, 1000);
        } else {
            getVideoStatus(emitter);
        }
    }

    private void getVideoStatus(Emitter<Void> emitter) {
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                WaitDialog.dismiss();
                isRecord = response.contains("Recording");
                if (isRecord) {
                    showPlayStatus();
                    mHandler.sendEmptyMessage(TF_STATUS);
                    // TIME_STAR only reaches initRecordTime for the model that shows the
                    // chronometer; for all others the handler ignores it.
                    mHandler.sendEmptyMessage(TIME_STAR);
                } else {
                    hidePlayStatus();
                    LogHelper.d("自动开启录像");
                    // Turns recording on 100 ms after the status reply, outside this callback,
                    // with isTouch false because no tap caused it.
                    mHandler.postDelayed(() -> {
                        initRecord(false,"recordon");
                    },100);
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
                ToastUtils.showToast(R.string.dash_setting_error);
            }
        });
    }


    /**
     * Sends "recordon" or "recordoff" as the Video property. isTouch is only logged. The reply
     * decides the SD-card label and flags: "OK" means the card is usable, "709" is handled as a
     * card problem that still leaves both flags true, and any other reply clears both flags and
     * shows the no-card message.
     */
    private void initRecord(boolean isTouch, String isOn) {
        LogHelper.d(String.format("initRecord(), isTouch: %b", isTouch));
        WaitDialog.show(this, R.string.main_loading);
        repository.getProperty("set", "Video", isOn, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                WaitDialog.dismiss();
                if (response.contains("OK")) {
                    // On success, status is read again instead of flipping isRecord, so the flag
                    // and UI follow what the camera reports.
                    initVideoStatus(null);
                    tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive,R.mipmap.devices_live_ime_sd);
                    tvSdDevicesLive.setText("SD卡");
                    Constant.isDashCamSD = true;
                    Constant.isFormatSD = true;
                    // For this model the chronometer follows the command that was sent: stopping
                    // resets it, starting reloads the recorded time.
                    if (Constant.DF_SSID.equals("D100")) {
                        if ("recordoff".equals(isOn)) {
                            timerStop();
                            hidePlayStatus();
                        } else {
                            initRecordTime();
                            showPlayStatus();
                        }
                    }
                } else if (response.contains("709")) {
                    LogHelper.d("SD卡问题");
                    // Recording did not start, so the flag and both control sets are reset and the
                    // capture and album controls are disabled through TF_NO.
                    isRecord = false;
                    hidePlayStatus();
                    mHandler.sendEmptyMessage(TF_NO);
                    LogHelper.d("SD卡问题");
                    Constant.isDashCamSD = true;
                    Constant.isFormatSD = true;
                    tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive,R.mipmap.domestic_live_no_sd);
                    tvSdDevicesLive.setText("缺失");
                } else {
                    LogHelper.d("SD卡问题");
                    Constant.isDashCamSD = false;
                    Constant.isFormatSD = false;
                    tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive,R.mipmap.domestic_live_no_sd);
                    tvSdDevicesLive.setText("缺失");
                    isRecord = false;
                    hidePlayStatus();
                    mHandler.sendEmptyMessage(TF_NO);
                    showSnack(R.string.live_no_tf);
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Opens the album only when the camera is not recording. Some models are first switched into
     * playback mode, and the album opens whether or not that request succeeds; if the status
     * request fails, the album opens directly.
     */
    private void goAlbum() {
        WaitDialog.show(this, R.string.main_loading);
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                WaitDialog.dismiss();
                if (response.contains("Recording")) {
                    showSnack(R.string.live_stop_video);
                } else {
                    if ("Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("D100") || Constant.DF_SSID.equals("F500H")){
                        repository.getProperty("set", "Playback", "enter", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                startActivity(MstarCameraPhotosActivity.class);
                                // Leaving finishes this activity, so onPause releases the player
                                // and onStop unbinds the Wi-Fi monitor.
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right,
                                        R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {
                                startActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right,
                                        R.anim.slide_out_from_left);
                            }
                        });
                    } else {
                        startActivity(MstarCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right,
                                R.anim.slide_out_from_left);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                startActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_from_left);
            }
        });
    }


    /**
     * Same recording check as goAlbum, for the settings screen. No wait dialog is shown here, and
     * only one model enters playback mode first.
     */
    private void goSettings() {
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Recording")) {
                    showSnack(R.string.live_stop_video);
                } else {
                    if (Constant.DF_SSID.equals("F500H")){
                        repository.getProperty("set", "Playback", "enter", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right,
                                        R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right,
                                        R.anim.slide_out_from_left);
                            }
                        });
                    } else {
                        startActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right,
                                R.anim.slide_out_from_left);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * For the models listed, capture is refused while the local isRecord flag is set. For the
     * others the request is always sent, and the reply text picks the success, no-card or failure
     * message.
     */
    private void capture() {
        if (("BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID)) && isRecord) {
            showSnack(R.string.live_stop_video);
            return;
        }
        repository.getProperty("set", "Video", "capture", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {
                    showSnack(R.string.live_captured);
                } else if (response.contains("SD card error")) {
                    showSnack(R.string.live_no_tf);
                } else {
                    showSnack(R.string.live_capture_failed);
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                showSnack(R.string.live_capture_failed);
                Logger.e(String.valueOf(e));
            }
        });
    }

    /**
     * Resolution can only be changed on the front source and while the camera is not recording. A
     * second tap while the list is open closes it.
     */
    private void resSwitch() {
        if (!isFrontCam){
            TipDialog.show(LiveMStarActivity.this, "后置摄像头不支持切换分辨率", TipDialog.TYPE.WARNING);
            return;
        }
        if (isRecord) {
            showSnack(R.string.live_stop_video);
            return;
        }
        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        } else {
            mBasePopupView = new XPopup.Builder(this)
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
                    .asCenterList(videoResStrings, videoResIndex, R.color.red_live, new OnSelectListener() {
                        @Override
                        public void onSelect(final int index, String item) {
                            WaitDialog.show(LiveMStarActivity.this, R.string.main_loading);
                            // For this model the shown labels differ from the values the camera
                            // takes, so the value at the same index in another resource array is
                            // sent. The two arrays must stay aligned by index.
                            if ("LAMAX_S9D".equals(Constant.DF_SSID)){
                                List<String> resList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                                item = resList.get(index);
                            }
                            setVideoRes(index, item);
                        }
                    })
                    .show();
        }
    }

    /**
     * Reads the current source and asks for the other one. The reply must contain both "OK" and
     * the source name; otherwise the wait dialog is closed and nothing changes. This model is
     * refused before any request.
     */
    private void camSwitch() {
        if (Constant.DF_SSID.equals("Z300")){
            WaitDialog.dismiss();
            showSnack(R.string.note_not_support);
            return;
        }
        repository.getProperty("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK") && response.contains("front")) {
                    camFrontOrRear("rear");
                } else if (response.contains("OK") && response.contains("rear")) {
                    camFrontOrRear("front");
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                showSnack(R.string.dash_hi_setting_response);
            }
        });
    }

    private void camFrontOrRear(String whichCam) {
        repository.getProperty("setcamid", "Camera.Preview.Source.1.Camid", whichCam, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // A failed switch to the rear source is reported as no rear camera. Other failures
                // just close the dialog.
                if (whichCam.equals("rear") && !response.contains("OK")) {
                    WaitDialog.dismiss();
                    showSnack(R.string.live_no_rear);
                } else if (response.contains("OK")) {
                    // After a switch the stream is refreshed and the whole start-up chain runs
                    // again; for the models that read a camera id, that picks the front or rear
                    // URL and updates the source icons.
                    if (mFileUrl != null) {
                        video_view.refresh();
                        initialize();
                    }
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                showSnack(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * Switches between landscape and portrait layouts. The control bar is shown first through
     * SHOW_BAR, so it is visible in the new orientation and then hides on its 4-second timer.
     */
    private void screenSwitch(String screenState) {
        mHandler.sendEmptyMessage(SHOW_BAR);
        switch (screenState) {
            case ScreenFull:
                isFullScreen = true;
                tvDevicesName.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                clControlV.setVisibility(View.GONE);
                clControlH.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // In landscape the player frame fills the window; ScreenHalf puts back the height
                // saved in initView.
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (statusBar != null) {
                    statusBar.fitsSystemWindows(false);
                }
                if (Constant.DF_SSID.equals("D100")) {
                    if (isRecord) {
                        timerStop();
                        // Restarts the chronometer from the camera's recorded duration; the sleep
                        // blocks the calling thread for 200 ms between stopping and reloading.
                        SystemClock.sleep(200);
                        initRecordTime();
                    }
                }
                break;
            case ScreenHalf:
                isFullScreen = false;
                tvDevicesName.setVisibility(View.VISIBLE);
                mFunction.setVisibility(View.VISIBLE);
                clControlV.setVisibility(View.VISIBLE);
                clControlH.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (screenHeight != 0) {
                    frameLayout.getLayoutParams().height = screenHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (statusBar != null) {
                    statusBar.fitsSystemWindows(true);
                }
                if (Constant.DF_SSID.equals("D100")) {
                    if (isRecord) {
                        timerStop();
                        SystemClock.sleep(200);
                        initRecordTime();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the microphone. The request sends the opposite of isMIC_ON, and the flag flips only
     * after an "OK" reply, so a failed request leaves the UI as it was.
     */
    private void setMIC() {
        if (Constant.DF_SSID.contains("BL990WiFi")){
            showSnack(R.string.note_not_support);
            return;
        }
        String isOn = "ON";
        if (isMIC_ON) {
            isOn = "OFF";
        }
        // These models use the SoundRecord key and the rest use addMIC; initMenu reads the state
        // back using the same split.
        if (Constant.DF_SSID.contains("F300") || Constant.DF_SSID.contains("D100") || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")) {
            repository.getProperty("set", "SoundRecord", isOn, new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    if (response.contains("OK")) {
                        isMIC_ON = !isMIC_ON;
                        mHandler.sendEmptyMessage(MIC_STATE);
                        showSnack(R.string.note_settings_done);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    showSnack(R.string.dash_setting_error);
                }
            });
        } else {
            repository.getProperty("set", "addMIC", isOn, new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    if (response.contains("OK")) {
                        isMIC_ON = !isMIC_ON;
                        mHandler.sendEmptyMessage(MIC_STATE);
                        showSnack(R.string.note_settings_done);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    showSnack(R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * From landscape, Back only returns to portrait; from portrait it unbinds the monitor and
     * finishes.
     */
    private void back() {
        if (isFullScreen) {
            mHandler.sendEmptyMessage(SCREEN_HALF);
        } else {
            setServiceStop();
            finish();
        }
    }

    private void showSnack(int text) {
        // The message is dropped whenever isFastClick(2000) returns true, so snackbars sent in
        // quick succession show only the first.
        if (isFastClick(2000)) return;
        new XSnackBar.Builder(this)
                .setMessage(text)
                .setDuration(1000)
                .setLayoutGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Snackbar wording for the record state just read: started or stopped.
     */
    private void showRecordToast(boolean isRecord) {
        if (isRecord) {
            showSnack(R.string.live_video_start);
        } else {
            showSnack(R.string.live_stopped_video);
        }
    }

    /**
     * Updates both control sets together: the recording animations in both orientations, the
     * portrait record button's icon, text and colour, and the landscape record icon.
     */
    private void showPlayStatus(){
        LogHelper.d("showPlayStatus()");
        gifImageView.setVisibility(View.VISIBLE);
        gifImageViewH.setVisibility(View.VISIBLE);
        tivRecordV.setDrawableTop(tivRecordV,R.mipmap.devices_live_img_play_v);
        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setTextColor(getResources().getColor(R.color.red_live));
        ivRecordH.setImageResource(R.mipmap.devices_live_img_play);
    }

    private void hidePlayStatus(){
        LogHelper.d("hidePlayStatus()");
        gifImageView.setVisibility(View.INVISIBLE);
        gifImageViewH.setVisibility(View.INVISIBLE);
        tivRecordV.setDrawableTop(tivRecordV,R.mipmap.devices_live_img_stop_v);
        tivRecordV.setText(R.string.live_video_stop);
        tivRecordV.setTextColor(getResources().getColor(R.color.gray_live));
        ivRecordH.setImageResource(R.mipmap.devices_live_img_stop);
    }

    /**
     * 显示进度
     */
    private void showProgressView() {
        // Visibility is set only when it would change.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏进度
     */
    private void hideProgressView() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * wifiConn is cleared after unbinding, so later calls from onStop, back() or the error dialog
     * do nothing instead of unbinding twice.
     */
    private void setServiceStop() {
        if (wifiConn != null) {
            unbindService(wifiConn);
            wifiConn = null;
        }
    }

    /**
     * Called by WiFiMonitorService. Any report, whatever tag holds, shows a dialog whose OK button
     * finishes the activity; returning false from the listener lets the dialog close.
     */
    @Override
    public void wifiStatus(boolean tag) {
        MessageDialog.show(LiveMStarActivity.this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_content))
                .setOkButton((dialog, v) -> {
                    finish();
                    return false;
                });
    }

    /**
     * Binds the monitor and registers this activity as its callback; that works only when the
     * service returns its LocalBinder.
     */
    public class WifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            wifiService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wifiService.setCallback(LiveMStarActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wifiService = null;
        }
    }

    /**
     * Parses the Camera.Menu.* reply one line at a time for the current resolution and the
     * microphone state.
     */
    private void initMenu(Emitter<Void> emitter){
        repository.getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                String[] responses = response.split("\\n");
                for (String res : responses) {

                    if (res.contains("Camera.Menu.VideoRes=")) {
                        String newResolution = res.replace("Camera.Menu.VideoRes=", "");
                        // Finds the first option that the reported value contains. Example:
                        // "1080P30" against the options {"1296P30", "1080P30"} sets the index to
                        // 1. The null check covers models for which initView set no list.
                        videoRes = newResolution;
                        for (int i = 0; videoResStrings != null && i < videoResStrings.length; i++) {
                            if (videoRes.contains(videoResStrings[i])) {
                                videoResIndex = i;
                                break;
                            }
                        }
                        mHandler.sendEmptyMessage(VIDEO_RES);
                    }
                    // The microphone key depends on the model, as in setMIC. An empty value after
                    // the key leaves isMIC_ON unchanged.
                    if (Constant.DF_SSID.contains("F300") || Constant.DF_SSID.contains("D100") || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")){
                        if (res.contains("SoundRecord")) {
                            String newRes = res.replace("Camera.Menu.SoundRecord=", "");
                            if (!newRes.isEmpty()) {
                                isMIC_ON = newRes.contains("ON");
                                mHandler.sendEmptyMessage(MIC_STATE);
                            }
                        }
                    } else {
                        if (res.contains("Camera.Menu.addMIC=")) {
                            String newRes = res.replace("Camera.Menu.addMIC=", "");
                            if (!newRes.isEmpty()) {
                                isMIC_ON = newRes.contains("ON");
                                mHandler.sendEmptyMessage(MIC_STATE);
                            }
                        }
                    }
                }
                // Completes 100 ms later through the handler, so the VIDEO_RES and MIC_STATE
                // messages posted above run before the next step of the start-up chain begins.
                mHandler.postDelayed(()-> emitter.onComplete(),100);
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                mHandler.postDelayed(()-> emitter.onComplete(),100);
            }
        });
    }

    /**
     * Checks the SD card and posts TF_STATUS or TF_NO. One model reads Camera.Menu.SDInfo, where
     * "OFF" means no card; the others send Playback exit and read "OK" or "SD card error" from the
     * reply. Request errors leave the controls as they are.
     */
    private void initSDCard() {
        if (Constant.DF_SSID.equals("Z300")){
            repository.getProperty("get", "Camera.Menu.SDInfo", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    if (response.contains("OFF")) {
                        showSnack(R.string.live_no_tf);
                        mHandler.sendEmptyMessage(TF_NO);
                    } else {
                        mHandler.sendEmptyMessage(TF_STATUS);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {

                }
            });
        } else {
            repository.getProperty("set", "Playback", "exit", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    if (response.contains("OK")) {
                        mHandler.sendEmptyMessage(TF_STATUS);
                    } else if (response.contains("SD card error")) {
                        showSnack(R.string.live_no_tf);
                        mHandler.sendEmptyMessage(TF_NO);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Disables the album card and capture row; TF_NO calls this.
     */
    private void missTFCard() {
        cvGalley.setClickable(false);
        llShot.setClickable(false);
    }

    private void showTFCard() {
        cvGalley.setClickable(true);
        llShot.setClickable(true);
    }

    /**
     * Pauses the stream while the camera changes resolution, and refreshes it whether the reply is
     * success, rejection or error. Index and label are stored only after "OK".
     */
    private void setVideoRes(final int index, final String resolution) {
        video_view.pause();
        repository.getProperty("set", "Videores", resolution, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {
                    showSnack(R.string.note_settings_done);
                    videoResIndex = index;
                    videoRes = resolution;
                    mHandler.sendEmptyMessage(VIDEO_RES);
                } else {
                    showSnack(R.string.dash_setting_error);
                }
                video_view.refresh();
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                video_view.refresh();
                showSnack(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Reads which source is live. isFrontCam is true when the reply contains "front". That picks
     * the front or rear stream URL, but only when getMenu2 has supplied it, so a missing path
     * keeps the current URL. Playback then restarts and both orientation icons and the switch
     * button show the source.
     */
    private void getCamId(Emitter<Void> emitter) {
        LogHelper.d("getCamId()");
        repository.getProperty("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                isFrontCam = response.contains("front");
                if (isFrontCam) {
                    if (!TextUtils.isEmpty(frontPath)) {
                        mFileUrl = frontPath;
                    }
                } else {
                    if (!TextUtils.isEmpty(liveRearPath)) {
                        mFileUrl = liveRearPath;
                    }
                }
                playVideo();
                ivCamId.setVisibility(View.VISIBLE);
                ivCamIdH.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(response.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivCamIdH.setImageResource(response.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivSwitchCam.setImageDrawable(response.contains("front") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) : getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                // The emitter is completed only when present, as in `initVideoState` and
                // `getVideoStatus`.
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                // On error the source icons are hidden, and the emitter is still completed so the
                // start-up chain continues.
                ivCamId.setVisibility(View.GONE);
                ivCamIdH.setVisibility(View.GONE);
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Static with a weak reference, so queued delayed messages do not keep a finished activity
     * alive; once it is collected, each message is dropped.
     */
    private static class mWeakHandler extends Handler {

        private final WeakReference<LiveMStarActivity> weakActivity;

        mWeakHandler(LiveMStarActivity liveMStarActivity) {
            weakActivity = new WeakReference<>(liveMStarActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakActivity.get() == null) return;
            switch (msg.what) {
                case VIDEO_RES:
                    String res = weakActivity.get().videoRes;
                    weakActivity.get().mRes.setText(res);
                    weakActivity.get().mResH.setText(res);
                    break;
                case TF_STATUS:
                    weakActivity.get().showTFCard();
                    Constant.isDashCamSD = true;
                    break;
                case TF_NO:
                    weakActivity.get().missTFCard();
                    Constant.isDashCamSD = false;
                    break;
                case SHOW_BAR:
                    weakActivity.get().initStatusBar(weakActivity.get().BarShow);
                    break;
                case HIDE_BAR:
                    weakActivity.get().initStatusBar(weakActivity.get().BarHide);
                    break;
                case SCREEN_HALF:
                    weakActivity.get().screenSwitch(weakActivity.get().ScreenHalf);
                    break;
                case MIC_STATE:
                    // MIC_STATE turns the mic controls in both orientations red with the "on"
                    // icon, or gray with the "off" icon, from isMIC_ON.
                    weakActivity.get().tivMicV.setTextColor(weakActivity.get().isMIC_ON ? weakActivity.get().getResources().getColor(R.color.red_live) : weakActivity.get().getResources().getColor(R.color.gray_live));
                    weakActivity.get().tivMicV.setDrawableTop(weakActivity.get().tivMicV,weakActivity.get().isMIC_ON ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
                    weakActivity.get().tivMicH.setDrawableLeft(weakActivity.get().tivMicH,weakActivity.get().isMIC_ON ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
                    break;
                case TIME_STAR:
                    if (Constant.DF_SSID.equals("D100")){
                        weakActivity.get().initRecordTime();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the phone's current local time as TimeSettings with '$' between the year, month, day,
     * hour, minute and second fields, then completes the emitter whether or not the request
     * succeeds.
     */
    private void initDeviceDate(Emitter<Void> emitter){
        long now = System.currentTimeMillis();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String nowDate = dataFormat.format(now);
        repository.getProperty("set", "TimeSettings", nowDate, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Reads the camera's structured menu. It stores the front and rear stream paths for getCamId,
     * and replaces videoResStrings with the item texts of the menu whose id is "videores",
     * compared without case. An entry with a null item list keeps the current list.
     */
    private void getMenu2() {
        repository.getPropertyMenu2(new BaseCallBack<MstarMenu2>() {
            @Override
            protected void onNextResponse(MstarMenu2 mstarMenu2) {

                frontPath = mstarMenu2.getFrontPath();
                liveRearPath = mstarMenu2.getLiveRearPath();

                List<MstarMenu> menuList = mstarMenu2.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {
                    MstarMenu menu = menuList.get(i);
                    if ("videores".equals(menu.getId().toLowerCase())) {
                        List<MstarMenuItem> itemList = menu.getItemList();
                        if (itemList != null) {
                            videoResStrings = new String[itemList.size()];
                            for (int j = 0; j < itemList.size(); j++) {
                                videoResStrings[j] = itemList.get(j).getText();
                            }
                        }
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                e.getMessage();
            }
        });
    }

    /**
     * Reads the current SSID and IP, sets Constant.ip to the gateway guess, sets Constant.clientIP
     * to the phone's address, and passes the name to initState for the title.
     */
    private void getWifiName() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // On the two device brands checked here, the SSID is taken from the saved network whose
        // networkId matches the connection. initState runs only when such an entry is found.
        if (Build.BRAND.equals("HUAWEI")||Build.BRAND.equals("HONOR")){
            wifiName = wifiInfo.getSSID();
            int networkId = wifiInfo.getNetworkId();
            String ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            // The gateway is the phone's address with its last part replaced by 1, so a.b.c.d
            // becomes a.b.c.1.
            String gsAddress = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            Constant.ip = gsAddress;
            Constant.clientIP = ip;
            List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration : configurations) {
                if (wifiConfiguration.networkId == networkId) {
                    wifiName = wifiConfiguration.SSID;
                    initState(ip);
                    break;
                }
            }
        }else {
            String ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            String gsAddress = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            Constant.ip = gsAddress;
            Constant.clientIP = ip;
            wifiName = wifiInfo.getSSID();
            initState(ip);
        }
        // When the first comma-separated field of the network state lacks "WIFI", the title shows
        // the mobile-data label instead of the camera name.
        if (NetWorkUtil.getNetworkState(mContext) != null) {
            String originString = String.valueOf(NetWorkUtil.getNetworkState(mContext));
            String[] mStrings = originString.split(",");
            String WANorWiFi = mStrings[0].contains("WIFI") ? "WiFi" : "移动数据";
            if (!mStrings[0].contains("WIFI")){
                tvDevicesName.setText(WANorWiFi);
            }
        }
    }

    /**
     * Reduces the raw SSID, which is usually wrapped in quotes, to a short display name. With '-'
     * and more than two '_' parts, the first two parts are kept and the quotes stripped; otherwise
     * the text between the opening quote and the first '-' is kept. Example: "\"AB_CD_EF\"" gives
     * "AB_CD" and "\"ABC-12\"" gives "ABC". The '_' branch works the same way, with '_' as the end
     * marker.
     */
    private void initState(String ip){
        if (wifiName.contains("S6")){
            wifiName = "S6";
        }
        if (wifiName.contains("LD-DashCam")){
            wifiName = "LD-DashCam";
        } else if (wifiName.contains("LAMAX_S9D")){
            wifiName = "LAMAX_S9D";
        } else if (wifiName.contains("S6")){
            if (wifiName.contains("GS63M")){
                wifiName = "GS63M";
            } else {
                wifiName = "S6";
            }
        } else if (wifiName.contains("-")){
            if (wifiName.contains("HS880C-Pro")){
                wifiName = "HS880C-Pro";
            } else {
                String[] wifiNameArray = wifiName.split("_");
                if (wifiNameArray.length > 2) {
                    wifiName = wifiNameArray[0] + "_" + wifiNameArray[1];
                    wifiName = wifiName.replace("\"", "").trim();
                } else {
                    wifiName = wifiName.substring(1, wifiName.indexOf("-")).trim();
                }
            }
        } else if (wifiName.contains("_")) {
            String[] wifiNameArray = wifiName.split("_");
            if (wifiNameArray.length > 2) {
                wifiName = wifiNameArray[0] + "_" + wifiNameArray[1];
                wifiName = wifiName.replace("\"", "").trim();
            } else {
                wifiName = wifiName.substring(1, wifiName.indexOf("_")).trim();
            }
        } else {
            wifiName = wifiName;
        }
        // Some names that matched earlier are replaced by fixed labels when DashCamUtil accepts
        // Constant.DF_SSID.
        if (DashCamUtil.isDashCamWiFi(Constant.DF_SSID)){
            if (wifiName.contains("MobilCam")){
                wifiName = "MobilCam_M6";
            }
            if (wifiName.contains("Apeman")){
                wifiName = "Apeman-C770";
            }
            if (wifiName.contains("COOAU")){
                wifiName = "COOAU_D68";
            }
        }
        tvDevicesName.setText(wifiName);
    }

    /**
     * Sends StreamStatus ON every 2 s for one model and ignores every reply. It runs from
     * heartbeatInF500H until onDestroy removes it.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            repository.getProperty("set", "StreamStatus", "ON", new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable e) {

                }

                @Override
                protected void onNextResponse(String response) {

                }
            });
            mHandler.postDelayed(this,2000);
        }
    };

    /**
     * First record-status read for one model: the same handling as getVideoStatus, including
     * turning recording on when it is off. After a successful reply it starts the 5-second poll;
     * after an error no poll is started.
     */
    private void getRecordStatusInF500H() {
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                WaitDialog.dismiss();
                isRecord = response.contains("Recording");
                if (isRecord) {
                    showPlayStatus();
                    mHandler.sendEmptyMessage(TF_STATUS);
                    mHandler.sendEmptyMessage(TIME_STAR);
                } else {
                    hidePlayStatus();
                    LogHelper.d("自动开启录像");
                    mHandler.postDelayed(() -> {
                        initRecord(false,"recordon");
                    },100);
                }
                mHandler.post(getRecordStatusRunnable);
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                WaitDialog.dismiss();
                ToastUtils.showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Re-reads status every 5 s and updates isRecord and both control sets. Unlike the first read,
     * it never starts recording.
     */
    Runnable getRecordStatusRunnable = new Runnable() {
        @Override
        public void run() {
            repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    WaitDialog.dismiss();
                    isRecord = response.contains("Recording");
                    if (isRecord) {
                        showPlayStatus();
                        mHandler.sendEmptyMessage(TF_STATUS);
                        // TIME_STAR is posted on each poll while recording, but initRecordTime
                        // runs only for the model checked in the handler.
                        mHandler.sendEmptyMessage(TIME_STAR);
                    } else {
                        hidePlayStatus();
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(R.string.dash_setting_error);
                }
            });
            mHandler.postDelayed(this,5000);
        }
    };

    private void heartbeatInF500H() {
        mHandler.post(heartbeatRunnable);
    }


    /**
     * Reads how long the current recording has run, in seconds. The chronometers start from that
     * value, and the countdown to the end of the current loop segment is the loop length minus
     * that time.
     */
    private void initRecordTime(){
        repository.getProperty("get", "Camera.Preview.RecDuration", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                String[] responses = response.split("\\n");
                for (String res : responses) {
                    if (res.contains("Camera.Preview.RecDuration")) {
                        String newRes = res.replace("Camera.Preview.RecDuration=", "");
                        // Assumes the value after the key is a plain integer; any other text makes
                        // parseInt throw.
                        mHaveTime = Integer.parseInt(newRes);
                        timerStart(mHaveTime);
                        LoopTime(mLoopTime - mHaveTime);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {

            }
        });
    }

    /**
     * Setting the base time seconds into the past makes the chronometer show that many seconds
     * already elapsed. Example: 45 gives a base of elapsedRealtime minus 45000 ms, so it reads
     * 00:45. Without an SD card, the chronometers are stopped and the record UI is reset instead.
     */
    private void timerStart(int time) {
        if (Constant.isDashCamSD) {
            mTimer.setBase(SystemClock.elapsedRealtime() + (time * (-1000)));
            mTimer.start();
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (time * (-1000)));
            mLiveVideoTimeH.start();
        } else {
            hidePlayStatus();
            timerStop();
        }
    }

    /**
     * Resets both chronometers to zero and stops any running loop countdown.
     */
    private void timerStop() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Counts down to the end of the current loop segment, then restarts the chronometers at 0 and
     * counts a full loop again, as long as the loop length is known. Example: a 180 s loop with 45
     * s recorded waits 135 s, resets to 0, then repeats every 180 s. A negative time starts
     * nothing.
     */
    private void LoopTime(int time) {
        if (time >= 0) {
            Observable.interval(1, TimeUnit.SECONDS)
                    //循环次数
                    .take(time)
                    //每次的时间
                    .map(aLong -> time - aLong)
                    .compose(RxHelper.rxSchedulerHelper())
                    //调用dispose（）可以切断rx链,在onSubscribe（Disposable d）获得
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                                // The latest subscription replaces the stored handle, so timerStop
                                // always disposes the countdown that is running now.
                                disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            timerStop();
                        }

                        @Override
                        public void onComplete() {
                            timerStart(0);
                            if (mLoopTime > 0) {
                                LoopTime(mLoopTime);
                            }

                        }
                    });
        }
    }

    /**
     * Reads the loop length from Camera.Menu.LoopingVideo, a minute count followed by "MIN".
     * Example: "3MIN\r" loses the carriage return, parses to 3, and is stored as 180 seconds.
     */
    private void getLoopTime() {
        repository.getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                String[] responses = response.split("\\n");
                for (String res : responses) {
                    if (res.contains("Camera.Menu.LoopingVideo=")) {
                        String newRes = res.replace("Camera.Menu.LoopingVideo=", "");
                        newRes = newRes.replace("\r", "");
                        int time = Integer.parseInt(newRes.substring(0, newRes.indexOf("MIN")));
                        mLoopTime = time * 60;
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {

            }
        });
    }
}
