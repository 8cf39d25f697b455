/*
 * Shows a dashcam's live video stream and the controls around it: record, mic, photo/video mode,
 * picture-in-picture, resolution, album and settings. On start it plays the URL passed in the
 * intent through an Ijk-backed video view. It then chains four camera requests (all settings,
 * resolution list, current state, clock sync), whose replies fill the shared settings list, the
 * preferences and the resolution labels. Each button sends one command through Repository and
 * updates widgets, the recording chronometers and a repeating RxJava loop countdown as replies
 * return. Camera notifications arrive as XML on the RxBus and are turned into NovaHandler
 * messages, and a bound WiFi monitor service can raise a dialog that closes the page.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.nova.SocketAccept;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.utils.NovaCamSettingUtil;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.StringUtils;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Listens to the video view so play states drive the progress image, the loading dialog and
 * restart-on-error, and implements the WiFi monitor callback so the bound service can raise the
 * exit dialog.
 */
public class LiveNovaActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener, WiFiMonitorService.Callback {


    /**
     * Mic label in the landscape controls; its left drawable and text colour are toggled together
     * with ijk_voice in initVideoMic, in its error rollback and in NovaHandler cases 4 and 5.
     */
    @BindView(R.id.mic_image)
    TextImageView mMicImage;


    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCam;
    @BindView(R.id.cv_switch)
    CardView mSwitch;
    @BindView(R.id.cv_voice)
    CardView mVoice;
    @BindView(R.id.cv_record)
    CardView mRecord;
    @BindView(R.id.cv_pip)
    CardView mPicInPic;
    @BindView(R.id.tv_live_name_dash)
    TextImageView mTvLiveText;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    /**
     * Portrait recording chronometer; timerStart moves its base back by the recorded seconds so it
     * shows time already recorded, and timerStop resets it to zero.
     */
    @BindView(R.id.tv_live_time)
    Chronometer mTimer;
    // 横屏时间
    @BindView(R.id.tv_live_time_v)
    Chronometer mLiveVideoTimeH;
    /**
     * Shows the display label of the current 2002 resolution index; queryCurrentState and
     * setMovieRecSize always write it together with tvRes.
     */
    @BindView(R.id.tv_resolution_text)
    TextView mResolutionText;
    @BindView(R.id.cv_resolution)
    CardView mResolution;
    @BindView(R.id.tv_dash_resolution)
    TextView tvRes;
    @BindView(R.id.live_record_v)
    LinearLayout mLiveRecordH;
    @BindView(R.id.setting)
    LinearLayout mSettings;
    /**
     * Progress image shown by ShowProgressView while the stream starts or the resolution changes,
     * and hidden when the player reaches play state 3.
     */
    @BindView(R.id.iv_progress)
    ImageView mProgress;

    @BindView(R.id.ll_set_devices_live)
    LinearLayout mVertical;
    /**
     * Live player; it is released in onPause, in initMode and on play errors, and restarted by
     * initVideoStart or initVideo.
     */
    @BindView(R.id.ijk_playerView_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.ijk_img_sd_devices_live)
    TextImageView ijk_img_sd;   //SD卡状态
    @BindView(R.id.ijk_video_img_voice_devices_live)
    TextImageView ijk_voice;    //声音
    @BindView(R.id.ijk_video_img_record_devices_live)
    TextImageView ijk_record;   //开始录像
    @BindView(R.id.tv_devices_name_devices_live)
    TextImageView tvDevicesName;
    /**
     * Its portrait layout height is captured into screenHeight in initView and restored when
     * SwitchScreen leaves full screen.
     */
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;
    @BindView(R.id.cl_control_v_devices_live)
    ConstraintLayout clControlV;   //录像时的竖屏控件
    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout llControlH;    //录像时的横屏控件
    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout clControlH;    //录像时的横屏控件

    @BindView(R.id.cl_control_devices_live)
    ConstraintLayout cl_title_devices_live; // 录像标题行
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout llControlV;   //竖屏控件
    @BindView(R.id.iv_play_devices_live)
    ImageView ivPlay;   //播放图标
    @BindView(R.id.ijk_record_gif_v_devices_live)
    GifImageView gifImageView; //播放状态的GIF
    @BindView(R.id.ijk_record_gif_h_devices_live)
    GifImageView gifImageViewH; //横屏的播放状态的GIF


    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;  // 竖屏图标

    LinearLayout liveSnapshot;


    public static String Remain_TF;
    private static final String TAG = "LiveNovaActivity";

    /**
     * Stream URL from the intent extra; initVideoStart does nothing while it is null.
     */
    private String mFileUrl;
    // 全屏切换
    private boolean is_full_screen = true;

    /**
     * NovaHandler built in initView; it receives camera status codes from rxBusEvent and the
     * one-second delayed loop start, and onDestroy and the back key clear whatever is still
     * queued.
     */
    private Handler mHandler;
    // WiFiMonitorService 相关属性
    private WiFiMonitorService wiFiMonitorService;
    /**
     * Set when initStartService binds and cleared after unbinding in onStopService or onDestroy,
     * so onStart binds at most once per connection.
     */
    private WifiServiceConn serviceConn;

    /**
     * Holds each current-state status under its command number as key, for example "2003" for the
     * loop length, "2002" for the resolution index and "3028" for PIP; extractVideoLoopSeconds and
     * initPIP read from it.
     */
    PreferencesUtil preferencesUtil;
    private Repository repository = new Repository();

    /**
     * Parallel lists from the current-state reply: getStatus at position i is the status of the
     * command at getCmd position i. Both stay null until the first reply arrives.
     */
    private List<Integer> getCmd;
    private List<String> getStatus;
    // 开启录像
    private boolean isRecord = true;
    /**
     * Seconds already recorded in the current segment, as reported by MOVIE_RECORDING_TIME; used
     * as the chronometer offset and subtracted from mLoopTime to get the remaining countdown.
     */
    private int mHaveTime = 0;
    // 录像已开启
    private boolean isVideo = false;
    // 录像状态标记，如 noRecording
    private String isVideoState;
    // 循环录像计时
    private Disposable disposable;
    // 分辨率
    private String[] displayResolutions;
    private List<String> IndexList = new ArrayList<>();
    private int isResolution = 0;


    // 横竖屏状态栏
    private ImmersionBar mImmersionBar;
    // 首次监控
    private boolean is_first_live = true;

    /**
     * Portrait height of the player frame; 0 means it was not captured, and then leaving full
     * screen keeps the current size.
     */
    private int screenHeight = 0;
    /**
     * True while the control bar sits in place; initStatusBar flips it each time it slides a bar
     * out or back. One flag serves both the portrait and the landscape bar.
     */
    private boolean isVideoStatus = true;

    /**
     * Loop length in seconds from extractVideoLoopSeconds; 0 means looping is off, and LoopTime's
     * completion then does not start another countdown.
     */
    private int mLoopTime = 0;
    // 是否支持指令 1002
    private boolean has_1002 = false;


    // 是否支持 画中画
    private boolean has_dash_pip = false;
    // 是否支持 分辨率
    private boolean has_dash_res = false;

    // 麦克风是否打开
    private boolean has_nova_mic = true;

    /**
     * Portrait resolution menu; kept so a second tap while it is showing dismisses it instead of
     * opening another.
     */
    private BasePopupView mBasePopupView;
    /**
     * Subscription of the initNovaCam chain; initBack and onDestroy dispose it so late replies
     * stop driving the chain.
     */
    private Disposable multiDisposable;


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Registers for RxBus delivery to rxBusEvent; onDestroy unregisters, and the two calls
        // must stay paired.
        RxBus.get().register(this);
        preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(),true);

        // A stored value of 1 or 2 sets bAPPVerSion to true; any other value leaves it as it was
        // rather than resetting it to false.
        int Domestic = preferencesUtil.getInt("Domestic", 0);
        if (Domestic == 1 || Domestic == 2) {
            Constant.bAPPVerSion = true;
        }

        Intent intent = getIntent();
        // Both extras may be absent; isVideoState is only compared against "noRecording" in
        // queryCurrentState, which then clears it.
        mFileUrl = intent.getStringExtra("arg_key_file_browse_url");
        isVideoState = intent.getStringExtra("arg_key_video_state");

        // 播放地址
        initVideo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any switch to full screen, because SwitchScreen overwrites this height with
        // MATCH_PARENT and needs the portrait value to restore it.
        screenHeight = fl_ijk_device_live.getLayoutParams().height;
        mHandler = new NovaHandler(this);

        // Starts with PIP disabled; querySettings enables it again only if the camera's settings
        // list contains command 3028.
        disablePip();
        // 连接之后查询摄像机的设置项、分辨率和当前状态
        initNovaCam();

        tvDevicesName.setText(Constant.DF_SSID);

        //打开页面默认状态
        ijk_img_sd.setText(Constant.isDashCamSD ? "SD卡" : "无SD卡");
        // Shows the recording indicator whenever an SD card is present; the 2001 status in the
        // current-state reply later confirms or clears it.
        isPlayStatus(Constant.isDashCamSD);
        if (!Constant.isDashCamSD) {
            mSwitch.setEnabled(false);
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
        // With isVideo false, play state 3 loads the flash GIF only in video mode until
        // setVideoDashCam confirms a recording start.
        isVideo = false;
        initVideoStart();

        // After one second, by which time the recording-time reply may have set mHaveTime, the
        // countdown starts for the rest of the loop. Example: a "3MIN" option gives mLoopTime 180,
        // and with mHaveTime 45 the countdown runs 135 seconds; it is skipped when not recording
        // or when either value is 0.
        mHandler.postDelayed(() -> {
            mLoopTime = extractVideoLoopSeconds();
            if (isRecord && mHaveTime > 0 && mLoopTime > 0) {
                LogHelper.d("刚进入时开始循环");
                LoopTime(mLoopTime - mHaveTime);
            }
        }, 1000);
    }

    /**
     * Builds a new player and starts the stream; it also runs on every play error, so each error
     * triggers a fresh attempt on the same URL.
     */
    protected void initVideo() {
        ShowProgressView();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        // The SSID "DNT308" gets its own player option set, while the global option set is Novatek
        // in both branches.
        if (Constant.DF_SSID.equals("DNT308")) {
            ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MS_WIFI_DNT308);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Novatek);
        } else {
            ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Novatek);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Novatek);
        }
        // Renders through a SurfaceView with the Ijk player built above as the media player.
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.setUrl(mFileUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // The state listener is attached only on the first build, so the retries from the error
        // state do not add this activity again.
        if (is_first_live) {
            video_view.addOnVideoViewStateChangeListener(this);
            is_first_live = !is_first_live;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        initStartService();
        queryCurrentState(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initVideoStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (disposable != null) disposable.dispose();
        if (multiDisposable != null) multiDisposable.dispose();
        // Guarded because initBack may already have unbound the service and cleared the field.
        if (serviceConn != null) {
            unbindService(serviceConn);
            serviceConn = null;
        }
    }


    /**
     * Marks PIP as supported, enables the PIP card and switches both camera icons and the label to
     * their red look.
     */
    private void enablePip() {
        // 支持画中画
        Log.d(TAG, "enablePip()");
        has_dash_pip = true;
        mPicInPic.setEnabled(true);
        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
        ivSwitchCam.setImageDrawable(getDrawable(R.drawable.devices_live_cam_f_red));
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_red);
        mTvLiveText.setTextColor(getResources().getColor(R.color.red_live));

    }

    /**
     * Reverse of enablePip: PIP flag off, card disabled, gray icons and mask-coloured label.
     */
    private void disablePip() {
        // 不支持画中画
        Log.d(TAG, "disablePip()");
        ivSwitchCam.setImageDrawable(getDrawable(R.drawable.devices_live_cam_f_gray));
        has_dash_pip = false;
        mPicInPic.setEnabled(false);
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_gray);
        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
    }

    /**
     * First step of the setup chain: requests every setting item and stores the list where the
     * later steps and the PIP lookups read it.
     */
    private void querySettings(Emitter<Void> emitter) {
        repository.getSetting(1, Constant.Cmd.GET_ALL_SETTING, "all", new BaseCallBack<NovaCamBean>() {
            @Override
            protected void onNextResponse(NovaCamBean novaCamBean) {
                LogHelper.d( "************************ 1 ************************");
                // 所有的设置项
                DashCamApplication.mCamSetting = novaCamBean.getItem();

                // 接收到命令 3031
                disablePip();
                // 先找index，再做处理
                for (NovaCamSettingBean setting : novaCamBean.getItem()) {
                    // Collects every option index of command 3028 across all its menus into
                    // IndexList, which is only appended to and so grows on repeated replies.
                    if (setting.getCmd() == 3028) {
                        for (NovaCamSettingListBean menu : setting.getMenu()) {
                            for (NovaCamSettingItemBean option : menu.getOption()) {
                                IndexList.add(option.getIndex().toString());
                            }
                        }
                    }
                }

                // Second pass over the same items: 3028 enables PIP and 2002 marks resolution as
                // supported and enables the resolution card.
                for (NovaCamSettingBean setting : novaCamBean.getItem()) {
                    // PIP
                    if (setting.getCmd() == 3028) {
                        enablePip();
                    }
                    // resolution
                    if (setting.getCmd() == 2002) {
                        has_dash_res = true;
                        mResolution.setEnabled(true);
                    }
                }
                // Completing the emitter is what lets concat subscribe to the resolution query; an
                // error instead ends the whole chain.
                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.e(TAG, "查询设置项: " + throwable.getMessage());
                emitter.onError(throwable);
            }
        });
    }

    /**
     * Second step of the chain: fetches the camera's resolution list and turns it into a synthetic
     * 2002 setting for the settings list.
     */
    private void queryResolutions(Emitter<Void> emitter) {
        repository.getResolution(1, 3030, new BaseCallBack<CamResolutionBean>() {
            @Override
            protected void onNextResponse(CamResolutionBean camResolutionBean) {
                LogHelper.d("************************ 2 ************************");
                // 生成分辨率设置项 2002
                NovaCamSettingBean last = new NovaCamSettingBean();
                last.setName("MOVIE_SIZE");
                last.setCmd(2002);
                List<NovaCamSettingListBean> menus = new ArrayList<>();
                NovaCamSettingListBean menu = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> options = new ArrayList<>();

                // 分辨率列表
                List<DashCamResolutionListBean> dashCamResolutionListBeans = GlobalVariables.getInstance().getDashCamResolutionListBeans();
                // The shared list is cleared and refilled in place, so every holder of this list
                // sees the new entries.
                dashCamResolutionListBeans.clear();
                dashCamResolutionListBeans.addAll(camResolutionBean.getItem());
                // displayResolutions is parallel to the shared list: entry j of both describes the
                // same resolution, which queryCurrentState, getResolutionCheckedPosition and
                // setMovieRecSize rely on.
                displayResolutions = new String[camResolutionBean.getItem().size()];
                for (int i = 0; i < camResolutionBean.getItem().size(); i++) {
                    DashCamResolutionListBean item = dashCamResolutionListBeans.get(i);
                    // Label is size plus "P" plus frame rate, with "*" turned into "x": size
                    // "1920*1080" and rate "30" give "1920x1080 P30". Sizes starting with "FHD"
                    // use the item's name instead.
                    displayResolutions[i] = String.format("%s P%s", item.getSize(), item.getFrameRate());
                    if (item.getSize().startsWith("FHD")) {
                        displayResolutions[i] = item.getName();
                    }
                    displayResolutions[i] = displayResolutions[i].replace("*", "x");

                    NovaCamSettingItemBean option = new NovaCamSettingItemBean();
                    // Each option's id is size and frame rate joined by a space, and its index is
                    // parsed as an int, so a non-numeric index throws inside this callback.
                    option.setId(item.getSize() + " " + item.getFrameRate());
                    option.setIndex(Integer.parseInt(camResolutionBean.getItem().get(i).getIndex()));
                    options.add(option);
                }
                menu.setOption(options);
                last.setMenu(menus);
                menus.add(menu);

                // 查询当前状态的分辨率是否已经添加了 2002，如果没有，将刚生成的对象加入
                boolean match = DashCamApplication.mCamSetting.stream().filter(setting -> String.valueOf(setting.getCmd()).equals("2002")).findFirst().isPresent();
                LogHelper.d("hasResolution:" + match);
                if (!match) {
                    DashCamApplication.mCamSetting.add(0, last);
                }

                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.e(TAG, "查询分辨率列表: " + throwable.getMessage());
                emitter.onError(throwable);
            }
        });
    }

    /**
     * Turns the stored 2003 status into loop seconds. It finds the 2003 option with that index and
     * parses the digits before "MIN" in its id, then multiplies by 60; an id of "5MIN" gives 300.
     * It returns 0 for an empty status, a missing option, an id without "MIN" or a non-numeric
     * prefix. The stored status itself must be an integer string.
     */
    private int extractVideoLoopSeconds() {
        String loop = preferencesUtil.getString("2003", "1");
        if (StringUtils.isEmpty(loop))
            return 0;
        final int cur = Integer.parseInt(loop);
        NovaCamSettingItemBean opt = NovaCamSettingUtil.findOption(DashCamApplication.mCamSetting, 2003, cur);
        if (opt == null)
            return 0;
        // 提取前缀
        int p = opt.getId().indexOf("MIN");
        if (p < 0) {
            return 0;
        }
        String number = opt.getId().substring(0, p);
        int result = 0;
        try {
            result = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result * 60;
    }

    /**
     * Third step of the chain and also the onStart refresh. It replaces getCmd and getStatus and
     * saves every pair to preferences. It then applies the recording (2001), resolution (2002),
     * loop (2003) and mic (2007) statuses to the widgets.
     */
    private void queryCurrentState(Emitter<Void> emitter) {
        repository.getSetting(1, Constant.Cmd.GET_CURRENT_STATE, new BaseCallBack<NovaCamGetBean>() {
            @Override
            protected void onNextResponse(NovaCamGetBean camGetBean) {
                LogHelper.d("************************ 3 ************************");
                LogHelper.d( "****** queryCurrentState ******");
                getCmd = camGetBean.getCmd();
                getStatus = camGetBean.getStatus();
                // has_1002 stays true once seen; initMode refuses to switch modes while it is
                // false.
                for (Integer cmd : getCmd ) {
                    if (cmd == 1002) {
                        has_1002 = true;
                        break;
                    }
                }

                for (int i = 0; i < getCmd.size(); i++) {
                    preferencesUtil.setString(getCmd.get(i).toString(), getStatus.get(i));
                    if (getCmd.get(i) == 2001) {
                        // 获取录像状态
                        LogHelper.d( "****** 2001 ******");
                        // 获取当前是否正在录像
                        if (getStatus.get(i).equals("1")) {
                            LogHelper.d( "****** 2001 isPlayStatus ******");
                            isPlayStatus(true);
                            initRecordTime();
                        } else {
                            isRecord = false;
                            HidePlayStatus();
                        }
                    }

                    if (getCmd.get(i) == 2002) {
                        // 获取当前的分辨率
                        String index = getStatus.get(i);
                        // 先找index，再做处理
                        String myResolution = "";
                        List<DashCamResolutionListBean> dashCamResolutionListBeans =
                                GlobalVariables.getInstance().getDashCamResolutionListBeans();
                        // Maps the camera's index to a label by position in the shared list. The
                        // label stays "" if no index matches or displayResolutions is not built
                        // yet, as when the onStart refresh answers before the resolution step.
                        for (int j = 0; j < dashCamResolutionListBeans.size(); j++) {
                            if (dashCamResolutionListBeans.get(j).getIndex().equals(index)) {
                                myResolution = displayResolutions != null ? displayResolutions[j] : "";
                                break;
                            }
                        }
                        mResolutionText.setText(myResolution);
                        tvRes.setText(myResolution);
                    }

                    // 获取设置的录像循环时间，如果循环时间=0是关闭状态不执行循环
                    if (getCmd.get(i) == 2003) {
                        mLoopTime = extractVideoLoopSeconds();
                        LogHelper.d(TAG,   "********* getStatus.get(i): " + getStatus.get(i));
                        LogHelper.d(TAG,   "********* mLoopTime: " + mLoopTime);
                        // When the page was opened with "noRecording" and an SD card is present,
                        // recording is started and the loop countdown begins. isVideoState is then
                        // cleared so later refreshes do not start it again.
                        if (Constant.isDashCamSD && "noRecording".equals(isVideoState)) {
                            setVideoDashCam(1, true);
                            if (mLoopTime > 0) {
                                LogHelper.d( "CurrentState时开始循环");
                                LoopTime(mLoopTime);
                            }
                            isRecord = true;
                            isVideoState = null;
                        }
                    }

                    // read to set mic icon
                    if (getCmd.get(i) == 2007) {
                        // Only "1" counts as mic on; any other status shows the gray mic and
                        // clears has_nova_mic.
                        if (getStatus.get(i).equals("1")) {
                            has_nova_mic = true;
                            ijk_voice.setTextColor(getResources().getColor(R.color.red_live));
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                            Log.d("test", "888888");
                        } else {
                            // "0" or default
                            has_nova_mic = false;
                            ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                            Log.d("test", "7777");
                        }
                    }
                }
                // onStart 中调用时没有 emitter
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.e(TAG, "查询当前状态: " + throwable.getMessage());
                if (emitter != null) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Last step of the chain: sends TimeUtil.settingdate() with MOVIE_SETTING_DATE so the camera
     * clock follows the phone. A failure also completes, so it never reports an error to the
     * chain.
     */
    private void syncTime(Emitter<Void> emitter) {
        repository.getDel(1, Constant.Cmd.MOVIE_SETTING_DATE, TimeUtil.settingdate(), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                Log.d("test", "自动同步时间  " + camListCmdBean.toString());
                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Log.d("test", "自动同步时间  错误" + throwable.getMessage());
                emitter.onComplete();
            }
        });
    }

    /**
     * 连接摄像机后首先查询所有的配置项，再查询分辨率列表，再查询当前状态
     */
    private void initNovaCam() {
        // Each Observable.create wraps one callback-based request, and its emitter is completed or
        // failed from inside that request's callback.
        List<Observable<Void>> list = new ArrayList<>();
        Observable<Void> o1 = Observable.create(this::querySettings);
        Observable<Void> o2 = Observable.create(this::queryResolutions);
        Observable<Void> o3 = Observable.create(this::queryCurrentState);
        list.add(o1);
        list.add(o2);
        list.add(o3);
        list.add(Observable.create(this::syncTime));
        // The three queries, then the time sync, run strictly one after another because concat
        // subscribes to the next only after the previous emitter completes, and each completes
        // only from its network callback. The order matters: queryResolutions reads and extends
        // DashCamApplication.mCamSetting filled by querySettings, and queryCurrentState maps the
        // 2002 status through displayResolutions built by queryResolutions. An error from any step
        // ends the chain, so the later queries are skipped.
        multiDisposable = Observable.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {}, throwable -> Log.e(TAG, "初始化查询: " + throwable.getMessage()));
    }

    @OnClick({R.id.cl_cap_devices_live, R.id.ll_cap_h_devices_live, R.id.cv_album_devices_live,
            R.id.cv_cam_devices_live, R.id.iv_cam_devices_live,
            R.id.cv_mic_devices_live, R.id.ll_mic_v_devices_live,
            R.id.cv_mode_devices_live, R.id.iv_mode_devices_live,
            R.id.cv_play_devices_live, R.id.ll_play_v_devices_live,
            R.id.cv_resolution_devices_live, R.id.ll_res_devices_live,
            R.id.fl_ijk_device_live, R.id.ll_back_devices_live,
            R.id.ll_back_full_devices_live, R.id.ll_full_devices_live, R.id.ll_set_devices_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_devices_live: // 返回
                initBack();
                break;
            case R.id.ll_back_full_devices_live: // 切屏
            case R.id.ll_full_devices_live:
                SwitchScreen();
                break;
            case R.id.cv_mode_devices_live: // Mode
            case R.id.iv_mode_devices_live:
                initMode();
                break;
            case R.id.cv_resolution_devices_live: // 分辨率
            case R.id.ll_res_devices_live:
                if (isFastClick()) return;
                initSwitchResolution();
                break;
            case R.id.fl_ijk_device_live:
                // Tapping the video frame slides the control bar of the current orientation out or
                // back.
                initStatusBar();
                break;
            case R.id.ll_set_devices_live: // 设置
                if (isFastClick()) return;
                setSetting();
                break;
            case R.id.cv_mic_devices_live: // 声音
            case R.id.ll_mic_v_devices_live:
                initVideoMic();
                break;
            case R.id.cv_play_devices_live: // 开始录像
            case R.id.ll_play_v_devices_live:
                if (isFastClick()) return;
                initVideoRecord();
                break;
            case R.id.cv_album_devices_live: // 相册
                if (isFastClick()) return;
                initGallery();
                break;
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live: // 拍照
                if (isFastClick()) return;
                initCapture();
                break;
            case R.id.cv_cam_devices_live: // Cam
            case R.id.iv_cam_devices_live:
                // 画中画
                initPIP();
                break;
        }
    }

    /**
     * 更新 getCmd 和 getStatus 数组中的命令状态
     *
     * @param cmd   命令
     * @param value 状态值
     */
    final void updateCmdStatus(int cmd, String value) {
        for (int i = 0; i < getCmd.size(); i++) {
            if (getCmd.get(i) == cmd) {
                getStatus.set(i, value);
                break;
            }
        }
    }

    /**
     * Lists the PIP options and sends the chosen one as command 3028. It works only after
     * querySettings found 3028; otherwise it shows a not-supported toast.
     */
    private void initPIP() {
        // 画中画
        if (has_dash_pip) {
            final int command = 3028;
            List<NovaCamSettingItemBean> options =
                    NovaCamSettingUtil.findOptions(DashCamApplication.mCamSetting, command);
            String[] pips = new String[options.size()];
            int i = 0;
            // Each label comes from a string resource named "pip_" plus the option id; when no
            // such resource exists, getIdentifier returns 0 and the raw id is shown.
            for (NovaCamSettingItemBean item : options) {
                String label = item.getId();
                String name = String.format("pip_%s", item.getId());
                int display = getResources().getIdentifier(name, "string", getPackageName());
                if (display > 0)
                    label = getResources().getString(display);
                pips[i++] = label;
            }

            // The stored 3028 status (default "0") is an option index; findOptionPosition turns it
            // into a list position for the checked row, and findOptionIndex turns the tapped
            // position back into an index.
            int curValue = Integer.parseInt(preferencesUtil.getString(Integer.toString(command), "0"));
            final int cur = NovaCamSettingUtil.findOptionPosition(DashCamApplication.mCamSetting, command, curValue);
            new XPopup.Builder(this)
                    .maxWidth(800)
                    .asCenterList(pips, cur, R.color.red_live, (position, text) -> {
                        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                        // 当前的全局位置下标
                        int newValue = NovaCamSettingUtil.findOptionIndex(DashCamApplication.mCamSetting,
                                command, position);
                        // 画中画
                        repository.getWIFI(1, command, newValue, new BaseCallBack<CamListCmdBean>() {
                            @Override
                            protected void onNextResponse(CamListCmdBean cmdBean) {
                                // On success the lists and the preferences get the new index, so
                                // the next opening of the menu checks the new option.
                                String index = Integer.toString(newValue);
                                // 目前选中的画中画
                                updateCmdStatus(command, index);
                                preferencesUtil.setString(Integer.toString(command), index);
                                ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                            }
                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    })
                    .show();
        } else {
            ToastUtils.showToast(R.string.note_not_support);
        }
    }

    /**
     * 播放器的播放状态发生变化时调用
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d( "kaka playState", String.valueOf(playState));//playState: int
        // Play state 3 hides the progress image and, with an SD card in video mode or after a
        // recording start, loads the flash GIF. State 1 shows the loading dialog and state 2
        // dismisses it. Error -1 rebuilds the player through initVideo, and completion 5 refreshes
        // the stream.
        switch (playState) {
            case 3://播放  3
                HideProgressView();
                // isVideo 点击录像的时候启动线程。横屏状态播放的时候启动录像线程
                if (Constant.isDashCamSD) {
                    if (Constant.nModel || isVideo) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1://准备中 1
                WaitDialog.show(LiveNovaActivity.this, getResources().getString(R.string.main_loading));
                break;
            case 2://准备 2
                WaitDialog.dismiss();
                // The player reports its video size once prepared; it is only logged.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case -1://错误  -1
                video_view.stopPlayback();  //窗口
                video_view.release();   //播放器
                initVideo();
                WaitDialog.dismiss();
                break;
            case 5: //完成 5
                video_view.refresh();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * 开始录像
     */
    private void initVideoRecord() {
        // Recording is toggled only with an SD card in video mode. The indicator flips to
        // !isRecord before the camera answers, and setVideoDashCam's reply confirms it or, on SD
        // full, clears it.
        if (Constant.isDashCamSD) {
            if (Constant.nModel) {    //nModel录像模式
                isPlayStatus(!isRecord);
                if (isRecord) { //停止录像
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    // The chronometers stop at once. The loop countdown is disposed later by
                    // HidePlayStatus when the camera confirms status 0 for the stop.
                    setVideoDashCam(0, true);
                    timerStop();
                    isRecord = !isRecord;
                } else {    //开始录像
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    // On a confirmed start setVideoDashCam sets isVideo and fetches the recording
                    // time. The countdown starts here with the full loop length, since a new
                    // recording has nothing recorded yet.
                    setVideoDashCam(1, true);
                    //开始循环录像
                    mLoopTime = extractVideoLoopSeconds();
                    if (mLoopTime > 0) {
                        LogHelper.d( "点击录像按钮时开始循环");
                        LoopTime(mLoopTime);
                    }
                    isRecord = !isRecord;
                }
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 录音
     */
    private void initVideoMic() {
        // The mic can be toggled only when not recording. Icons switch at once to the opposite of
        // has_nova_mic, and micValue is the new state, so a mic that is on sends 0.
        if (!isRecord) {
            ijk_voice.setDrawableTop(ijk_voice, has_nova_mic ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
            ijk_voice.setTextColor(has_nova_mic ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live) );
            mMicImage.setDrawableLeft(mMicImage, has_nova_mic ? R.mipmap.devices_live_mic_off : R.mipmap.devices_live_mic_on);
            mMicImage.setTextColor(has_nova_mic ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));
            ijk_voice.setSelected(has_nova_mic);
            final int micValue = has_nova_mic ? 0 : 1;
            repository.getWiFi(1, Constant.Cmd.MOVIE_AUDIO, micValue, new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean camListCmdBean) {}

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    // 设置失败，恢复原来的麦克风状态
                    boolean on = micValue == 0;
                    has_nova_mic = on;
                    ijk_voice.setDrawableTop(ijk_voice, on ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
                    ijk_voice.setTextColor(getResources().getColor(on ? R.color.red_live : R.color.gray_live));
                    mMicImage.setDrawableLeft(mMicImage, on ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
                    mMicImage.setTextColor(getResources().getColor(on ? R.color.white : R.color.gray_live));
                    ijk_voice.setSelected(!on);
                }
            });
            // The flag flips right after the request is sent, before any reply; a failed request
            // flips it back through the error callback.
            has_nova_mic = !has_nova_mic;
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Sends the mic state without touching the UI and ignores the reply; NovaHandler cases 4 and 5
     * use it after setting the icons themselves.
     */
    private void setNovaMic(int i) {
        repository.getWiFi(1, Constant.Cmd.MOVIE_AUDIO, i, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {}

            @Override
            protected void onErrorResponse(Throwable throwable) {}
        });
    }

    /**
     * 相册
     */
    private void initGallery() {
        Constant.bAPPVerSion = true;
        // 进入相册和缩略图界面
        if (!is_full_screen) {
            SwitchScreen();
        }
        if (Constant.isDashCamSD) {
            // The album opens only when not recording. Mode 2 is requested after nModel is set,
            // and the page is left only if the reply status is not -13; with -13 the wait dialog
            // is dismissed and the user stays here.
            if (!isRecord) {
                Constant.nModel = true;
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                // 进入回放
                repository.getWiFi(1, Constant.Cmd.MOVIE_SETTING_MODE, 2, new BaseCallBack<CamListCmdBean>() {
                    @Override
                    protected void onNextResponse(CamListCmdBean camListCmdBean) {
                        WaitDialog.dismiss();
                        if (camListCmdBean.getStatus() == -13) {
                            LogHelper.d( "camListCmdBean.getStatus() == -13");
                        } else {
                            // 停止循环计时
                            if (disposable != null) disposable.dispose();
                            // 进入相册缩略图界面
                            startActivity(CameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // 停止循环计时
                        if (disposable != null) disposable.dispose();
                        ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                });
            } else { //录像
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        } else {
            //没有SD卡
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 拍照
     */
    private void initCapture() {
        // While recording, a photo is taken with command 2017 only when Constant.Not_Support is
        // true. When not recording, command 1001 is used only in photo mode, so with recording off
        // in video mode the tap does nothing.
        if (isRecord) {
            if (Constant.Not_Support) {
                // 录像的情况下点击按钮拍照
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                // 录像时拍照 cmd 2017
                repository.getIMAGE(1, 2017, new BaseCallBack<CamListCmdBean>() {
                    @Override
                    protected void onNextResponse(CamListCmdBean camListCmdBean) {
                        // 拍照完成
                        ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // 拍照失败
                        ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    }
                });
            }
        } else {  //非录像时拍照
            if (!Constant.nModel) { //拍照模式
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                repository.getCapture(1, 1001, new BaseCallBack<NovaCamPhotoBean>() {
                    @Override
                    protected void onNextResponse(NovaCamPhotoBean camPhotoBean) {
                        // 拍照完成
                        ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // 拍照失败
                        ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        LogHelper.d("ltnq", String.valueOf(throwable));
                    }
                });
            }
        }
    }

    /**
     * 切换模式：录像模式 nMode
     */
    private void initMode() {
        // A mode switch needs command 1002 in the current-state reply and is refused while
        // recording.
        if (!has_1002) {
            LogHelper.d("wwww: nModel");
            ToastUtils.showToast(R.string.note_not_support);
        } else {
            if (!isRecord) {
                if (Constant.nModel) {// 切换到拍照模式
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    // Switching to photo mode changes the UI at once, whatever the reply: it stops
                    // the timers, releases the player, grays the record label and disables the
                    // record and resolution cards. initNovaMode restarts playback only on success.
                    initNovaMode(0);
                    // 停止录像、取消定时器
                    HidePlayStatus();
                    isRecord = false;
                    // 关闭播放器
                    video_view.release();
                    // 不显示开始录像状态
                    ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                    //禁用开始录像按钮和分辨率按钮
                    mRecord.setEnabled(false);
                    mResolution.setEnabled(false);
                    // 关闭计时器
                    timerStop();
                    Constant.nModel = !Constant.nModel;
                } else {// 切换到录像模式
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    initNovaMode(1);
                    isRecord = false;
                    // Switching to video mode sets nModel to true and enables the record card. The
                    // resolution card ends enabled whatever has_dash_pip and has_dash_res hold.
                    video_view.release();
                    ijk_record.setTextColor(getResources().getColor(R.color.black));
                    mRecord.setEnabled(true);
                    if (has_dash_pip) {
                        if (has_dash_res) {
                            mResolution.setEnabled(true);
                        } else {
                            mResolution.setEnabled(true);
                        }
                    } else {
                        mResolution.setEnabled(true);
                    }
                    Constant.nModel = true;
                }
            } else {
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        }
    }

    private void initNovaMode(int i) {
        // 1是录像模式，0是拍照模式
        repository.getWiFi(1, Constant.Cmd.MOVIE_SETTING_MODE, i, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                initVideoStart();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * 设置
     */
    public void setSetting() {
        // The settings page is blocked only when an SD card is present and recording is on;
        // without an SD card it always opens.
        Constant.bAPPVerSion = true;
        if (Constant.isDashCamSD) {     //有SD卡
            if (!isRecord) {            //不在录像
                initSetting();
            } else {            //录像中
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        } else { //没有SD卡
            initSetting();
        }
    }

    private void initSetting() {
        // In video mode the current state is fetched again into preferences before the settings
        // page opens. A failed fetch opens the page with the statuses saved earlier.
        if (Constant.nModel) { //录像模式
            repository.getSetting(1, Constant.Cmd.GET_CURRENT_STATE, new BaseCallBack<NovaCamGetBean>() {
                @Override
                protected void onNextResponse(NovaCamGetBean camGetBean) {
                    getCmd = camGetBean.getCmd();
                    getStatus = camGetBean.getStatus();
                    for (int i = 0; i < getCmd.size(); i++) {
                        preferencesUtil.setString(getCmd.get(i).toString(), getStatus.get(i));
                    }
                    // 进入设置界面
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            ShowWaitDialog(getResources().getString(R.string.main_loading));
            // 先切换到录像模式
            repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                    // 停止循环计时
                    if (disposable != null) disposable.dispose();
                    // 切换到录像模式
                    Constant.nModel = true;
                    ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    // 进入功能设置界面
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    // 停止循环计时
                    if (disposable != null) disposable.dispose();
                    // 切换到录像模式
                    Constant.nModel = true;
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    // 进入功能设置界面
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    /**
     * 全屏切换
     */
    private void SwitchScreen() {
        // While recording, the countdown is disposed and the recording time fetched again. The
        // reply restarts the chronometers and a countdown for the rest of the loop: mLoopTime 180
        // with 60 reported seconds gives 120. On error the previous mHaveTime is reused.
        if (isRecord) {
            // 切换全屏时，重新查询录像时间
            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
            repository.getSD(1, Constant.Cmd.MOVIE_RECORDING_TIME, new BaseCallBack<NovaCamSDBean>() {
                @Override
                protected void onNextResponse(NovaCamSDBean camSDBean) {
                    mHaveTime = Integer.parseInt(camSDBean.getValue());
                    Log.d("test", "mHaveTime == " + mHaveTime);
                    timerStart(mHaveTime);
                    if (disposable != null) disposable.dispose();
                    // 全屏时候循环
                    LogHelper.d( "切换全屏时开始循环");
                    // This runs even when looping is off. With mLoopTime 0 and mHaveTime 30 the
                    // value is -30, and LoopTime starts nothing for a negative time.
                    LoopTime(mLoopTime - mHaveTime);
                    LogHelper.d( "ltnq have", String.valueOf(mHaveTime));
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    if (mLoopTime > 0) LoopTime(mLoopTime - mHaveTime);
                }
            });
        }

        // is_full_screen true means the page is in portrait and this tap goes to landscape, so the
        // flag reads as the next target rather than the current state.
        if (is_full_screen) {   //全屏切换
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // 更改显示高度
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Landscape shows only the back row and the landscape controls, while the portrait
            // title, controls, function icons and device name are hidden; the portrait branch does
            // the reverse.
            setLiveVisibility(View.GONE);
            setVideoVisibility(View.VISIBLE);
            // 判断直播状态
            isPlayStatus(isRecord);
            if (isRecord) {
                // The chronometers restart at once with the last known mHaveTime; the
                // recording-time reply above corrects them when it arrives.
                timerStart(mHaveTime);
            }
            if (mImmersionBar != null)
                mImmersionBar.fitsSystemWindows(false);
            is_full_screen = !is_full_screen;
        } else {    //非全屏切换
            //非全屏状态栏的显示
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 更改显示高度
            if (screenHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = screenHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setLiveVisibility(View.VISIBLE);
            setVideoVisibility(View.GONE);
            // 判断直播状态
            isPlayStatus(isRecord);
            if (isRecord) {
                timerStart(mHaveTime);
            }
            if (mImmersionBar != null)
                mImmersionBar.fitsSystemWindows(true);
            is_full_screen = true;
        }
    }

    /**
     * 开始/停止视频录像
     *
     * @param page    1 开始录像，0 停止录像
     * @param isToast 是否提示设置结果
     */
    private void setVideoDashCam(int page, boolean isToast) {
        // Status 0 applies the change: page 0 hides the indicator, stops the timers and disposes
        // the countdown, and page 1 shows it, sets isVideo and fetches the recording time. -11
        // means the SD card is full and clears isRecord. -13 and any other code only show a dialog
        // and leave isRecord and the indicator as the caller set them.
        repository.getWIFI(1, Constant.Cmd.MOVIE_START_RECORD, page, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                if (camListCmdBean.getStatus() == 0) {  //设置成功
                    if (page == 0) {
                        HidePlayStatus();   //隐藏播放状态
                    } else if (page == 1) {
                        isPlayStatus(true);
                        isVideo = true;
                        initRecordTime();
                    }
                    if (isToast) ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else if (camListCmdBean.getStatus() == -11) {
                    // SD卡满后就无法录像了
                    ShowWaitTypeDialog(getResources().getString(R.string.nova_sd_full), TipDialog.TYPE.WARNING);
                    HidePlayStatus();
                    isRecord = false;
                } else if (camListCmdBean.getStatus() == -13) {
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                } else {
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                // A failed request only closes the wait dialog; the indicator keeps the state set
                // before the call.
                Logger.e(String.valueOf(throwable));
                // 关闭「设置中」窗口
                StopWaitDialog();
            }
        });
    }

    private void setLive(int par) {
        // 激活直播
        repository.getWIFI(1, 2015, par, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                LogHelper.d(getClass().getName(), String.format("/?custom=1&cmd=2015&par=%d - 成功", par));
                if (par == 0)
                    video_view.pause();
                else
                    video_view.refresh();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    /**
     * 读取当前录像分辨率位置
     */
    private int getResolutionCheckedPosition() {
        // Returns the position in the shared resolution list whose index equals the 2002 status.
        // Statuses "3" against indices "0", "1", "3" give 2. It returns 0 when the lists are not
        // loaded yet, 2002 is absent or no index matches.
        int resolutionCheckedPosition = 0;
        for (int i = 0; getCmd != null && i < getCmd.size(); i++) {
            if (getCmd.get(i) == 2002) {
                String index = getStatus.get(i);
                List<DashCamResolutionListBean> dashCamResolutionListBeans =
                        GlobalVariables.getInstance().getDashCamResolutionListBeans();
                for (int j = 0; j < dashCamResolutionListBeans.size(); j++) {
                    if (dashCamResolutionListBeans.get(j).getIndex().equals(index)) {
                        resolutionCheckedPosition = j;
                        break;
                    }
                }
                break;
            }
        }
        return resolutionCheckedPosition;
    }

    /**
     * 录像分辨率切换菜单
     */
    private void showSwitchResolutionMenu() {
        int resolutionCheckedPosition = getResolutionCheckedPosition();
        // A tap while the menu is open closes it instead of opening another.
        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
            return;
        }

        // Items come from displayResolutions, and the tapped position is used in setMovieRecSize
        // to index the shared list, which relies on the two being parallel.
        mBasePopupView = new XPopup.Builder(this)
                .maxWidth(800)
                .maxHeight(600)
                .asCenterList(displayResolutions, resolutionCheckedPosition, R.color.red_live,
                        (position, text) -> {
                            ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                            // The progress image stays up until the stream resumed by setLive(1)
                            // reaches play state 3 again.
                            ShowProgressView();
                            setMovieRecSize(position);
                        });
        mBasePopupView.show();
    }

    private void showSwitchResolutionMenuLandscape() {
        // Landscape variant: it opens a new menu on every call and does not show the progress
        // image.
        int resolutionCheckedPosition = getResolutionCheckedPosition();

        new XPopup.Builder(this)
                .maxWidth(800)
                .maxHeight(600)
                .asCenterList(displayResolutions, resolutionCheckedPosition, R.color.red_live,
                        (position, text) -> {
                            ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                            setMovieRecSize(position);
                        })
                .show();
    }

    private void initSwitchResolution() {
        if (!isRecord) {
            showSwitchResolutionMenu();
        } else {
            // 停止录像
            ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * 横屏时的分辨率切换菜单
     */
    private void initHorizontalResolution() {
        // Refuses while recording or in photo mode when an SD card is present. In every branch it
        // also refuses when PIP was found but the resolution setting was not.
        if (Constant.isDashCamSD) { //SD 卡
            if (Constant.nModel) { //录像模式
                if (!isRecord) { //未在录像
                    if (has_dash_pip && !has_dash_res)
                        ToastUtils.showToast(R.string.note_not_support);
                    else
                        showSwitchResolutionMenuLandscape();
                } else { //录像中
                    ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
                }
            } else { //拍照模式的时候不能切换分辨率
                ToastUtils.showToast(R.string.note_not_support_on_photo);
            }
        } else { // 无SD卡
            if (has_dash_pip && !has_dash_res)
                ToastUtils.showToast(R.string.note_not_support);
            else
                showSwitchResolutionMenuLandscape();
        }
    }

    /**
     * 设置录像分辨率
     */
    private void setMovieRecSize(int position) {
        // 停止直播
        setLive(0);
        SystemClock.sleep(500);
        // 选中的分辨率
        String selectedIndex = GlobalVariables.getInstance().getDashCamResolutionListBeans().get(position).getIndex();
        // 设置分辨率
        repository.getWIFI(1, Constant.Cmd.MOVIE_REC_SIZE, Integer.parseInt(selectedIndex), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                // 目前选中的分辨率
                updateCmdStatus(2002, selectedIndex);
                preferencesUtil.setString(Integer.toString(2002), selectedIndex);
                SystemClock.sleep(500);
                // 恢复直播
                setLive(1);
                // 更改显示文字为当前选择的
                String res = displayResolutions[position];
                mResolutionText.setText(res);
                tvRes.setText(res);
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                SystemClock.sleep(500);
                // 恢复直播
                setLive(1);
            }
        });
    }

    /**
     * Fetches the recorded seconds of the current segment and starts both chronometers from them;
     * a failure leaves mHaveTime and the chronometers as they were.
     */
    private void initRecordTime() {
        // 首先查询录像时间
        repository.getSD(1, Constant.Cmd.MOVIE_RECORDING_TIME, new BaseCallBack<NovaCamSDBean>() {
            @Override
            protected void onNextResponse(NovaCamSDBean camSDBean) {
                mHaveTime = Integer.parseInt(camSDBean.getValue());
                // 初始录像启动定时器
                timerStart(mHaveTime);

                LogHelper.d( "ltnq have", String.valueOf(mHaveTime));
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    private void initVideoStart() {
        // Restarts the stream on the current player, unlike initVideo, which builds a new one.
        if (mFileUrl != null) {
            video_view.setUrl(mFileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    protected void ShowProgressView() {
        // The visibility checks make both helpers safe to call repeatedly.
        if (mProgress.getVisibility() != View.VISIBLE)
            mProgress.setVisibility(View.VISIBLE);
    }

    protected void HideProgressView() {
        if (mProgress.getVisibility() == View.VISIBLE)
            mProgress.setVisibility(View.GONE);
    }

    private void ShowWaitDialog(String Title) {
        WaitDialog.show(this, Title);
    }

    private void StopWaitDialog() {
        WaitDialog.dismiss();
    }

    final void ShowWaitTypeDialog(String Title, TipDialog.TYPE Type) {
        TipDialog.show(this, Title, Type);
    }

    /**
     * Landscape-only widgets; SwitchScreen always calls this with the opposite value of
     * setLiveVisibility.
     */
    private void setVideoVisibility(int i) {
        mLiveBack.setVisibility(i);
        clControlH.setVisibility(i);  // 录像时候的控件
    }

    /**
     * Portrait-only widgets: title row, portrait controls, function icons and device name.
     */
    private void setLiveVisibility(int i) {
        cl_title_devices_live.setVisibility(i);
        clControlV.setVisibility(i);
        mFunction.setVisibility(i);
        tvDevicesName.setVisibility(i);
    }

    /**
     * 在视图中切换状态栏
     */
    private void initStatusBar() {
        // Chooses the portrait bar when is_full_screen is true and the landscape bar otherwise.
        // Because one flag serves both, hiding the portrait bar and then rotating makes the next
        // tap slide the landscape bar into place first.
        if (is_full_screen) {
            if (isVideoStatus) {
                AnimationUtil.with().moveToViewBottom(llControlV, 300);
                isVideoStatus = !isVideoStatus;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(llControlV, 300);
                isVideoStatus = true;
            }
        } else {
            if (isVideoStatus) {
                AnimationUtil.with().moveToViewBottom(llControlH, 300);
                isVideoStatus = !isVideoStatus;
            } else {
                AnimationUtil.with().bottomMoveToViewLocation(llControlH, 300);
                isVideoStatus = true;
            }
        }
    }

    /**
     * 显示录像状态
     *
     * @param isPlaying 是否正在录像
     */
    private void isPlayStatus(boolean isPlaying) {
        // 录像GIF
        gifImageView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        // Changes only views; it never touches isRecord, the timers or the countdown.
        gifImageViewH.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        // 录像文字选择
        ijk_record.setText(isPlaying ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(isPlaying ? R.color.red_live : R.color.gray_live));
        // 录像图标选择
        ijk_record.setDrawableTop(ijk_record, isPlaying ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
        // The portrait play icon uses the same play and stop images as the record label.
        ivPlay.setImageResource(!isPlaying ? R.mipmap.devices_live_img_stop_v : R.mipmap.devices_live_img_play_v);
    }

    /**
     * Full stop of the recording display: indicator off, chronometers reset and loop countdown
     * disposed. isRecord is left to the caller.
     */
    private void HidePlayStatus() {
        // 暂停隐藏录像状态
        isPlayStatus(false);
        // 关闭计时器
        timerStop();
        // 关闭循环线程
        if (disposable != null) disposable.dispose();
    }

    /**
     * 视频错误提示弹窗
     */
    private void initVideoError() {
        // The dialog cannot be cancelled, and confirming it finishes the activity.
        XAlertDialog alertDialog = XAlertDialog.getInstance(this);
        alertDialog.showConfirmDialog(alertDialog, false,
                R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * 启动WiFi监控服务
     */
    private void initStartService() {
        // Binding happens only when no connection is held, but NovaMessageService is started on
        // every call, which Android delivers as another start command to a running service.
        if (serviceConn == null) {
            serviceConn = new WifiServiceConn();
            bindService(new Intent(this, WiFiMonitorService.class), serviceConn,
                    Context.BIND_AUTO_CREATE);
        }
        Intent intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    private void initBack() {
        // Disposing and nulling the countdown and the chain before finish stops callbacks that
        // would otherwise still update this page.
        if (disposable != null) {
            LogHelper.d( "******************** onDestroy ******************** disposable != null");
            disposable.dispose();
            disposable = null;
            LogHelper.d( "刚进入时开始循环disposable.dispose()");
        }
        if (multiDisposable != null) {
            multiDisposable.dispose();
            multiDisposable = null;
        }
        // After this serviceConn is null, so onDestroy skips its own unbind.
        onStopService();
        finish();
    }

    private void onStopService() {
        // Unbinds the WiFi monitor and also stops the message service that initStartService
        // started.
        unbindService(serviceConn);
        serviceConn = null;
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Kept so SwitchScreen can turn fitsSystemWindows off in landscape and back on in
        // portrait.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    private void timerStart(int mHaveTime) {
        // Setting the base to now minus the seconds makes the chronometer read the time already
        // recorded: 90 shows 01:30. Without an SD card it hides the recording status instead,
        // which also stops the timers and the countdown.
        if (Constant.isDashCamSD) {
            // 竖屏
            mTimer.setBase(SystemClock.elapsedRealtime() + (-1000 * mHaveTime));//秒
            mTimer.start();
            // 横屏
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (-1000 * mHaveTime));//秒
            mLiveVideoTimeH.start();
        } else {
            HidePlayStatus();
        }
    }

    private void timerStop() {
        // Base set to now, so a stopped chronometer reads 00:00.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        // 横屏
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * 开始视频循环
     *
     * @param time 循环剩余秒数
     */
    private void LoopTime(int time) {
        LogHelper.d( TAG,  "时开始循环************** time" + String.valueOf(time));
        Log.d("test", "--time-" + time);
        // interval emits 0, 1, 2 and so on once a second; take(time) ends after time ticks, and
        // map turns each tick into remaining seconds. A time of 0 completes at once, which
        // restarts a full loop, and a negative time starts nothing.
        if (time >= 0) { //time 当前cmd=2003时间
            Observable.interval(1, TimeUnit.SECONDS) //每秒数字累加
                    .take(time)//取多少秒 循环多少次
                    .map(value -> time - value)//每秒数字累加与总倒计时时间相减得到当前剩余时间
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Observer<Long>() {//消费事件
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogHelper.d( "刚进入时开始循环disposable = d   线程名：" +
                                    Thread.currentThread().getName());
                            // The field is overwritten with each new subscription, so only the
                            // latest countdown can be disposed through it.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            LogHelper.d( "ltnq onNext", String.valueOf(aLong));
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogHelper.d( "Throwable e:");
                            LogHelper.d( "Throwable e:" + e.getMessage());
                            timerStop();
                        }

                        @Override
                        public void onComplete() {
                            LogHelper.d( "onComplete: mLoopTime:" + String.valueOf(mLoopTime));
                            // At the end of each segment the chronometers restart from 0 and, if
                            // looping is on, a full-length countdown begins. Example: time 135
                            // with mLoopTime 180 finishes after 135 seconds, then runs 180, 180
                            // and so on.
                            timerStart(0);
                            if (mLoopTime > 0) LoopTime(mLoopTime);
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断按下的键是否为返回键
        LogHelper.d( "时开始循环 onKeyDown");
        // Back in landscape returns to portrait; in portrait it runs initBack, which finishes the
        // page. false is returned in both cases, so the default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 移除 Handler 中的 Message
            mHandler.removeCallbacksAndMessages(null);
            if (!is_full_screen)
                SwitchScreen();
            else {
                LogHelper.d( "时开始循环 initBack");
                initBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }


    /**
     * Turns camera status codes into UI and state changes on the main thread. It reads the
     * activity through the weak reference and expects it to be alive, which is why onDestroy and
     * the back key clear queued messages.
     */
    public static class NovaHandler extends Handler {
        WeakReference<LiveNovaActivity> mNovaHandler;
        Activity context;

        NovaHandler(LiveNovaActivity activity) {
            this.context = activity;
            mNovaHandler = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the status of a 3020 notification; values without a case are ignored.
            switch (msg.what) {
                // The camera reports recording: the flag and indicator are set, the start command
                // is sent again without a toast and the recording time is fetched.
                case 1:  // 正在录制
                    mNovaHandler.get().isRecord = true;
                    mNovaHandler.get().isPlayStatus(true);
                    mNovaHandler.get().setVideoDashCam(1, false);
                    mNovaHandler.get().initRecordTime();
                    break;
                case 2: // 停止录制
                    mNovaHandler.get().isRecord = false;
                    mNovaHandler.get().isPlayStatus(false);
                    break;
                // Cases 4 and 5 mirror the camera's mic state on both mic widgets and the flag,
                // then send that same value back with setNovaMic.
                case 4:  // 打开声音
                    mNovaHandler.get().ijk_voice.setDrawableTop(mNovaHandler.get().ijk_voice, R.mipmap.devices_live_mic_on_r);
                    mNovaHandler.get().ijk_voice.setTextColor(mNovaHandler.get().getResources().getColor(R.color.red_live));
                    mNovaHandler.get().mMicImage.setDrawableLeft(mNovaHandler.get().mMicImage, R.mipmap.devices_live_mic_on);
                    mNovaHandler.get().mMicImage.setTextColor(mNovaHandler.get().getResources().getColor(R.color.white));
                    mNovaHandler.get().ijk_voice.setSelected(true);
                    mNovaHandler.get().setNovaMic(1);
                    mNovaHandler.get().has_nova_mic = true;
                    break;
                case 5:  // 关闭声音
                    mNovaHandler.get().ijk_voice.setDrawableTop(mNovaHandler.get().ijk_voice, R.mipmap.devices_live_mic_off_g);
                    mNovaHandler.get().ijk_voice.setTextColor(mNovaHandler.get().getResources().getColor(R.color.gray_live));
                    mNovaHandler.get().mMicImage.setDrawableLeft(mNovaHandler.get().mMicImage, R.mipmap.devices_live_mic_off);
                    mNovaHandler.get().mMicImage.setTextColor(mNovaHandler.get().getResources().getColor(R.color.gray_live));
                    mNovaHandler.get().ijk_voice.setSelected(false);
                    mNovaHandler.get().setNovaMic(0);
                    mNovaHandler.get().has_nova_mic = false;
                    break;
                // -7 and -11 both stop the recording display and clear isRecord.
                case -7:
                case -11:
                    // 停止录像状态
                    Log.i(TAG, String.format("收到通知: %d, 停止录像状态", msg.what));
                    mNovaHandler.get().isRecord = false;
                    mNovaHandler.get().HidePlayStatus();
                    break;
                // 8 and 29 show the error dialog that closes the page.
                case 8:
                case 29: // 提示错误并退出
                    mNovaHandler.get().initVideoError();
                    break;
                // 27 fetches the recording time again and restarts the chronometers from it.
                case 27: // 重新计时
                    Log.i(TAG, "收到通知: 27, 重新计时");
                    mNovaHandler.get().initRecordTime();
                    break;
            }
        }
    }

    /**
     * Keeps the bound WiFi monitor service and registers this activity as its callback; the
     * reference is cleared when the service disconnects unexpectedly.
     */
    public class WifiServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            wiFiMonitorService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wiFiMonitorService.setCallback(LiveNovaActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wiFiMonitorService = null;
        }
    }

    // Receive Nova Msg
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String xmlMsg) {
        // Every bus message is parsed as a command XML, but only cmd "3020" is acted on; its
        // status goes to NovaHandler as the message code.
        CamListCmdBean dataBean = (CamListCmdBean) SocketAccept.getXMLObject(xmlMsg, CamListCmdBean.class);
        if ("3020".equals(dataBean.getCmd())) {
            LogHelper.d( "****** 3020 ****** dataBean.getStatus():" + dataBean.getStatus());
            // 直接发信息 dataBean.getStatus() 触发 switch
            mHandler.sendEmptyMessage(dataBean.getStatus());
        }
    }

    // WiFiMonitorService.Callback 接口回调 弹出确认框
    @Override
    public void wifiStatus(boolean active) {
        // 断开网络，提示弹框并返回上一层
        MessageDialog.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, v) -> {
                    // The dialog is shown for every callback, whatever active holds, and its OK
                    // button finishes this activity.
                    finish();
                    return false;
                });
    }
}
