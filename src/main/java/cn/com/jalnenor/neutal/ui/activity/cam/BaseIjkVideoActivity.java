/*
 * Hosts playback of a video stream in an IjkPlayer-backed video view, alongside recording
 * indicators, a progress spinner, a cancellable progress dialog and a chronometer. After initView
 * sets the initial visibilities, initData reads the stream URL from the intent, registers with
 * RxBus, builds and starts the player through initVideo, then creates the dialog and preferences.
 * onStart starts the Wi-Fi monitor service. onPause stops and releases the player, and
 * initVideoStart restarts it with the same URL. Subclasses share the protected flags and fill in
 * the empty hooks.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.contract.cam.IjkVideoMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.widgets.dialog.DashProgressDialog;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract base acting as the presenter's view and as its own video state listener, which
 * initVideo registers.
 */
public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<IjkVideoMainContract.IjkVideoMainPresenter> implements IjkVideoMainContract.IIjkVideoMainView, OnVideoViewStateChangeListener {

    /**
     * View fields are assigned by BaseIjkVideoActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two calls.
     */
    IjkVideoView video_view;
    ProgressBar progress;
    ImageView ic_snapshot_img;
    RelativeLayout ijk_snap_shot;
    ImageView img_ijk_mode;

    RelativeLayout ijk_back;
    RelativeLayout ijk_settings;
    RelativeLayout ijk_gallery;
    RelativeLayout rl_mode;

    ImageView ijk_horizontal;
    AppBarLayout app_bar;
    View ijk_view;
    LinearLayout ijk_control;
    ImageView ijk_snap_img_start;
    ImageView ijk_snap_img_stop;
    RelativeLayout ijk_img_capture;

    ImageView img_ijk_switch;

    GifImageView gifImageView;
    TextView tv_rec;
    ImageView ijk_record;
    RelativeLayout ijk_rel_record;
    RelativeLayout ijk_img_sd;
    View ijk_view_top;
    FrameLayout frameLayout;
    SurfaceView vlc_video;
    Chronometer mTimer;
    RelativeLayout captureRL_horizontal;
    LinearLayout ijk_switch;
    protected GlobalProgressDialog mProgressBarDialog;

    protected PreferencesUtil preferencesUtil;

    protected HiViewModel model;
    protected int mTime = 5;
    protected int mTime_ = 1;
    protected boolean mMode = true;
    protected boolean SNAP_SHOT = true;
    protected String mFileUrl;
    protected String isStatus;
    protected boolean isFullscreen = true;
    protected boolean isVideoError = true;
    /**
     * setVideoStatus sets this to false whenever the status is anything other than "1".
     */
    protected boolean isRecord = true;
    protected boolean isUrgent = false;
    protected boolean isVideoRecord = false;
    /**
     * Starts true and initVideo flips it to false once the listener is added, so later initVideo
     * calls skip re-registration.
     */
    protected boolean isVideoMonitor = true;
    protected boolean isChangeVideo = false;
    protected boolean mNovaRecord = true;
    protected int posion_l = 0;
    /**
     * Time of the last accepted click in milliseconds; 0 at first, so the first click always
     * passes isFastClick.
     */
    protected long mLastClickTime;

    protected Repository repository = new Repository();

    /**
     * Holds the layout-params height of frameLayout, which may be a negative constant such as
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels.
     */
    protected int screenHeight = 0;

    @Override
    public BasePresenter initPresenter() {
        return IjkVideoMainPresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        screenHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        // Hides the alternative SurfaceView so that only the Ijk video view is on screen.
        vlc_video.setVisibility(View.GONE);
    }

    protected void initVideo() {
        // Shows the spinner and hides the horizontal button while the stream is loading.
        ShowProgressView();
        IjkPlayer player = new IjkPlayer(this);
        // Player options come from the global singleton, so every screen built on this base shares
        // them.
        player.setPlayerOptionSet(GlobalVariables.getInstance().getPlayerOptionSet());
        // Renders through a SurfaceView and uses the configured IjkPlayer instead of a default
        // player.
        PlayerConfig config = new PlayerConfig.Builder().usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build();
        video_view.setPlayerConfig(config);
        video_view.setUrl(mFileUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // Register the state listener only once
        if (isVideoMonitor) {
            video_view.addOnVideoViewStateChangeListener(BaseIjkVideoActivity.this);
            isVideoMonitor = !isVideoMonitor;
        }
    }

    protected void initVideoShot() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Matched by unRegister in onDestroy.
        RxBus.get().register(this);
        // getStringExtra returns null when the extra is absent.
        mFileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initVideo();
        // Must run before stopProgressBarDialog is used, because that method dereferences
        // mProgressBarDialog without a null check.
        initProgressBarDialog();
        preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(), true);
    }

    /**
     * This and the following init hooks do nothing here; subclasses override the ones they need.
     */
    protected void SwitchScreen() {
    }

    protected void initBack() {
    }

    protected void initCapture() {
    }

    protected void initGallery() {
    }

    protected void initMode() {
    }

    protected void initRecord() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the service gets a start request each time the screen becomes
        // visible.
        initStartService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is torn down on every pause, so resuming playback needs initVideoStart.
        video_view.stopPlayback();
        video_view.release();
    }

    protected void initVideoStart() {
        // Without a URL, playback is not restarted and the view stays as it is.
        if (mFileUrl != null) {
            video_view.setUrl(mFileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    protected void initStartService() {
        Intent startIntent = new Intent(this, WiFiMonitorService.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android O, a background-start restriction applies, so the service is started as a
        // foreground service; it must then call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
    }

    protected void ShowDashProgressDialog(String status) {
        DashProgressDialog.showLoading(this, status, false);
    }

    public void initProgressBarDialog() {
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(2)
                .isWindowStatusBarColor(true)
                .build();
        // Cancelling the dialog first drops the repository's pending subscriptions, then closes
        // the dialog.
        mProgressBarDialog.setOnProgressDialog(() -> {
            repository.unSubscribe();
            mProgressBarDialog.dismiss();
        });
    }

    /**
     * 停止进度条
     */
    protected void stopProgressBarDialog() {
        if (mProgressBarDialog.isShowing())
            mProgressBarDialog.dismiss();
    }

    @Override
    public void setVideoStatus(String status) {
        // status must be non-null; "1" shows the recording indicators, and any other value hides
        // them and clears isRecord.
        if (status.equals("1")) {
            ShowPlayStatus();
        } else {
            isRecord = false;
            HidePlayStatus();
        }
    }

    @Override
    public void stopDialog() {

    }

    @Override
    public void setSetting() {
    }

    @Override
    public void showGallery() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showSnapshot() {
    }

    /**
     * Shows or hides the app bar and both overlay views together.
     */
    protected void setVideoVisibility(int Visibility){
        app_bar.setVisibility(Visibility);
        ijk_view.setVisibility(Visibility);
        ijk_view_top.setVisibility(Visibility);
    }

    protected void ShowProgressView() {
        // The guard leaves repeated calls without effect once the spinner is already visible.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    protected void HideProgressView() {
        // Mirror of ShowProgressView; it swaps back only if the spinner is visible.
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    protected void ShowPlayStatus() {
        // Recording state: the stop icon, capture control, GIF and label are shown, and the start
        // icon is hidden.
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    protected void HidePlayStatus() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    /**
     * Stops the service that onStart starts.
     */
    protected void onStopService() {
        Intent stopIntent = new Intent(this, WiFiMonitorService.class);
        stopService(stopIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player may already have been released in onPause; it is released here again on
        // teardown.
        video_view.release();
        RxBus.get().unRegister(this);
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

    protected void timerStart(int duration) {
        // Backdates the base by duration seconds so the display starts at that value; for duration
        // 5 the base is 5000 ms before now and the display shows 00:05. duration must stay below
        // 2147484 for the int product to fit.
        mTimer.setBase(-duration * 1000 + SystemClock.elapsedRealtime());
        mTimer.start();
    }

    protected void timerStop() {
        mTimer.stop();
    }

    @Override
    protected boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - mLastClickTime;
        // A click within 1.5 s of the last accepted one is ignored and not recorded
        if (0 < elapsed && elapsed < 1500) {
            return true;
        }
        mLastClickTime = currentTimeMillis;
        return false;
    }

}
