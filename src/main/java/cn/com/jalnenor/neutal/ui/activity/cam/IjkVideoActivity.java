/*
 * Shows a dash cam's live video stream in an IjkVideoView and exposes its controls: record start
 * and stop, photo capture, audio toggle, camera or mode switch, settings, gallery and a landscape
 * fullscreen view. Each control branches on Constant.DASHCA_MODEL. Models 1 and 3 are driven
 * through Repository HTTP calls, and model 2 mostly through presenter commands. Recording,
 * emergency and capture state is kept in the isRecord, isUrgent and SNAP_SHOT fields and in shared
 * Constant flags such as isDashCamSD, nModel and HI_STATUS_SD. Camera socket events arrive through
 * RxBus and are turned into IjkHandler messages that update the recording indicators. The
 * lifecycle callbacks start the services, restart the stream on resume and release the player on
 * pause, and leaving goes through onHiDestroy, which stops services before finishing.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.api.nova.SocketAccept;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.IjkVideoMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.neutal.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The presenter returned by initPresenter is reached as mPresenter; the view callbacks below
 * (showGallery, stopDialog, setSetting, setVideoStatus, showSnapshot) are the contract methods it
 * can call back into.
 */
public class IjkVideoActivity extends BaseMVPCompatActivity<IjkVideoMainContract.IjkVideoMainPresenter> implements IjkVideoMainContract.IIjkVideoMainView {

    /**
     * Recording indicator group: ShowPlayStatus shows the stop icon and HidePlayStatus shows the
     * start icon, so exactly one of the two is visible after either call.
     */
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;

    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;

    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;

    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;

    @BindView(R.id.giv_demo)
    GifImageView gifImageView;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;

    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;

    /**
     * Bound to the tv_resolution id but toggled together with the GIF as part of the recording
     * indicator, not to show a resolution.
     */
    @BindView(R.id.tv_resolution)
    TextView tv_rec;

    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;

    /**
     * Second capture button used only in landscape; SwitchScreen makes it visible for model 1 and
     * hides it again on return to portrait.
     */
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;

    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * The player view that carries the stream; initView keeps it visible and hides the SurfaceView
     * below.
     */
    @BindView(R.id.ijk_video)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;

    /**
     * Hidden in initView; timerStart and timerStop drive it when it is used.
     */
    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;

    private int mTime = 5;
    /**
     * Subtracted from the interval tick in initCapture, so the single tick emitted maps to 1 - 0 =
     * 1.
     */
    private int mTime_ = 1;
    private Disposable mDisposable;
    /**
     * Capture gate: for model 1 it is cleared while a capture request is in flight and set again
     * when it ends; for model 2 it flips on every press so only every other press sends a
     * snapshot, unless showSnapshot resets it.
     */
    private boolean SNAP_SHOT = true;
    /**
     * True while the portrait layout is showing, despite the name; SwitchScreen goes to landscape
     * when it is true and sets it false.
     */
    private boolean isFullscreen = true;
    private PreferencesUtil preferencesUtil;
    private HiViewModel model;
    /**
     * Lets the player error handler call refresh once per cycle; onStart and initMode set it true,
     * the error handler clears it after the first refresh, and setSetting clears it before leaving
     * for settings.
     */
    private boolean isVideoError = true;
    /**
     * Whether the camera is believed to be recording. It starts true and is updated from command
     * replies, status queries and handler messages; settings and gallery for model 2 are refused
     * while it is true.
     */
    private boolean isRecord = true;
    /**
     * Set by handler message 5 and cleared by message 6; while true, model 1 settings, gallery and
     * camera switch show the live_urgent_now message instead of acting.
     */
    private boolean isUrgent = false;
    /**
     * Set when a model 2 start-record reply succeeds; the playing-state handler then shows the
     * flashing GIF even when nModel is false.
     */
    private boolean isVideoRecord = false;
    /**
     * Stream URL passed in through the arg_key_file_browse_url extra; initVideoStart does nothing
     * when it is null.
     */
    private String mFileUrl;
    private long mLastClickTime;
    /**
     * Guards addOnVideoViewStateChangeListener so the listener is attached only on the first
     * initVideo call, although initVideo runs many times.
     */
    private boolean isVideoMonitor = true;
    /**
     * Set when the BLACK_VIEW recording setting reads OFF; initMode then refuses the model 1
     * camera switch with the live_no_rear message.
     */
    private boolean isChangeVideo = false;
    /**
     * True means the next audio press turns audio on. For model 1 it mirrors the observed LiveData
     * as its inverse, so audio on gives false.
     */
    private boolean mNovaRecord = true;
    /**
     * Receives socket events as numbered messages from rxBusEvent; built in initData.
     */
    private Handler mHandler;
    /**
     * Holds the previewcamid value from the model 1 switch status reply.
     */
    private String isStatus;
    /**
     * Counts the replies of the four chained setting reads in setSetting so each reply is matched
     * to its setting by position.
     */
    private int posion_l = 0;
    private Repository repository = new Repository();
    /**
     * Portrait height of the video frame captured in initView, used by SwitchScreen to restore the
     * frame after landscape.
     */
    private int screenHeight = 0;

    @Override
    public BasePresenter initPresenter() {
        // Gives the base class the presenter that backs mPresenter.
        return IjkVideoMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any layout change so the portrait height can be restored after fullscreen;
        // SwitchScreen skips the restore when this is 0.
        screenHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
        // Model 1, 2 and 3 paths differ in what they query at start; any other model value leaves
        // only the player visibility set above.
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                ijk_rel_record.setVisibility(View.GONE);
                // The work mode is queried only when a memory card is present; otherwise the SD
                // icon is hidden and the no-card message is shown.
                if (Constant.isDashCamSD) {
                    mPresenter.btnNovaGetWorkMode(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                }
                isVideoRecord = false;
                HidePlayStatus();
                // The audio button starts selected when the stored preference under key 2007
                // equals "1", which is also its default when nothing is stored.
                ijk_record.setSelected(preferencesUtil.getString(String.valueOf(2007), "1").equals("1"));
                initRecordTime();
                break;
            case 1: // HI
                // The four requests below are sent together and their replies may arrive in any
                // order; each one only updates its own field or Constant value.
                model = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(this, MessageService.class));
                // The reply is parsed into key/value pairs and only previewcamid is kept.
                repository.getSwitchStatus(new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        isStatus = map.get("previewcamid");
                    }
                });
                // The sdstatus reply sets the card flags and the indicator: "0" means no card, "1"
                // enables recording state display, and "2" to "4" show the note_f_tf_card message.
                // HI_STATUS_SD keeps the raw value for initVideoShot and initGallery.
                repository.getSdstatus(new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        String sdstatus = map.get("sdstatus");
                        LogHelper.d("ltnq", sdstatus);
                        Constant.HI_STATUS_SD = sdstatus;
                        if (sdstatus != null)
                            switch (sdstatus) {
                                case "0":
                                    Constant.isDashCamSD = false;
                                    Constant.isFormatSD = false;
                                    HidePlayStatus();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                                    break;
                                case "1":
                                    Constant.isDashCamSD = true;
                                    Constant.isFormatSD = true;
                                    ShowPlayStatus();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    Constant.isDashCamSD = false;
                                    Constant.isFormatSD = true;
                                    HidePlayStatus();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                                    break;
                            }
                    }
                });
                // The LiveData drives the audio button: a true value selects it and sets
                // mNovaRecord false, so the next press turns audio off. Null values are ignored.
                model.getCurrent().observe(this, aBoolean -> {
                    if (aBoolean != null) {
                        ijk_record.setSelected(aBoolean);
                        mNovaRecord = !aBoolean;
                    }
                });
                // Only an OFF value changes anything; any other reply or an error leaves
                // isChangeVideo false.
                repository.getSetting("NORM_REC", "BLACK_VIEW", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable e) {
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(response, map);
                        if (Objects.equals(map.get("value"), "OFF"))
                            isChangeVideo = true;
                    }
                });
                // Fills Constant.FilePath with the folder list from the capability value, split on
                // commas.
                repository.getDircapability(new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // String.split drops trailing empty strings, so this fallback gives six
                        // folder names despite the trailing comma.
                        Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        if (response != null) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(response, map);
                            Constant.FilePath = map.get("capability").split(",");
                            LogHelper.d("ltnq", map.get("capability"));
                        } else
                            Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                    }
                });
                initRecordTime();
                break;
            // Model 3 has no SD icon or audio button; its recording state is queried in onResume.
            case 3: // MSTAR
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
        }
    }

    // start the wifi monitor and message services
    private void initStartService() {
        // The monitor service is started for every model; the message service is chosen by model,
        // and model 3 gets none here.
        Intent cIntent = new Intent(this, WiFiMonitorService.class);
        cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(cIntent);
        if (Constant.DASHCA_MODEL == 1) {
            Intent mIntent = new Intent(this, MessageService.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(mIntent);
        } else if (Constant.DASHCA_MODEL == 2) {
            Intent mIntent = new Intent(this, NovaMessageService.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(mIntent);
        }
    }

    @Override
    protected void initData() {
        // Registers with RxBus so rxBusEvent starts receiving socket events, reads the stream URL,
        // then builds the player.
        super.initData();
        RxBus.get().register(this);
        mFileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initVideo();
        preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(), true);
        // The handler is created here, so it is bound to the looper of the thread that runs
        // initData.
        mHandler = new IjkHandler(this);
    }

    /**
     * Reacts to player state numbers by action: -1 rebuilds the player, 1 shows a wait dialog, 2
     * dismisses it, 3 hides the progress bar and may show the flashing GIF, and 5 refreshes the
     * view.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int i) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            LogHelper.d("kaka playState", String.valueOf(playState));
            switch (playState) {
                // For models 1 and 2 the player is torn down and rebuilt with initVideo, which
                // also resubmits mFileUrl.
                case -1:
                    if (Constant.DASHCA_MODEL == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        initVideo();
                    }
                    if (Constant.DASHCA_MODEL == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        initVideo();
                    }
                    // Runs for every model but only once until isVideoError is set true again, so
                    // repeated errors do not refresh in a loop.
                    if (isVideoError) {
                        video_view.refresh();
                        isVideoError = !isVideoError;
                    }
                    break;
                // Loading dialog shown while the stream opens; state 2 dismisses it.
                case 1:
                    WaitDialog.show(IjkVideoActivity.this, getResources().getString(R.string.main_loading));
                    break;
                // The video size is only logged here; nothing else reads it.
                case 2:
                    WaitDialog.dismiss();
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                // Model 3 always gets the flashing GIF. Other models get it only with a card
                // present and either video mode (nModel) or a recording started through
                // setVideoDashCam. A GIF decode failure is printed and the GIF stays unchanged.
                case 3:
                    HideProgressView();
                    if (Constant.DASHCA_MODEL == 3) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (Constant.isDashCamSD && (Constant.nModel || isVideoRecord)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Only models 1 and 2 refresh; model 3 ignores this state.
                case 5:
                    if (Constant.DASHCA_MODEL == 1) {
                        video_view.refresh();
                    }
                    if (Constant.DASHCA_MODEL == 2) {
                        video_view.refresh();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the one-time refresh in the player error handler for this start cycle.
        isVideoError = true;
        initStartService();
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                // Model 2 re-queries the work mode each time the screen starts, but only with a
                // card present.
                if (Constant.isDashCamSD) {
                    mPresenter.btnNovaGetWorkMode(this);
                }
                break;
            case 1: // HI
                //video status
                repository.setWork("start", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        HidePlayStatus();
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        // A plain success reply carries no quoted value. In any other reply the
                        // status value is read by skipping the first 14 characters and taking the
                        // text between the next pair of double quotes. A value ending in "ready"
                        // is treated as no usable card.
                        if (!response.toLowerCase().contains("success") && response.substring(14).split("\"")[1].endsWith("ready")) {
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = true;
                            HidePlayStatus();
                        } else {
                            ShowPlayStatus();
                            isRecord = true;
                        }
                    }
                });
                // Issued right after the start request without waiting for its reply, followed by
                // the stream start.
                mPresenter.btnHiGetWorkMode(model);
                if (Constant.isDashCamSD) {
                    ShowPlayStatus();
                }
                // Model 1 starts the stream here; onResume then rebuilds it with initVideo.
                initVideoStart();
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (Constant.DASHCA_MODEL) {
            case 3: // MSTAR
                // Reads the preview status; a reply naming both Videomode and Recording means
                // recording, any other reply means stopped.
                repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // A failed status query is treated as a lost connection: a confirm dialog
                        // is shown and confirming it closes the screen with a slide transition.
                        XAlertDialog instance = XAlertDialog.getInstance(IjkVideoActivity.this);
                        instance.showConfirmDialog(instance, false, getResources().getString(R.string.album_note), getResources().getString(R.string.wifi_connect_error), () -> {
                            finish();
                            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                        });
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        isRecord = response.contains("Videomode") && response.contains("Recording");
                        if (response.contains("Videomode") && response.contains("Recording")) {
                            ShowPlayStatus();
                        } else {
                            HidePlayStatus();
                        }
                    }
                });
                initVideoStart();
                break;
            case 1: // HI
                // Model 1 rebuilds the whole player on resume, while models 2 and 3 only restart
                // playback with initVideoStart.
                if (Constant.isDashCamSD)
                    ShowPlayStatus();
                initVideo();
                break;
            case 2: // Nova
                initVideoStart();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and the player released on every pause; onResume restarts it.
        video_view.stopPlayback();
        video_view.release();
    }

    private void initVideoStart() {
        // Restarts playback on the current player with the stored URL; with no URL nothing
        // happens.
        if (mFileUrl != null) {
            video_view.setUrl(mFileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showGallery() {
        // Acts only for model 2: closes the loading dialog, opens the photo browser and finishes
        // this screen.
        if (Constant.DASHCA_MODEL == 2) {
            DashProgressDialog.stopLoading();
            startActivity(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void stopDialog() {
        // Closes the loading dialog and rebuilds the player, as after a mode change that released
        // it.
        DashProgressDialog.stopLoading();
        initVideo();
    }

    @Override
    public void setSetting() {
        // Opens camera settings by model, after each camera accepts leaving live view.
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                if (Constant.isDashCamSD) {
                    if (!isRecord) {
                        // In video mode (nModel) settings open at once. Otherwise the setting-mode
                        // command is sent first, and the screen opens whether that command
                        // succeeds or fails.
                        if (Constant.nModel) {
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        } else {
                            showDashProgressDialog(getResources().getString(R.string.main_loading));
                            repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    DashProgressDialog.stopLoading();
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onNextResponse(CamListCmdBean response) {
                                    DashProgressDialog.stopLoading();
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    } else
                        ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
                } else
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));

                break;
            case 1: // HI
                //settings interface
                if (!isUrgent) {
                    // The flag is set true before the stop request is sent.
                    isRecord = true;
                    showDashProgressDialog(getResources().getString(R.string.main_loading));
                    if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                        // read LDC, resolution, OSD and encoding before opening the settings screen
                        Api client1 = RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class);
                        Observable<String> ldc = client1.getSetting("NORM_REC", "LDC");
                        Observable<String> osd = client1.getSetting("NORM_REC", "OSD");
                        Observable<String> mediamode = client1.getSetting("NORM_REC", "MEDIAMODE");
                        Observable<String> payloadtype = client1.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
                        // Reset before each run so the first reply of this chain is counted as 1.
                        posion_l = 0;
                        // concat subscribes to these one after another, so replies arrive in the
                        // order LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE, which differs from the
                        // declaration order above. If one request fails, the error is logged and
                        // the rest are not processed. The stop request below is sent without
                        // waiting for this chain.
                        Observable.concat(ldc, mediamode, osd, payloadtype)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(s -> {
                                    // Position 1 is LDC: ON and OFF set the flag and any other
                                    // value leaves it unchanged.
                                    posion_l++;
                                    switch (posion_l) {
                                        case 1:
                                            if (getSetting(s) != null) {
                                                switch (getSetting(s)) {
                                                    case "ON":
                                                        Constant.DashCam_Hi_Resolution.getLDC = true;
                                                        break;
                                                    case "OFF":
                                                        Constant.DashCam_Hi_Resolution.getLDC = false;
                                                        break;
                                                }
                                            }
                                            break;
                                        case 2:
                                            // Position 2 is MEDIAMODE. The raw value is stored,
                                            // then mapped to an index; for example "1920x1080P60"
                                            // gives 3 on a GS63S model and "1080P30" gives 3 on
                                            // others. A value not listed leaves the previous
                                            // index.
                                            Constant.DashCam_Hi_Resolution.getResolution = getSetting(s);
                                            if (Constant.DASHCAM_HI.startsWith("GS63S")) {
                                                if (Constant.DashCam_Hi_Resolution.getResolution != null) {
                                                    switch (Constant.DashCam_Hi_Resolution.getResolution) {
                                                        case "3840x2160P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 0;
                                                            break;
                                                        case "2304x1296P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 2;
                                                            break;
                                                        case "1920x1080P60":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 3;
                                                            break;
                                                        case "1920x1080P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 4;
                                                            break;
                                                        case "1280x720P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 5;
                                                            break;
                                                        case "2560x1440P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 1;
                                                            break;
                                                    }
                                                }
                                            } else {
                                                // Models without the GS63S prefix use short names,
                                                // with 2160P30 at index 0 and 720P30 at index 4.
                                                if (Constant.DashCam_Hi_Resolution.getResolution != null) {
                                                    switch (Constant.DashCam_Hi_Resolution.getResolution) {
                                                        case "2160P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 0;
                                                            break;
                                                        case "1440P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 1;
                                                            break;
                                                        case "1296P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 2;
                                                            break;
                                                        case "1080P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 3;
                                                            break;
                                                        case "720P30":
                                                            Constant.DashCam_Hi_Resolution.getResolution_int = 4;
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 3:
                                            // Position 3 is OSD: "1" turns the flag on, "0" turns
                                            // it off.
                                            if (getSetting(s) != null) {
                                                switch (getSetting(s)) {
                                                    case "1":
                                                        Constant.DashCam_Hi_Resolution.getOSD = true;
                                                        break;
                                                    case "0":
                                                        Constant.DashCam_Hi_Resolution.getOSD = false;
                                                        break;
                                                }
                                            }
                                            break;
                                        case 4:
                                            // Position 4 is the encoder: H264 maps to 0 and H265
                                            // to 1.
                                            if (getSetting(s) != null) {
                                                switch (getSetting(s)) {
                                                    case "H264":
                                                        Constant.DashCam_Hi_Resolution.getHvideo_int = 0;
                                                        break;
                                                    case "H265":
                                                        Constant.DashCam_Hi_Resolution.getHvideo_int = 1;
                                                        break;
                                                }
                                            }
                                            break;
                                    }
                                }, throwable -> {
                                    LogHelper.e("ltnq", throwable.toString());
                                });
                    }
                    // Recording must stop before settings open; a failed stop keeps the user on
                    // this screen with an error message.
                    repository.setWork("stop", new BaseCallBack<String>() {
                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            DashProgressDialog.stopLoading();
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onNextResponse(String response) {
                            // Models that are not matched by isDashCamModel load all current
                            // values into the shared setting list first; matched models were read
                            // through the chain above.
                            if (!DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                                repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        DashProgressDialog.stopLoading();
                                        ToastUtils.showToastError(R.string.dash_setting_error);
                                    }

                                    @Override
                                    protected void onNextResponse(HiGetSettingBean response) {
                                        DashProgressDialog.stopLoading();
                                        // The shared list is cleared before the assignment, so a
                                        // null reply leaves it empty when settings open.
                                        DashCamApplication.mGetSettingList.clear();
                                        if (response != null)
                                            DashCamApplication.mGetSettingList = response.getCurrentValues();
                                        isVideoError = false;
                                        startActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }
                                });
                            } else {
                                DashProgressDialog.stopLoading();
                                isVideoError = false;
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }
                    });

                } else
                    ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
                break;
            case 3: // MSTAR
                //settings interface
                repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        isVideoError = false;
                        startActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        if (response.contains("Recording")) {
                            ShowPlayStatus();
                            isRecord = true;
                            ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
                        } else {
                            isVideoError = false;
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Parses a key/value reply and returns its value entry, or null when the reply has none.
     */
    private String getSetting(String response) {
        Map<String, String> map = new TreeMap<>();
        StringParser.getKeyValueMap(response, map);
        return map.get("value");
    }

    @Override
    public void setVideoStatus(String status) {
        // "1" shows the recording indicator without changing isRecord; any other value marks
        // recording stopped.
        if (status.equals("1")) {
            ShowPlayStatus();
        } else {
            isRecord = false;
            HidePlayStatus();
        }
    }

    @Override
    public void showSnapshot() {
        // Re-enables model 2 snapshots only in video mode.
        if (Constant.nModel)
            SNAP_SHOT = true;
    }

    @OnClick({R.id.ijk_snap_shot, R.id.ijk_img_capture, R.id.ijk_settings, R.id.ijk_horizontal, R.id.ijk_gallery, R.id.ijk_back,
            R.id.rl_mode, R.id.ijk_rel_record, R.id.img_ijk_mode, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        // Settings, gallery and the record button return early when isFastClick reports true;
        // capture, back, mode and fullscreen do not check it.
        switch (view.getId()) {
            // Despite its name this button starts or stops recording through initVideoShot.
            case R.id.ijk_snap_shot:
                if (isFastClick()) return;
                initVideoShot();
                break;
            case R.id.ijk_img_capture:
                initCapture();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) return;
                setSetting();
                break;
            case R.id.ijk_back:
                initBack();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) return;
                initGallery();
                break;
            case R.id.ijk_horizontal:
                SwitchScreen();
                break;
            // These landscape buttons run the same capture as the portrait capture button.
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture_h:
                initCapture();
                break;
            case R.id.rl_mode:
                initMode();
                break;
            case R.id.ijk_rel_record: // HI record audio
                initRecord();
                break;
        }
    }

    // query the recording time
    private void initRecordTime() {
        // Only model 1 sends the record time request.
        if (Constant.DASHCA_MODEL == 1) {
            repository.getRecordTime(new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable throwable) {

                }

                @Override
                protected void onNextResponse(String response) {
                    Map<String, String> map = new TreeMap<>();
                    StringParser.getKeyValueMap(response, map);
                }
            });
        }
    }

    /**
     * toggle audio recording
     */
    private void initRecord() {
        // The audio toggle differs by model: model 1 waits for the reply before changing the
        // button, while model 2 changes it at once after sending the command.
        switch (Constant.DASHCA_MODEL) {
            case 1: // HI
                showDashProgressDialog(getResources().getString(R.string.main_loading));
                // A reply counts as success only if it contains "Success"; on any failure
                // mNovaRecord keeps its previous value, so the next press retries the same
                // direction.
                if (mNovaRecord) { // turn audio on
                    repository.setSetting("AUDIO", "1", new BaseCallBack<String>() {
                        @Override
                        protected void onErrorResponse(Throwable e) {
                            DashProgressDialog.stopLoading();
                            mNovaRecord = true;
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onNextResponse(String response) {
                            DashProgressDialog.stopLoading();
                            if (response.contains("Success")) {
                                ijk_record.setSelected(true);
                                Constant.DashCam_Hi_Resolution.getAudio = true;
                                mNovaRecord = !mNovaRecord;
                            } else {
                                mNovaRecord = true;
                                ToastUtils.showToastError(R.string.dash_setting_error);
                            }
                        }
                    });
                } else {
                    repository.setSetting("AUDIO", "0", new BaseCallBack<String>() {
                        @Override
                        protected void onErrorResponse(Throwable e) {
                            DashProgressDialog.stopLoading();
                            mNovaRecord = false;
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onNextResponse(String response) {
                            DashProgressDialog.stopLoading();
                            if (response.contains("Success")) {
                                ijk_record.setSelected(false);
                                Constant.DashCam_Hi_Resolution.getAudio = false;
                                mNovaRecord = true;
                            } else {
                                mNovaRecord = false;
                                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                            }
                        }
                    });
                }
                break;
            case 2: // Nova
                // The presenter command carries 1 to turn audio on and 0 to turn it off.
                if (mNovaRecord) {
                    mPresenter.btnCmdVideoRecord(1, Constant.Cmd.MOVIE_AUDIO, 1);
                    ijk_record.setSelected(true);
                    mNovaRecord = !mNovaRecord;
                } else {
                    mPresenter.btnCmdVideoRecord(1, Constant.Cmd.MOVIE_AUDIO, 0);
                    ijk_record.setSelected(false);
                    mNovaRecord = true;
                }
                break;
        }
    }

    /**
     * start or stop Nova video recording
     */
    private void setVideoDashCam(int flag) {
        // Flag 1 starts and flag 0 stops recording. The dialog is closed whatever the outcome, and
        // on error the state is left unchanged.
        repository.getWIFI(1, Constant.Cmd.MOVIE_START_RECORD, flag, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
                Logger.e(String.valueOf(throwable));
            }

            @Override
            protected void onNextResponse(CamListCmdBean response) {
                DashProgressDialog.stopLoading();
                // A status of 0 counts as success; any other status leaves isRecord and the
                // indicator unchanged.
                if (response.getStatus() == 0) {
                    if (flag == 0) {
                        isRecord = false;
                        HidePlayStatus();
                    } else if (flag == 1) {
                        isRecord = true;
                        ShowPlayStatus();
                        isVideoRecord = true;
                        initRecordTime();
                    }
                }
            }
        });
    }

    /**
     * initialize the player
     */
    private void initVideo() {
        // Builds a new IjkPlayer with the shared option set each time and restarts playback from
        // mFileUrl. It is called from initData, onResume, stopDialog and the player error handler.
        ShowProgressView();
        IjkPlayer mediaPlayer = new IjkPlayer(this);
        mediaPlayer.setPlayerOptionSet(GlobalVariables.getInstance().getPlayerOptionSet());
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mediaPlayer)
                .build();
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(mFileUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // Without this check every rebuild would add another listener, so each state change would
        // be handled several times.
        if (isVideoMonitor) {
            video_view.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
            isVideoMonitor = !isVideoMonitor;
        }

    }

    /**
     * take a picture
     */
    private void initCapture() {
        // Photo capture differs by model: model 1 sends a trigger and blocks repeats, model 2
        // sends a snapshot command on alternate presses, and model 3 sets the capture property.
        switch (Constant.DASHCA_MODEL) {
            case 1: // HI
                // SNAP_SHOT is cleared before sending so a second press during the request shows
                // the dash_hi_setting_fast message.
                if (SNAP_SHOT) {
                    SNAP_SHOT = false;
                    showDashProgressDialog(getResources().getString(R.string.live_capture));
                    repository.setWork("trigger", new BaseCallBack<String>() {

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            LogHelper.d("ltnq throwable", String.valueOf(throwable));
                            DashProgressDialog.stopLoading();
                            SNAP_SHOT = true;
                            // A socket timeout gets its own message; any other failure gets the
                            // generic setting error.
                            if (throwable instanceof SocketTimeoutException)
                                ToastUtils.showToast(R.string.dash_hi_setting_response);
                            else
                                ToastUtils.showToastError(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onNextResponse(String response) {
                            if (response.contains("Success")) {
                                ToastUtils.showToast(getResources().getString(R.string.live_captured));
                                DashProgressDialog.stopLoading();
                                SNAP_SHOT = true;
                            } else {
                                ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                                // A non-success reply keeps the dialog open for about one second:
                                // interval emits 0 after one second, take(1) stops there, and
                                // onComplete then closes the dialog and sets SNAP_SHOT true again.
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(aLong -> mTime_ - aLong)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) { mDisposable = d; }

                                            @Override
                                            public void onNext(Long aLong) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                DashProgressDialog.stopLoading();
                                                SNAP_SHOT = true;
                                            }
                                        });
                            }
                        }
                    });
                } else
                    ToastUtils.showToastError(getResources().getString(R.string.dash_hi_setting_fast));
                break;
            // The captured message is shown before anything is sent or checked, even when the
            // command is skipped.
            case 2: // Nova
                ToastUtils.showToast(getResources().getString(R.string.live_captured));
                // Capture goes ahead only when Constant.Not_Support is true; otherwise the
                // not-supported message is shown.
                if (Constant.Not_Support) {
                    if (SNAP_SHOT) {
                        mPresenter.btnCmdSnapshot(1, 2017);
                    } else
                        ToastUtils.showToast(getResources().getString(R.string.dash_ijk_snap));
                    // Flipped on every press, so with the flag starting true the first press sends
                    // 2017 and the next only shows dash_ijk_snap.
                    SNAP_SHOT = !SNAP_SHOT;
                } else
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                break;
            case 3: // MSTAR
                showDashProgressDialog(getResources().getString(R.string.live_capture));
                // Any reply counts as captured; only an error shows the capture-failed message.
                repository.getProperty("set", "Video", "capture", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        DashProgressDialog.stopLoading();
                        ToastUtils.showToastError(getResources().getString(R.string.live_capture_failed));
                        Logger.e(String.valueOf(throwable));
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        ToastUtils.showToast(getResources().getString(R.string.live_captured));
                        DashProgressDialog.stopLoading();
                    }
                });
                break;
        }

    }

    /**
     * start or stop video recording
     */
    private void initVideoShot() {
        // Record toggle by model: model 1 checks the card state first, model 2 records in video
        // mode but captures a photo otherwise, and model 3 toggles and then re-reads the status.
        switch (Constant.DASHCA_MODEL) {
            case 1: // HI
                // HI_STATUS_SD holds the sdstatus value from initView; only "1" allows recording.
                switch (Constant.HI_STATUS_SD) {
                    case "1":
                        // isRecord is changed only on a successful stop; a failed stop shows the
                        // recording indicator again.
                        if (isRecord) {
                            repository.setWork("stop", new BaseCallBack<String>() {
                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    ShowPlayStatus();
                                }

                                @Override
                                protected void onNextResponse(String response) {
                                    HidePlayStatus();
                                    isRecord = !isRecord;
                                }
                            });
                        } else {
                            repository.setWork("start", new BaseCallBack<String>() {
                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    isRecord = false;
                                    HidePlayStatus();
                                }

                                @Override
                                protected void onNextResponse(String response) {
                                    ShowPlayStatus();
                                    isRecord = true;
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                        break;
                    case "0":
                        ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                        break;
                }
                break;
            case 2: // Nova
                if (Constant.isDashCamSD) {
                    if (Constant.nModel) {
                        // isRecord is updated when a successful reply arrives, in setVideoDashCam.
                        if (isRecord) {
                            showDashProgressDialog(getResources().getString(R.string.main_loading));
                            setVideoDashCam(0);
                        } else {
                            showDashProgressDialog(getResources().getString(R.string.main_loading));
                            setVideoDashCam(1);
                        }
                    } else {
                        // In photo mode the same button takes a photo with command 1001; a
                        // successful reply only closes the dialog.
                        showDashProgressDialog(getResources().getString(R.string.live_capture));
                        repository.getCapture(1, 1001, new BaseCallBack<NovaCamPhotoBean>() {
                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                LogHelper.d("ltnq", String.valueOf(throwable));
                                DashProgressDialog.stopLoading();
                                ToastUtils.showToastError(getResources().getString(R.string.live_capture_failed));
                            }

                            @Override
                            protected void onNextResponse(NovaCamPhotoBean response) {
                                DashProgressDialog.stopLoading();
                            }
                        });
                    }
                } else
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                break;
            case 3: // MSTAR
                showDashProgressDialog(getResources().getString(R.string.main_loading));
                inMStarRecord();
                break;
        }
    }

    /**
     * toggle MStar recording
     */
    private void inMStarRecord() {
        // The set request toggles recording; its reply only says whether the toggle was accepted,
        // so the status is read again to learn the new state.
        repository.getProperty("set", "Video", "record", new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
            }

            @Override
            protected void onNextResponse(String response) {
                DashProgressDialog.stopLoading();
                // After an OK reply, Recording sets the state to recording and Standby to stopped;
                // a reply with neither leaves it unchanged.
                if (response.contains("OK")) {
                    repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                        }

                        @Override
                        protected void onNextResponse(String response) {
                            if (response.contains("Videomode") && response.contains("Recording")) {
                                ShowPlayStatus();
                                isRecord = true;
                            } else if (response.contains("Videomode") && response.contains("Standby")) {
                                HidePlayStatus();
                                isRecord = false;
                            }
                        }
                    });
                } else if (response.contains("SD card error")) {
                    // A card error reply means no card: the indicator is hidden and recording is
                    // marked stopped.
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                    HidePlayStatus();
                    isRecord = false;
                }
            }
        });
    }

    /**
     * open the gallery
     */
    private void initGallery() {
        // Landscape is left first so the gallery opens from the portrait layout.
        if (!isFullscreen) {
            SwitchScreen();
        }
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                if (Constant.isDashCamSD) {
                    // Model 2 opens the gallery only with a card and no recording: it sets video
                    // mode and asks the presenter to switch the camera to mode 2.
                    if (!isRecord) {
                        Constant.nModel = true;
                        showDashProgressDialog(getResources().getString(R.string.main_loading));
                        mPresenter.btnCmdVideoStop(1, Constant.Cmd.MOVIE_SETTING_MODE, 2);
                    } else
                        ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
                } else
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                break;
            case 1: // HI
                // Model 1 needs card state "1"; states "2" to "4" and "0" only show messages.
                switch (Constant.HI_STATUS_SD) {
                    case "1":
                        //gallery
                        if (!isUrgent) {
                            showDashProgressDialog(getResources().getString(R.string.main_loading));
                            repository.setWork("stop", new BaseCallBack<String>() {
                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    DashProgressDialog.stopLoading();
                                    if (throwable instanceof SocketTimeoutException)
                                        ToastUtils.showToastError(R.string.dash_hi_setting_response);
                                    else
                                        ToastUtils.showToastError(R.string.dash_setting_error);
                                }

                                @Override
                                protected void onNextResponse(String response) {
                                    // After recording stops, models matched by isDashCamModel set
                                    // APP_SET_PAGE to 1 before opening the gallery; others switch
                                    // to playback mode through initHiMode.
                                    if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                                        repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                                            @Override
                                            protected void onErrorResponse(Throwable throwable) {
                                                ToastUtils.showToastError(R.string.dash_setting_error);
                                                DashProgressDialog.stopLoading();
                                            }

                                            @Override
                                            protected void onNextResponse(String response) {
                                                DashProgressDialog.stopLoading();
                                                startActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }
                                        });
                                    } else
                                        initHiMode();
                                }
                            });
                        } else
                            ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                        break;
                    case "0":
                        ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                        break;
                }
                break;
            case 3: // MSTAR
                // Model 3 refuses while Recording is reported. A failed status query does nothing.
                repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {

                    }

                    @Override
                    protected void onNextResponse(String response) {
                        if (response.contains("Recording")) {
                            ShowPlayStatus();
                            isRecord = true;
                            showToast(getResources().getString(R.string.live_stop_video));
                        } else {
                            DashProgressDialog.stopLoading();
                            startActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }
                });
                break;
        }
    }

    /**
     * switch the HI camera to playback and open its gallery
     */
    private void initHiMode() {
        // Opens the gallery only after the camera accepts PLAYBACK mode; an error keeps the user
        // here.
        repository.setWorkMode("PLAYBACK", new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
                ToastUtils.showToastError(R.string.dash_setting_error);
            }

            @Override
            protected void onNextResponse(String data) {
                DashProgressDialog.stopLoading();
                startActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * initialize switch
     */
    private void initMode() {
        // Mode or camera switch by model: model 2 toggles between photo and video mode, model 1
        // switches the previewed camera, model 3 only shows a message.
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                // Model 2 switching is offered only when the live address contains "http:".
                if (Constant.MovieLiveIp.contains("http:")) {
                    // nModel true means video mode: this branch moves to photo mode (value 0),
                    // releases the player and sets nModel false; the else branch returns to video
                    // mode with value 1.
                    if (Constant.nModel) {
                        img_ijk_switch
                                .animate()
                                .rotation(180F);
                        mPresenter.btnCmdPhotoMode(1, Constant.Cmd.MOVIE_SETTING_MODE, 0);
                        showDashProgressDialog(getResources().getString(R.string.dash_ijk_photograph));
                        HidePlayStatus();
                        isRecord = false;
                        video_view.release();
                        isVideoError = true;
                        Constant.nModel = !Constant.nModel;
                    } else {
                        img_ijk_switch
                                .animate()
                                .rotation(360);
                        mPresenter.btnCmdPhotoMode(1, Constant.Cmd.MOVIE_SETTING_MODE, 1);
                        showDashProgressDialog(getResources().getString(R.string.dash_ijk_videotape));
                        isRecord = false;
                        video_view.release();
                        isVideoError = true;
                        Constant.nModel = true;
                    }
                } else
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                break;
            case 1: // HI
                if (!isUrgent) {
                    showDashProgressDialog(getResources().getString(R.string.main_loading));
                    // isChangeVideo set from BLACK_VIEW being OFF blocks the switch with the
                    // live_no_rear message.
                    if (!isChangeVideo) {
                        repository.getSwitch(new BaseCallBack<String>() {
                            @Override
                            protected void onErrorResponse(Throwable e) {
                                DashProgressDialog.stopLoading();
                            }

                            @Override
                            protected void onNextResponse(String response) {
                                if (response.contains("Success")) {
                                    Map<String, String> map = new TreeMap<>();
                                    StringParser.getKeyValueMap(response, map);
                                    // HIPOST_RECORD becomes true when the reply's camera value is
                                    // "1". A NumberFormatException would follow if that value is
                                    // not numeric.
                                    Constant.HIPOST_RECORD = map.get("camera").equals("1");
                                    // The camera number read from the first reply is sent back as
                                    // the switch argument; for example camera 0 gives
                                    // getSwitch(0). On success the stream URL is set again so the
                                    // view shows the new camera.
                                    repository.getSwitch(Integer.parseInt(map.get("camera")), new BaseCallBack<String>() {
                                        @Override
                                        protected void onErrorResponse(Throwable throwable) {
                                            DashProgressDialog.stopLoading();
                                        }

                                        @Override
                                        protected void onNextResponse(String response) {
                                            if (mFileUrl != null)
                                                video_view.setUrl(mFileUrl);
                                            DashProgressDialog.stopLoading();
                                        }
                                    });
                                } else {
                                    DashProgressDialog.stopLoading();
                                    ToastUtils.showToast("切换失败!");
                                }
                            }
                        });
                    } else {
                        DashProgressDialog.stopLoading();
                        ToastUtils.showToast(getResources().getString(R.string.live_no_rear));
                    }
                } else
                    ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
                break;
            case 3: // MSTAR
                // Model 3 shows the not-supported message only in the portrait layout and does
                // nothing in landscape.
                if (isFullscreen)
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                break;
        }
    }

    /**
     * ShowProgressDialog
     */
    private void showDashProgressDialog(String msg) {
        // The loading dialog is shown with its third argument false;
        // DashProgressDialog.stopLoading closes it.
        DashProgressDialog.showLoading(this, msg, false);
    }

    /**
     * switch fullscreen or halfscreen
     */
    private void SwitchScreen() {
        // Portrait to landscape: hides the status bar, forces sensor landscape, swaps the icon,
        // hides the app bar and divider views and lets the video frame fill the screen.
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setVideoVisibility(View.GONE);
            if (Constant.DASHCA_MODEL == 1) { // HI
                captureRL_horizontal.setVisibility(View.VISIBLE);
            } else if (Constant.DASHCA_MODEL == 3) { // MSTAR
                img_ijk_switch.setVisibility(View.GONE);
                img_ijk_mode.setVisibility(View.VISIBLE);
            }
            // MATCH_PARENT in both directions makes the frame fill the window once the other views
            // are gone.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isFullscreen = !isFullscreen;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setVideoVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // The frame gets back the portrait height saved in initView; if that was 0 the
            // landscape size is left in place.
            if (screenHeight != 0) {
                frameLayout.getLayoutParams().height = screenHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isFullscreen = true;
        }
    }

    /**
     * show rear camera note dialog
     */
    private void initVideoError() {
        // Confirm dialog about the rear camera; confirming finishes the screen. It is shown for
        // handler message 8.
        XAlertDialog instance = XAlertDialog.getInstance(this);
        instance.showConfirmDialog(instance, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * setVisibility
     */
    private void setVideoVisibility(int visibility) {
        // Hides or shows the app bar and the two divider views together with the video layout
        // change.
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    /**
     * show VideoProgress
     */
    private void ShowProgressView() {
        // The fullscreen button is hidden while loading and comes back in HideProgressView, so the
        // orientation cannot be switched before playback starts.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    /**
     * hide VideoProgress
     */
    private void HideProgressView() {
        // The checks on current visibility make repeated calls harmless.
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show video record status
     */
    private void ShowPlayStatus() {
        // The capture button is shown only with the recording indicator, so capture is offered
        // only while recording appears active.
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * hide video record status
     */
    private void HidePlayStatus() {
        // Reverse of ShowPlayStatus, also hiding the capture button.
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text on the toolbar colour, with the layout kept clear of the system
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown: from landscape it only returns to portrait,
        // and from portrait it leaves through onHiDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFullscreen) {
                SwitchScreen();
            } else if (Constant.DASHCA_MODEL == 1) {
                // Model 1 unregisters this client from the camera first; the screen closes whether
                // that request succeeds or fails.
                repository.getClient("unregister", Constant.clientIP, new BaseCallBack<String>() {
                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        onHiDestroy();
                    }

                    @Override
                    protected void onNextResponse(String response) {
                        onHiDestroy();
                    }
                });
            } else
                onHiDestroy();

            // Returned immediately, before the unregister reply arrives.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the services, then finishes the activity.
     */
    private void onHiDestroy() {
        onStopService();
        finish();
    }

    /**
     * unregister the client and leave
     */
    private void initBack() {
        // Same exit as the back key from portrait, without the landscape check.
        if (Constant.DASHCA_MODEL == 1) {
            repository.getClient("unregister", Constant.clientIP, new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable throwable) {
                    onHiDestroy();
                }

                @Override
                protected void onNextResponse(String response) {
                    onHiDestroy();
                }
            });
        } else
            onHiDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops RxBus delivery to rxBusEvent.
        video_view.release();
        RxBus.get().unRegister(this);
    }

    private void onStopService() {
        // The model 2 message service is stopped here and the Wi-Fi monitor is stopped for every
        // model.
        if (Constant.DASHCA_MODEL == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * socket state changes
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String data) {
        // Socket messages are decoded by model and passed to mHandler as numbered messages so
        // IjkHandler updates the screen.
        LogHelper.d("kaka Socket", data);
        switch (Constant.DASHCA_MODEL) {
            case 2: // Nova
                // Model 2 messages are XML; only command 3020 is handled, and its status number
                // becomes the message code, so for example status 1 runs case 1 in IjkHandler and
                // status 2 runs case 2.
                CamListCmdBean camListCmdBean = (CamListCmdBean) SocketAccept.getXMLObject(data, CamListCmdBean.class);
                if ("3020".equals(camListCmdBean.getCmd())) {
                    mHandler.sendEmptyMessage(camListCmdBean.getStatus());
                }
                break;
            case 1: // HI
                // Model 1 messages are JSON; each known event id maps to one handler code and
                // unknown ids are ignored.
                HiSocketMessage hiSocketMessage = new Gson().fromJson(data, HiSocketMessage.class);
                LogHelper.d("kaka Socket eventid", hiSocketMessage.getEventid());
                switch (hiSocketMessage.getEventid()) {
                    case "AHDMNG_PLUG_CHANGE": // rear camera plugged or unplugged
                        mHandler.sendEmptyMessage(7);
                        break;
                    case "STATEMNG_STOP":
                        mHandler.sendEmptyMessage(4);
                        break;
                    case "STATEMNG_EMR_BEGIN": // emergency recording started
                        mHandler.sendEmptyMessage(5);
                        break;
                    case "STATEMNG_START":
                        mHandler.sendEmptyMessage(3);
                        break;
                    case "MD_MOTIONSTATE_CHANGE":
                        // Motion state changes carry arg1 in the message so the handler can show
                        // or hide the indicator from it.
                        Message message = new Message();
                        message.what = 9;
                        message.obj = hiSocketMessage.getArg1();
                        mHandler.sendMessage(message);
                        break;
                    case "STATEMNG_EMR_END": // emergency recording ended
                        mHandler.sendEmptyMessage(6);
                        break;
                }
                break;
        }
    }

    //timer start stop
    private void timerStart(int expectTime) {
        // Sets the base in the past by the expected seconds so counting starts there; for example
        // expectTime 65 sets the base 65000 ms before now and the display starts at 01:05.
        mTimer.setBase(-1000 * expectTime + SystemClock.elapsedRealtime());
        mTimer.start();
    }

    private void timerStop() {
        mTimer.stop();
    }

    /**
     * Turns socket event codes into screen changes on the thread of its looper.
     */
    public static class IjkHandler extends Handler {

        Activity context;

        /**
         * Messages reach the activity through this reference; the context field holds the same
         * activity.
         */
        WeakReference<IjkVideoActivity> mIjkHandler;

        IjkHandler(IjkVideoActivity context) {
            this.context = context;
            mIjkHandler = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 3 mark recording started, 2 and 4 mark it stopped, 5 and 6 enter and
            // leave the emergency state, 7 and 8 concern the rear camera, and 9 follows motion
            // state.
            switch (msg.what) {
                // Marks recording, shows the indicator and requests the record time; case 3 does
                // the same.
                case 1:
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    mIjkHandler.get().initRecordTime();
                    break;
                // Marks recording stopped and hides the indicator; case 4 does the same.
                case 2:
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().HidePlayStatus();
                    break;
                case 3:
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    mIjkHandler.get().initRecordTime();
                    break;
                case 4:
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().HidePlayStatus();
                    break;
                // The dialog stays up until code 6 closes it, and isUrgent blocks settings,
                // gallery and camera switch meanwhile.
                case 5: //emergency
                    mIjkHandler.get().isUrgent = true;
                    mIjkHandler.get().showDashProgressDialog(mIjkHandler.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 6: //recovery
                    mIjkHandler.get().isUrgent = false;
                    DashProgressDialog.stopLoading();
                    break;
                // A rear camera plug change closes the screen after a message.
                case 7:
                    ToastUtils.showToast(mIjkHandler.get().getResources().getString(R.string.note_rear_camera));
                    mIjkHandler.get().finish();
                    break;
                // Shows the rear camera dialog, which finishes the screen when confirmed.
                case 8:
                    mIjkHandler.get().initVideoError();
                    break;
                // The indicator is shown only for arg1 "1" and hidden for any other value;
                // isRecord is not changed.
                case 9:
                    if (msg.obj.equals("1"))
                        mIjkHandler.get().ShowPlayStatus();
                    else
                        mIjkHandler.get().HidePlayStatus();
                    break;
            }
        }
    }
}
