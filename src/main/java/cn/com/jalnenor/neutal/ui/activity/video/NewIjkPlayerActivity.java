/*
 * Plays a dash-camera video in one of two modes: a file streamed from the camera by URL (mode 0)
 * or a file already on the phone (mode 1). The user can download, trim, share or delete it.
 * initIntent fills the shared fields (URL, folder, file name, list index, mode) from the launching
 * Intent, and initPlayer, initVideoEdit and the action handlers read them. A state listener drives
 * the loading dialog and swaps the player backend when state 117 arrives. In mode 1 it also starts
 * the route map once playback reports state 3. Deletion sends a request chosen by the camera model
 * constant, then returns the file's list index to the caller with result code -8.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import cn.com.privemex.helper.AddressSetting;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.map.BaiduMap;
import cn.com.jalnenor.neutal.map.BoxMap;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.utils.DownloadUtils;
import cn.com.jalnenor.neutal.utils.edit.RxFFmpegUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadCallBack;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.dueeeke.videocontroller.NoDownloadStandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the fields below, the bound views are the player view, the back, share, delete and
 * download controls, the two map views (only one is shown per flavor) and the title text.
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {
    IjkVideoView videoView;
    RelativeLayout ijk_back,ijk_share;
    com.baidu.mapapi.map.MapView mMapView;
    private BaiduMap baiduMap;
    TextView tvPathName;
    TextImageView tivDownload;
    MapView mBoxMapView;
    private BoxMap boxMap;
    private GlobalProgressDialog mProgressBarDialog;
    /*编辑视频*/
    private String mVideoPath;
    /**
     * The trim marks hold "HH:mm:ss" strings; null means that mark is not set yet, and both are
     * cleared again after each trim attempt or a cancel.
     */
    private String mVideoStartTime = null, mVideoEndTime = null, mVideoTimeTitle = "StartTime：%s \n EndTime: %s";
    /**
     * Static, so it holds the mode of the most recently opened file: 0 for a camera file, 1 for a
     * local file. initIntent overwrites it on each launch and falls back to 0 when the extra is
     * absent.
     */
    public static int DEVICE_LOCAL ;
    private String mThumbnailUrl ;
    private String mFileUrl;
    private boolean mPlay = false;
    /**
     * Set in mode 0 when the URL contains "EMER" in any letter case.
     */
    private boolean isEmergency = false;
    private String mFile;
    private String mLocal;
    private String mFileName;
    /**
     * The file's position in the caller's list, sent back under "index" after a successful camera
     * delete.
     */
    private int mFileIndex;
    /**
     * Only filled in mode 1; share opens VideoShareActivity when this is at least 15 on Android M
     * or later.
     */
    private int mVideoTime;
    /**
     * True until the state listener has been added once, so that initPlayer running again after a
     * backend switch does not add it a second time.
     */
    private boolean isVideoMonitor = true;//视频监听
    /**
     * Starts true; the state listener sets it to false on state 117 and calls initPlayer again,
     * which then builds the Exo backend.
     */
    private boolean isVideoModel = true;//视频模式，true为Ijk播放器，false为Exo播放器

    /**
     * False marks a download aborted by onPause; onRestart shows the failure toast once and sets
     * it back to true.
     */
    private boolean isVideoDown = true;//视频下载或者缓存
    /**
     * Set true in onCompleted so that leaving the screen while the "saved" message is still
     * showing is not counted as a failure.
     */
    private boolean isDownloadSaved = false;
    /**
     * Player position in milliseconds at the first edit mark, compared with the position at the
     * second mark to decide which mark comes first.
     */
    private int videoTime = 0;
    /**
     * Reused list that carries the single file to delete for camera model 4.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    private RxFFmpegUtil mRxFFmpegUtil;
    Toolbar toolbar;
    RelativeLayout video_down, mVideoDel;
    TextImageView videoViewdown;
    private Repository repository = new Repository();
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; it runs
     * the heartbeat and the delayed dismiss of the download dialog.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The window flag and the view flag both stop the screen from sleeping during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.setKeepScreenOn(true);
        // For a camera file in the Ro folder the delete control is hidden, whatever the camera
        // model.
        if (DEVICE_LOCAL == 0) {
            if (mFile.equals("Ro")) {
                if (Constant.DASHCA_MODEL == 3 || Constant.DASHCA_MODEL == 2) {
                    mVideoDel.setVisibility(View.GONE);
                } else {
                    mVideoDel.setVisibility(View.GONE);
                }
            }
        }

        // The dialog's cancel callback stops the downloader and closes the dialog, so a cancelled
        // download ends without reaching onCompleted's saved message.
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .isWindowStatusBarColor(true)
                .build();
        mProgressBarDialog.setOnProgressDialog(() -> {
                    FileDownloader.exit();
                    mProgressBarDialog.dismiss();
                });
        initPlayer();

        initVideoEdit();
        //F500H 心跳保活机制(2s)
        if(!TextUtils.isEmpty(Constant.DF_SSID)&& Constant.DF_SSID.contains("F500H")){
            heartbeatInF500H();
        }
    }

    private void initIntent() {
        Intent extras = getIntent();
        Bundle bundle = getIntent().getExtras();
        if (extras != null) {
            DEVICE_LOCAL = extras.getIntExtra("arg_key_device",0);
            switch (DEVICE_LOCAL) {
                case 0:
                    mThumbnailUrl = extras.getStringExtra("arg_key_file_thumbnail_url");
                    mFileUrl = extras.getStringExtra("arg_key_file_browse_url");
                    mFile = extras.getStringExtra("arg_key_file_browse_file");
                    mLocal = extras.getStringExtra("arg_key_file_browse_local_file");
                    mFileName = extras.getStringExtra("arg_key_file_browse_name");  //下载文件名
                    mFileIndex = extras.getIntExtra("arg_key_file_browse_file_pos", 0);
                    // Mode 0 needs the browse URL extra, because it is read here before any null
                    // check.
                    if(mFileUrl.toUpperCase().contains("EMER")){
                        isEmergency = true ;
                    }
                    // This is the local folder for downloads of this file type, e.g. mFile "Movie"
                    // gives "<storage root>/Lingdu/Movie/". A file already present there is
                    // played instead of the URL, and it blocks a new download.
                    mVideoPath = ToolUtil.root_path + "/Lingdu/" + mFile + "/";
                    // The title shows the last part of the URL as worked out by
                    // DownloadUtils.fileName.
                    tvPathName.setText(DownloadUtils.fileName(mFileUrl));
                    mMapView.setVisibility(View.GONE);
                    mBoxMapView.setVisibility(View.GONE);
                    break;
                // Here mFileUrl is a path on the phone, not a network URL; the download control is
                // hidden and share is shown instead.
                case 1:
                    if (bundle != null) {
                        mFileUrl = bundle.getString("arg_key_file_browse_local");
                        mFile = extras.getStringExtra("arg_key_file_browse_file");
                        mVideoTime = bundle.getInt("arg_key_file_browse_videotime");
                    }
                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(DownloadUtils.fileName(mFileUrl));
                    // The map view used for the route depends on the build flavor, and the state
                    // listener builds the matching map class.
                    if (DashCamApplication.getFlavorChannel(this).equals("KaCam")) {
                        mMapView.setVisibility(View.GONE);
                        mBoxMapView.setVisibility(View.VISIBLE);
                    } else {
                        mMapView.setVisibility(View.VISIBLE);
                        mBoxMapView.setVisibility(View.GONE);
                    }
                    // Runs on a new thread because the ping blocks. It emits the "no network" text
                    // when there is no connection or the ping fails, and the subscriber shows it
                    // as a toast on the main thread. When the network is fine it only completes,
                    // so nothing is shown.
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        if (NetworkUtils.isConnected()) {
                            if (!NetworkUtils.isAvailableByPing("www.baidu.com")) {
                                emitter.onNext(getResources().getString(R.string.no_network));
                            }
                        } else {
                            emitter.onNext(getResources().getString(R.string.no_network));
                        }
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> ToastUtils.showToast(s));
                    break;
            }
        }
    }

    /**
     * Registers this activity on RxBus (unregistered in onDestroy) and then reads the Intent.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.get().register(this);
        initIntent();
        // If the file was already downloaded to the local folder, the download control is drawn in
        // the mask color as a sign that there is nothing left to fetch.
        if (ToolUtil.fileIsExists(mVideoPath + mFileName)) {
            tivDownload.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    @Override
    public int getLayoutId() {
        // The Mapbox instance is set up here, before the layout with the Mapbox MapView is
        // returned, because that SDK has to be initialized before a MapView is created.
        Mapbox.getInstance(this, getString(R.string.access_token));
        return R.layout.activity_new_ijkplayer;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback when the screen becomes visible again, paired with the pause in
        // onPause.
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows a failure toast once, after an earlier onPause aborted a download before it was
        // saved.
        if (!isVideoDown) {
            ToastUtils.showToast(R.string.album_download_failed);
            isVideoDown = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while the download progress is showing aborts the download.
        // Unless the file was already saved, isVideoDown is set to false so that onRestart can
        // report the failure.
        if (mProgressBarDialog.isShowing()) {
            FileDownloader.exit();
            mProgressBarDialog.dismiss();
            isVideoDown = isDownloadSaved;
        }
        if(videoView != null )
            videoView.pause();
    }

    /**
     * 在线视频编辑
     */
    private void initVideoEdit() {
        // The trim source is the playback URL passed through AddressSetting.url. The helper's
        // callbacks close the wait dialog and clear both marks so the next edit tap starts a new
        // range.
        mRxFFmpegUtil = new RxFFmpegUtil.Builder(this)
                .load(AddressSetting.url(mFileUrl)).build();
        mRxFFmpegUtil.setOnRxFFmpegCallback(new RxFFmpegUtil.OnRxFFmpegCallback() {
            @Override
            public void onComplete(String outPath) {
                WaitDialog.dismiss();
                ToastUtils.showToast(outPath);
                mVideoStartTime = null;
                mVideoEndTime = null;
                // Only a successful trim resumes playback; the error path below leaves the player
                // paused, as the confirm button left it.
                videoView.start();
            }

            @Override
            public void onCancel() {
                // Cancel only stops the FFmpeg run; the marks are cleared by the dialog's Cancel
                // button instead.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String message) {
                WaitDialog.dismiss();
                ToastUtils.showToast(message);
                mVideoStartTime = null;
                mVideoEndTime = null;
            }
        });
        // The first edit tap marks the start and the second marks the end. Later taps are ignored
        // until both marks are cleared, by a finished or failed trim or by Cancel. The "00:" prefix
        // turns a "mm:ss" value into the "HH:mm:ss" form parsed later, e.g. "01:30" becomes
        // "00:01:30".
        videoView.setVideoEdit(time -> {
            // Before Android M an edit tap only shows the not-supported toast and sets no mark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogHelper.d("ltnq seek", time);
                if (mVideoStartTime == null) {
                    mVideoStartTime = "00:" + time;
                    videoTime = (int) videoView.getCurrentPosition();
                } else if (mVideoEndTime == null) {
                    mVideoEndTime = "00:" + time;
                    // This puts the earlier time first. Example: the first mark is at 01:30
                    // (videoTime 90000 ms) and the second at 00:45 (45000 ms). 90000 is not less
                    // than 45000, so the dialog gets "00:00:45" as start and "00:01:30" as end.
                    if (videoTime < (int) videoView.getCurrentPosition()) {
                        LDDialogEdit(mVideoStartTime, mVideoEndTime);
                    } else
                        LDDialogEdit(mVideoEndTime, mVideoStartTime);
                }
            } else
                ToastUtils.showToast(R.string.note_not_support);
        });
    }

    /**
     * 视频编辑对话框
     *
     * @param st 开始时间
     * @param et 结束时间
     */
    private void LDDialogEdit(String st, String et) {
        // The confirm button pauses playback, shows the wait dialog and starts the trim. The
        // helper's callbacks then close the wait dialog and clear the marks.
        new LDDialog.Builder(this)
                .setTitle(getResources().getString(R.string.video_ijk_edittitle))
                .setContent(
                        String.format(getResources().getString(R.string.video_ijk_edittitle_starttime), st) + "\n" +
                                String.format(getResources().getString(R.string.video_ijk_edittitle_endtime), et))
                .setScreenWidthP(0.8f)
                .setRightButton(getResources().getString(R.string.cam_album_confirm), iDialog -> {
                    videoView.pause();
                    WaitDialog.show(this, getResources().getString(R.string.main_loading));
                    long st_time = DateUtil.getStringToDate(st, "HH:mm:ss");//开始时间
                    long et_time = DateUtil.getStringToDate(et, "HH:mm:ss");//结束时间
                    // Both strings are parsed with the same pattern, so their difference in
                    // milliseconds divided by 1000 is the clip length. Example: "00:00:45" to
                    // "00:01:30" gives 45000 ms, so 45 seconds.
                    long start_time = (et_time - st_time) / 1000;//时长，秒级别
                    String sb = DateUtil.convertSecondsToTimeVideo(start_time);//设置裁剪时间
                    // Output goes to the Movie folder when the file's folder name contains
                    // "Movie", and to the Ro folder otherwise.
                    String videoPath = mFile.contains("Movie") ? ToolUtil.root_path + "/Lingdu/Movie/" : ToolUtil.root_path + "/Lingdu/Ro/";
                    // The helper receives the start time as an "HH:mm:ss" string and the length
                    // formatted by DateUtil.convertSecondsToTimeVideo, not an end time.
                    mRxFFmpegUtil.showOnlineVideoEditor(videoPath, st, sb);
                    iDialog.dismiss();
                })
                .setLeftButton(getResources().getString(R.string.album_cancel), iDialog -> {
                    // Clearing both marks here lets the next edit tap begin a new range.
                    mVideoStartTime = null;
                    mVideoEndTime = null;
                    iDialog.dismiss();
                }).show();
    }

    /**
     * 播放器初始化
     */
    private void initPlayer() {
        //控制器
        NoDownloadStandardVideoController controller = new NoDownloadStandardVideoController(this);
        // isVideoModel picks the decoding backend. The IJK player is tried first, and state 117
        // from the listener switches to Exo and runs this method again.
        if (isVideoModel) {
            IjkPlayer player = new IjkPlayer(this);
            PlayerConfig config = new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(player)
                    .build();
            videoView.setPlayerConfig(config);
        } else {
            ExoMediaPlayer player = new ExoMediaPlayer(this);
            PlayerConfig config = new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(player)
                    .build();
            videoView.setPlayerConfig(config);
        }
        videoView.setVideoController(new NoDownloadStandardVideoController(this));
        // The flag is flipped after the first add, so the listener stays registered only once
        // across backend switches.
        if (isVideoMonitor) {
            videoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
            isVideoMonitor = !isVideoMonitor;
        }
        LogHelper.d("ltnq videourl", mFileUrl);
        switch (DEVICE_LOCAL) {
            case 0:
                //播放url视频
                if (ToolUtil.fileIsExists(mVideoPath + mFileName)) {
                    videoView.setUrl("file://" + mVideoPath + mFileName);
                    videoView.start();
                    controller.setVideoEdit(false);
                } else {
                    videoView.setUrl(mFileUrl);
                    videoView.start();
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                //播放本地视频
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + mFileUrl);
                videoView.start();
                controller.setVideoEdit(false);
                break;
        }
        videoView.setVideoController(controller);
    }

    /**
     * Reacts only to playback-state changes; the player-state callback is empty.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            //播放状态，主要是指播放器的各种状态
            LogHelper.d("ltnq playState", String.valueOf(playState));
            switch (playState) {
                // Both maps are destroyed and set to null, so a later state 3 builds new ones
                // instead of reusing them.
                case -1:
                    if (null != baiduMap) {
                        baiduMap.onDestroy();
                        baiduMap = null;
                    }
                    if (null != boxMap) {
                        boxMap.onDestroy();
                        boxMap = null;
                    }
                    WaitDialog.dismiss();
                    break;
                case 1:
                    WaitDialog.show(NewIjkPlayerActivity.this, getResources().getString(R.string.main_loading));
                    break;
                // The current player is released before initPlayer runs again with isVideoModel
                // false, which builds the Exo backend with the same URL choice as before.
                case 117://兼容Exo播放器
                    WaitDialog.dismiss();
                    isVideoModel = false;
                    videoView.release();
                    initPlayer();
                    break;
                case 2:
                    WaitDialog.dismiss();
                    break;
                case 3:
                    // The route map is shown only for local files. It is built with the file path
                    // and the player view on the first state 3, and later state-3 events call the
                    // no-argument setter on the existing map.
                    if (DEVICE_LOCAL == 1) {
                        if (DashCamApplication.getFlavorChannel(NewIjkPlayerActivity.this).equals("KaCam")) {
                            if (boxMap == null) {
                                boxMap = new BoxMap(mFileUrl);
                                boxMap.setBoxMap(NewIjkPlayerActivity.this, mBoxMapView, videoView);
                            } else
                                boxMap.setBoxMap();
                        } else {
                            if (baiduMap == null) {
                                baiduMap = new BaiduMap(mFileUrl);
                                baiduMap.setBaiduMap(NewIjkPlayerActivity.this, mMapView, videoView);
                            } else
                                baiduMap.setBaiduMap();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * ButterKnife binds these four view ids to this handler.
     */
    @OnClick({R.id.ijk_back, R.id.ijk_share, R.id.video_del, R.id.video_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_share:
                videoView.pause();
                mFileUrl.substring(mFileUrl.length() - 3).toUpperCase();
                // Long enough clips on Android M or later go to VideoShareActivity with the file
                // path. Otherwise the system share chooser is shown, with a content URI for the
                // file from FileUtil.getFileUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mVideoTime >= 15) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", mFileUrl);
                    startActivity(VideoShareActivity.class, intent);
                } else {
                    Share2 share2 = new Share2.Builder(this)
                            .setContentType("video/*")
                            .setShareFileUri(FileUtil.getFileUri(this, "video/*", new File(mFileUrl)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            .forcedUseSystemChooser(true)
                            .build();
                    share2.shareBySystem();
                }
                break;
            case R.id.video_del:
                initVideoDel();
                break;
            case R.id.video_down:
                initVideoDown();
                break;
        }
    }

    /**
     * 视频下载
     */
    private void initVideoDown() {
        videoView.pause();
        // A file that already exists in the local folder is not downloaded again; a toast reports
        // it instead.
        if (!ToolUtil.fileIsExists(mVideoPath + mFileName)) {
            isVideoDown = true;
            isDownloadSaved = false;
            // The preference holds the target path only while the download runs; onCompleted and
            // onError both remove it.
            DashCamApplication.preferencesUtil.setString("arg_key_dashcam_setting_video_down", mVideoPath + mFileName);
            // The progress dialog appears at 0 before the first progress callback, so the user
            // sees it at once.
            mProgressBarDialog.showProgress(0, R.string.main_loading, true);
            FileDownloader.downloadFile(mFileUrl, mVideoPath, mFileName, new DownloadCallBack() {
                @Override
                public void onProgress(int progress, long currentSize, long totalSize) {
                    mProgressBarDialog.showProgress(progress, R.string.Downloading, true);
                }

                @Override
                public void onCompleted(File file) {
                    DashCamApplication.preferencesUtil.remove("arg_key_dashcam_setting_video_down");
                    isDownloadSaved = true;
                    mProgressBarDialog.showProgress(100, R.string.album_download_saved, true);
                    // The dialog is closed 2 s later so the saved message stays readable. During
                    // that time isDownloadSaved is true, so onPause does not count it as a
                    // failure.
                    handler.postDelayed(() -> mProgressBarDialog.dismiss(), 2000);
                    //通知媒体库扫描新文件
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                }

                @Override
                public void onError(Throwable throwable) {
                    DashCamApplication.preferencesUtil.remove("arg_key_dashcam_setting_video_down");
                    mProgressBarDialog.dismiss();
                    ToastUtils.showToast(R.string.album_download_failed);
                }
            });
            //下载缩略图
            if (mFileName.contains(".TS") && !ToolUtil.fileIsExists(ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + mFileName + ".jpg")) {
                if (mThumbnailUrl != null) {
                    downImg(mThumbnailUrl, mFileName);
                }
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
        }
    }

    /**
     * 文件删除
     */
    private void initVideoDel() {
        switch (DEVICE_LOCAL) {
            case 1:
                // Local delete: the cached path is turned into the real file path before deleting.
                // The RxBus message with value 6 tells the local list to refresh, and the screen
                // then closes without a result.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.album_del_confirm));
                dialog.setPositiveButton(getResources().getString(R.string.album_del), (dialog1, which) -> {
                    ToolUtil.deleteFile(this, ToolUtil.cacheFilePath2RealFilePath(mFileUrl));
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
                    finish();
                });
                dialog.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                dialog.create().show();
                break;
            case 0:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(getResources().getString(R.string.album_del_undone));
                // Playback is stopped before the request, so the player is not reading a file the
                // camera is deleting.
                dialogBuilder.setPositiveButton(getResources().getString(R.string.album_del), (dialog12, which) -> {
                    videoView.pause();
                    videoView.stopPlayback();
                    switch (Constant.DASHCA_MODEL) {
                        case 1:
                            // Model 1 treats any response as success and returns the index with
                            // result code -8. Only a thrown error shows the failure toast.
                            RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class).setDel(mLocal)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(s -> {
                                        LogHelper.e("nq", String.valueOf(s));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("index", mFileIndex);
                                        setResult(-8, intent1);
                                        finish();
                                    }, throwable -> {
                                        LogHelper.e("nq", String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        case 2:
                            // Model 2 fully releases the player and waits 250 ms on the main
                            // thread before sending the delete command.
                            videoView.release();
                            SystemClock.sleep(250);//等待视频释放完成
                            RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class).getDel(1, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, mLocal)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(s -> {
                                        LogHelper.e("ltnq", String.valueOf(s));
                                        // A status of 0 means the camera deleted the file. The
                                        // result also carries mLocal so the caller can match the
                                        // entry.
                                        if (s.getStatus() == 0) {
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent1 = new Intent();
                                            intent1.putExtra("index", mFileIndex);
                                            intent1.putExtra("mLocal", mLocal);
                                            setResult(-8, intent1);
                                            finish();
                                        } else
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    }, throwable -> {
                                        LogHelper.e("ltnq", String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        case 3:
                            // For model 3 these three SSIDs use the delete call without escaping;
                            // other SSIDs send the same "del" command through getProperty.
                            if (Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S")
                                    || Constant.DF_SSID.equals("F500H")) {
                                RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class).delNoEscape("del", mLocal)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(s -> {
                                            LogHelper.e("nq", String.valueOf(s));
                                            videoView.pause();
                                            videoView.stopPlayback();
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent1 = new Intent();
                                            intent1.putExtra("index", mFileIndex);
                                            setResult(-8, intent1);
                                            finish();
                                        }, throwable -> {
                                            LogHelper.e("nq", String.valueOf(throwable));
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                        });
                            } else {
                                RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class).getProperty("del", mLocal)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(s -> {
                                            LogHelper.e("nq", String.valueOf(s));
                                            videoView.pause();
                                            videoView.stopPlayback();
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent1 = new Intent();
                                            intent1.putExtra("index", mFileIndex);
                                            setResult(-8, intent1);
                                            finish();
                                        }, throwable -> {
                                            LogHelper.e("nq", String.valueOf(throwable));
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                        });
                            }
                            break;
                        case 4:
                            mReady2DeleteList.clear();
                            mReady2DeleteList.add(mLocal);
                            // Model 4 deletes through the client manager, and a callback value of
                            // 1 counts as success. Any camera model not listed in this switch
                            // sends no request after confirming.
                            ClientManager.getClient().tryToDeleteFile(mReady2DeleteList, bigInteger -> {
                                if (bigInteger == 1) {
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("index", mFileIndex);
                                    setResult(-8, intent1);
                                    finish();
                                } else
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                            });
                            break;
                        case 5:
                            RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class).getProperty("del", mLocal)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(s -> {
                                        LogHelper.e("nq", String.valueOf(s));
                                        videoView.pause();
                                        videoView.stopPlayback();
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("index", mFileIndex);
                                        setResult(-8, intent1);
                                        finish();
                                    }, throwable -> {
                                        LogHelper.e("nq", String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                    }
                });
                dialogBuilder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                dialogBuilder.create().show();
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons on the toolbar color, with the content fitted inside the system
        // windows.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key tears down playback before finishing; all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                onDestroyVideo();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Each map that was built is destroyed here; they are only built in mode 1.
        if (null != baiduMap) {
            baiduMap.onDestroy();
        }
        if (null != boxMap) {
            boxMap.onDestroy();
        }
        RxBus.get().unRegister(this);
        // The listener is removed before the player is released, so the teardown does not trigger
        // map or dialog work from state changes.
        videoView.removeOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        onDestroyVideo();
        Log.d("test", "newijk onDestroy");
        //F500H 停止心跳
        if(!TextUtils.isEmpty(Constant.DF_SSID)&& Constant.DF_SSID.contains("F500H")){
            // Stops the self-reposting heartbeat so the handler no longer holds this activity. It
            // uses the same SSID test that started the heartbeat.
            handler.removeCallbacks(heartbeatRunnable);
        }
        // Last: the base class releases the bound views, which the steps above still use.
        super.onDestroy();
    }

    /**
     * Pause, stop and release run in this order to free the player; the null check lets it run
     * when the view is missing.
     */
    private void onDestroyVideo() {
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Saves the thumbnail as "<name>.jpg" under the lowercase "lingdu/thumbnail" folder. It uses
     * the library's own downloader class, not the imported FileDownloader used for the video, and
     * its listener ignores every event, so errors pass silently.
     */
    private void downImg(String url, String paths) {
        String rootpath = ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + paths + ".jpg";
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        com.liulishuo.filedownloader.FileDownloader.getImpl().create(AddressSetting.url(url))
                .setPath(rootpath)
                .setListener(listener)
                .start();
    }
    //每2秒向设备发送一次心跳命令
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            repository.getProperty("set", "StreamStatus", "ON", new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable e) {

                }

                @Override
                protected void onNextResponse(String property) {

                }
            });

            // 2秒后再次执行
            handler.postDelayed(this, 2000);
        }
    };
    private void heartbeatInF500H(){
        // The first heartbeat is posted to run at once; every later one follows every 2 s from
        // inside the Runnable.
        handler.post(heartbeatRunnable);
    }
}
