/*
 * Runs the live preview screen for a networked dash camera, sending every camera command through
 * `repository` callbacks and sharing results with other screens through static `Constant` fields.
 * `initView` starts several independent queries: SD card status, audio state, reverse view,
 * recording directories and resolution list. The replies arrive in no fixed order. Socket events
 * reach `rxBusEvent`, which turns them into numeric codes for `IjkHandler`; the handler then
 * updates the recording, urgent and status-icon state. Settings and gallery first send the "stop"
 * work command and only open the next screen and finish after that reply. While `isUrgent` is set,
 * settings, gallery and camera switching only show a toast.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.MessageDialog;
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

import pl.droidsonroids.gif.GifDrawable;

/**
 * Subclass of the shared preview activity. It reuses that base class's views and state flags
 * (`isRecord`, `isUrgent`, `SNAP_SHOT`, `isFullscreen`, `mNovaRecord` and others) and fills in the
 * camera-specific commands behind each overridden hook.
 */
public class HiVideoActivity extends BaseIjkVideoActivity {

    /**
     * Created in `initData` and used by `rxBusEvent` to post socket-event codes 3 to 9, so the UI
     * changes run through `IjkHandler.handleMessage`.
     */
    private Handler mHandler;
    //分辨率列表
    private String[] ResolutionItem = new String[10];

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The view model must exist before the `getCurrent` observer below and before `onStart`
        // passes it to the presenter.
        model = ViewModelProviders.of(this).get(HiViewModel.class);
        getResolutionSetting();
        repository.getSdstatus(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String message) {
                // The reply text is parsed into key/value pairs. Only the "sdstatus" entry is
                // read.
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(message, map);
                String sd = map.get("sdstatus");
                LogHelper.d("ltnq SD卡状态", sd);
                // Stored raw, even when null. `initVideoShot` and `initGallery` later branch on
                // this same string.
                Constant.HI_STATUS_SD = sd;
                if (sd != null) {
                    // "0" clears both SD flags and "1" sets both. "2" to "4" clear `isDashCamSD`
                    // but keep `isFormatSD` true. Any other value leaves the flags and views
                    // untouched.
                    switch (sd) {
                        case "0"://SD卡不存在
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = false;
                            // Without a usable card there is no recording indicator, so the
                            // capture button is made visible again and the SD icon is hidden.
                            HidePlayStatus();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showToast(HiVideoActivity.this.getResources().getString(R.string.live_no_tf));
                            break;
                        case "1"://SD卡可用
                            Constant.isDashCamSD = true;
                            Constant.isFormatSD = true;
                            ShowPlayStatus();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2"://SD卡异常
                        case "3":
                        case "4":
                            Constant.isDashCamSD = false;
                            Constant.isFormatSD = true;
                            HidePlayStatus();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showToast(HiVideoActivity.this.getResources().getString(R.string.note_f_tf_card));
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
        // A true value marks the audio button selected and sets `mNovaRecord` false. The next tap
        // in `initRecord` therefore sends "0" to turn audio off; false does the reverse.
        model.getCurrent().observe(this, aBoolean -> {
            if (aBoolean != null) {
                ijk_record.setSelected(aBoolean);
                mNovaRecord = !aBoolean;
            }
        });
        // The reverse-view setting decides `isChangeVideo`: exactly "OFF" gives true, and anything
        // else, including a missing value, gives false. `initMode` refuses to switch cameras while
        // it is true.
        repository.getSetting("NORM_REC", "BLACK_VIEW", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(s, map);
                if (Objects.equals(map.get("value"), "OFF")) {
                    isChangeVideo = true;
                } else {
                    isChangeVideo = false;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
        // The directory list goes into `Constant.FilePath`. A null reply or an error falls back to
        // the built-in list.
        repository.getDircapability(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s != null) {
                    Map<String, String> map = new TreeMap<>();
                    StringParser.getKeyValueMap(s, map);
                    Constant.FilePath = map.get("capability").split(",");
                    LogHelper.d("ltnq", map.get("capability"));
                } else {
                    // `String.split` drops trailing empty strings, so the trailing comma still
                    // gives exactly six entries.
                    Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        // The recording-time reply is only parsed; no state is kept from it.
        initRecordTime();
    }

    @Override
    protected void initData() {
        super.initData();
        // The handler holds the activity weakly, so queued socket messages do not keep a finished
        // screen reachable through it.
        mHandler = new IjkHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start asks the camera to begin recording. The reply decides whether the recording
        // indicator or the capture button is shown.
        repository.setWork("start", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                // A plain success reply carries no quoted value. Any other reply is cut after its
                // first 14 characters and split on double quotes, and the text between the first
                // and second quote of the rest (e.g. "xyz ready" from k"xyz ready") ending in
                // "ready" is treated as recording not started.
                if (!s.toLowerCase().contains("success") && s.substring(14).split("\"")[1].endsWith("ready")) {
                    // A "ready" reply is treated like an abnormal card: no recording indicator,
                    // and the capture button is shown.
                    Constant.isDashCamSD = false;
                    Constant.isFormatSD = true;
                    HidePlayStatus();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                } else {
                    ShowPlayStatus();
                    isRecord = true;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                // On a request error `isRecord` is left as it was and only the views fall back to
                // the not-recording layout.
                HidePlayStatus();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }
        });
        mPresenter.btnHiGetWorkMode(model);
        // Shows the indicator right away from the cached SD flag, before the asynchronous start
        // reply arrives.
        if (Constant.isDashCamSD) {
            ShowPlayStatus();
        }
        initVideoStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SD status icon is refreshed from the cached flag before the player is re-created by
        // `initVideo`.
        if (Constant.isDashCamSD) {
            ShowPlayStatus();
        }
        initVideo();
        initCamID();
    }

    /**
     * Reads which camera the preview shows. `HIPOST_RECORD` becomes true only for "1". The same id
     * is then sent back through `getSwitch`, whose reply is ignored.
     */
    private void initCamID() {
        repository.getSwitchStatus(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String message) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(message, map);
                isStatus = map.get("previewcamid");
                Constant.HIPOST_RECORD = "1".equals(isStatus);
                if (isStatus != null) {
                    // `Integer.valueOf` needs a numeric id; the null check above only skips the
                    // call when the key is missing.
                    repository.getSwitch(Integer.valueOf(isStatus), new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    /**
     * Dispatches the layout's click handlers. Settings, record and gallery are debounced by
     * `isFastClick`. The three capture buttons share `initCapture`, which uses its own `SNAP_SHOT`
     * busy flag instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back://返回
                initBack();
                break;
            case R.id.ijk_settings://设置
                if (isFastClick()) {
                    return;
                }
                setSetting();
                break;
            case R.id.ijk_horizontal://横竖屏
                SwitchScreen();
                break;
            case R.id.ijk_img_capture://拍照
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                initCapture();
                break;
            case R.id.ijk_snap_shot://录制
                if (isFastClick()) {
                    return;
                }
                initVideoShot();
                break;
            case R.id.ijk_gallery://相册
                if (isFastClick()) {
                    return;
                }
                initGallery();
                break;
            case R.id.ijk_switch://Wi-Fi连接
                startActivity(ApActivity.class);
                break;

            case R.id.ijk_rel_record://音频

                initRecord();
                break;
            case R.id.rl_mode:
                initMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStartService() {
        super.initStartService();
        //启动Socket长连接服务
        Intent intent = new Intent(HiVideoActivity.this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    //获取录制时间
    private void initRecordTime() {
        // Called at creation and again from handler code 3 when recording starts. The reply is
        // parsed into a throwaway map.
        repository.getRecordTime(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                StringParser.getKeyValueMap(s, new TreeMap<>());
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    @Override
    protected void initRecord() {
        super.initRecord();
        // Every callback path below closes this progress dialog, whether it succeeds, fails or
        // errors.
        mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
        if (mNovaRecord) {
            // 开启录音
            repository.setSetting("AUDIO", "1", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String s) {
                    stopProgressBarDialog();
                    // The match is case-sensitive, unlike the lower-cased "success" check in
                    // `onStart`.
                    if (s.contains("Success")) {
                        ijk_record.setSelected(true);
                        Constant.DashCam_Hi_Resolution.getAudio = true;
                        mNovaRecord = !mNovaRecord;
                    } else {
                        mNovaRecord = true;
                        ToastUtils.showToastError(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    stopProgressBarDialog();
                    mNovaRecord = true;
                    ToastUtils.showToastError(R.string.dash_setting_error);
                }
            });
        } else {
            // 关闭录音
            repository.setSetting("AUDIO", "0", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String s) {
                    stopProgressBarDialog();
                    if (s.contains("Success")) {
                        ijk_record.setSelected(false);
                        Constant.DashCam_Hi_Resolution.getAudio = false;
                        mNovaRecord = true;
                    } else {
                        mNovaRecord = false;
                        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    stopProgressBarDialog();
                    mNovaRecord = false;
                    ToastUtils.showToastError(R.string.dash_setting_error);
                }
            });
        }
    }

    @Override
    protected void initCapture() {
        super.initCapture();
        // SNAP_SHOT is a busy flag. It is cleared while a capture request is in flight and set
        // again after a success, after a request error, or one second after a failed reply.
        if (SNAP_SHOT) {
            SNAP_SHOT = false;
            mProgressBarDialog.showProgress(getResources().getString(R.string.live_capture));
            // The "trigger" work command takes a photo on the camera.
            repository.setWork("trigger", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String s) {
                    if (s.contains("Success")) {
                        ToastUtils.showToast(HiVideoActivity.this.getResources().getString(R.string.live_captured));
                        stopProgressBarDialog();
                        SNAP_SHOT = true;
                    } else {
                        ToastUtils.showToast(HiVideoActivity.this.getResources().getString(R.string.live_capture_failed));
                        // `interval(1s).take(1)` emits once after one second and then completes.
                        // The countdown value is ignored, and `onComplete` closes the dialog and
                        // frees the capture button. A failed reply therefore keeps the dialog up
                        // for about one more second.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(aLong -> mTime_ - aLong)//倒计时
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        stopProgressBarDialog();
                                        SNAP_SHOT = true;
                                    }
                                });
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    LogHelper.d("ltnq throwable", String.valueOf(throwable));
                    stopProgressBarDialog();
                    SNAP_SHOT = true;
                    // A timeout gets its own "no response" toast. All other errors get the generic
                    // setting-error toast.
                    if (throwable instanceof SocketTimeoutException) {
                        ToastUtils.showToast(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtils.showToastError(R.string.dash_setting_error);
                    }
                }
            });
        } else {
            // A tap while a capture is in flight only shows the too-fast toast.
            ToastUtils.showToastError(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    @Override
    protected void initVideoShot() {
        super.initVideoShot();
        WaitDialog.show(this, R.string.main_loading);
        switch (String.valueOf(Constant.HI_STATUS_SD)) {
            case "0"://SD卡不存在
                WaitDialog.dismiss();
                ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                break;
            case "1"://SD卡可用
                // `isRecord` true sends "stop". A successful reply flips it to false and shows the
                // capture button. An error leaves `isRecord` true and restores the recording
                // indicator.
                if (isRecord) {
                    repository.setWork("stop", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            HidePlayStatus();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            isRecord = !isRecord;
                            WaitDialog.dismiss();
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            ShowPlayStatus();
                            WaitDialog.dismiss();
                        }
                    });
                } else {
                    // A successful start sets `isRecord` true. An error sets it false and shows
                    // the capture button.
                    repository.setWork("start", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            ShowPlayStatus();
                            isRecord = true;
                            WaitDialog.dismiss();
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            isRecord = false;
                            HidePlayStatus();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            WaitDialog.dismiss();
                        }
                    });
                }
                break;
            case "2"://SD卡异常
            case "3":
            case "4":
                WaitDialog.dismiss();
                ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                break;
            default:
                WaitDialog.dismiss();
                break;
        }
    }

    @Override
    public void setSetting() {
        super.setSetting();
        if (!isUrgent) {
            isRecord = true;
            if (Constant.DASHCAM_HI != null) {
                // Publishes whichever resolution list `getResolutionSetting` has stored by now, or
                // the ten empty slots if its reply has not arrived.
                Constant.DashCam_Hi_Resolution.RES_HI_Strings = ResolutionItem;
                mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                    // A separate Retrofit client built for the camera's CGI endpoint, used only
                    // for the chained reads below.
                    Api api = RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class);
                    Observable<String> mObservable1 = api.getSetting("NORM_REC", "LDC");
                    Observable<String> mObservable2 = api.getSetting("NORM_REC", "OSD");
                    // `concat` subscribes to each request only after the previous one completes.
                    // Replies therefore arrive in the order LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE,
                    // even though `mObservable2` (OSD) is the third source.
                    Observable.concat(mObservable1,
                            api.getSetting("NORM_REC", "MEDIAMODE"),
                            mObservable2,
                            api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE"))
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(s -> {
                                // `posion_l` counts replies, so case 1 to case 4 follow the concat
                                // order above. This relies on the counter being zero when the
                                // chain starts.
                                switch (++posion_l) {
                                    case 1:
                                        // LDC "ON" or "OFF" sets the flag. Any other or missing
                                        // value leaves the previous flag.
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
                                        // The raw value is kept as text. The index is its position
                                        // in a model-specific resource array chosen by name
                                        // prefix. If the value is absent from that array, the
                                        // previous index stays.
                                        Constant.DashCam_Hi_Resolution.getResolution = getSetting(s);
                                        if (Constant.DASHCAM_HI_NET.startsWith("GS63S-ZX") || Constant.DASHCAM_HI_NET.startsWith("GS63E-KAPTURE")) {
                                            if (getSetting(s) != null) {
                                                List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                                for (int a = 0; a < list.size(); a++) {
                                                    if (list.get(a).equals(getSetting(s))) {
                                                        Constant.DashCam_Hi_Resolution.getResolution_int = a;
                                                    }
                                                }
                                            }
                                        } else if (Constant.DASHCAM_HI.startsWith("GS63S")) {
                                            if (getSetting(s) != null) {
                                                List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                                                for (int b = 0; b < list.size(); b++) {
                                                    if (list.get(b).equals(getSetting(s))) {
                                                        Constant.DashCam_Hi_Resolution.getResolution_int = b;
                                                    }
                                                }
                                            }
                                        } else if ("AZDOME-M06P".equals(Constant.DASHCAM_HI)) {
                                            if (getSetting(s) != null) {
                                                List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                                                for (int b = 0; b < list.size(); b++) {
                                                    if (list.get(b).equals(getSetting(s))) {
                                                        Constant.DashCam_Hi_Resolution.getResolution_int = b;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (getSetting(s) != null) {
                                            // Camera names containing this marker skip the OSD
                                            // value here, because their OSD flag comes from the
                                            // TimeOSD read below.
                                            if (Constant.DASHCAM_HI_NET != null && !Constant.DASHCAM_HI_NET.contains("M06P-ZX")) {
                                                switch (getSetting(s)) {
                                                    case "1":
                                                        Constant.DashCam_Hi_Resolution.getOSD = true;
                                                        break;
                                                    case "0":
                                                        Constant.DashCam_Hi_Resolution.getOSD = false;
                                                        break;
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (getSetting(s) != null) {
                                            switch (getSetting(s)) {
                                                case "H264":
                                                    // The codec index maps H264 to 0 and H265 to 1.
                                                    // Other values leave the previous index.
                                                    Constant.DashCam_Hi_Resolution.getHvideo_int = 0;
                                                    break;
                                                case "H265":
                                                    Constant.DashCam_Hi_Resolution.getHvideo_int = 1;
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }, throwable -> LogHelper.e("ltnq", throwable.toString()));
                    if (Constant.DASHCAM_HI_NET != null && Constant.DASHCAM_HI_NET.contains("M06P-ZX")) {
                        repository.getSetting("NORM_REC", "TimeOSD", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String s) {
                                // Only an exact "1" enables OSD.
                                Constant.DashCam_Hi_Resolution.getOSD = getSetting(s).equals("1");
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });
                    }
                    repository.getCamparam("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(s, map);
                            // Only an exact "1080P30" capability sets `HIPOST_RECORD`. Any other
                            // reply leaves it as it was.
                            if (Objects.equals(map.get("capability"), "1080P30")) {
                                Constant.HIPOST_RECORD = true;
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                    // Navigation waits only for this reply. The reads above keep writing
                    // `Constant` fields whenever their replies arrive, possibly after this screen
                    // has finished.
                    repository.setWork("stop", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            stopProgressBarDialog();
                            // The flag is cleared before leaving, so `onPlayStateChanged` on a
                            // later screen starts without a pending refresh.
                            isVideoError = false;
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            stopProgressBarDialog();
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }
                    });
                } else {
                    repository.setWork("stop", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
                                @Override
                                protected void onNextResponse(HiGetSettingBean hiGetSettingBean) {
                                    stopProgressBarDialog();
                                    // The old list is emptied and then replaced by the bean's
                                    // list. A null bean therefore leaves an empty list rather than
                                    // stale values.
                                    DashCamApplication.mGetSettingList.clear();
                                    if (hiGetSettingBean != null) {
                                        DashCamApplication.mGetSettingList = hiGetSettingBean.getCurrentValues();
                                    }
                                    isVideoError = false;
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    stopProgressBarDialog();
                                    ToastUtils.showToastError(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            stopProgressBarDialog();
                            ToastUtils.showToastError(R.string.dash_setting_error);
                        }
                    });
                }
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
        }
    }

    //获取值
    private String getSetting(String mString) {
        // Parses one reply and returns its "value" entry, or null when the key is missing. Callers
        // invoke it several times per reply, and each call parses again.
        Map<String, String> mapStr = new TreeMap<>();
        StringParser.getKeyValueMap(mString, mapStr);
        return mapStr.get("value");
    }

    @Override
    public void setVideoStatus(String mode) {
        if (mode.equals("1")) {
            ShowPlayStatus();
        } else {
            isRecord = false;
            HidePlayStatus();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }

    private void getResolutionSetting() {
        // The MEDIAMODE value reply is not used itself; it only gates the capability query that
        // follows.
        repository.getSetting("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                repository.getCamparam("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String message) {
                        Map<String, String> map = new TreeMap<>();
                        StringParser.getKeyValueMap(message, map);
                        LogHelper.d("ltnq 获取ALL分辨率", map.get("capability"));
                        // For example, a capability of "1080P30,720P30" becomes a two-entry array.
                        // A value of exactly "1080P30" keeps the previous list. `requireNonNull`
                        // throws when the key is missing.
                        if (!Objects.equals(map.get("capability"), "1080P30")) {
                            ResolutionItem = null;
                            ResolutionItem = Objects.requireNonNull(map.get("capability")).split(",");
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
    }

    @Override
    protected void initGallery() {
        super.initGallery();
        // `SwitchScreen` sets `isFullscreen` true when it returns to portrait, so false means
        // landscape. The gallery is always opened from portrait.
        if (!isFullscreen) {
            SwitchScreen();
        }
        if (Constant.DASHCAM_HI != null) {
            // Only status "1" leads anywhere. Statuses "0" and "2" to "4" only show a toast, and
            // other values do nothing.
            switch (Constant.HI_STATUS_SD) {
                case "0"://SD卡不存在
                    ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                    break;
                case "1"://SD卡可用
                    if (!isUrgent) {
                        mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                        repository.setWork("stop", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String s) {
                                // Model cameras only need the page flag set before the photo
                                // screen opens. Other cameras must also switch to playback mode
                                // first, through `initHiMode`.
                                if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                                    repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                                        @Override
                                        protected void onNextResponse(String s1) {
                                            stopProgressBarDialog();
                                            startActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void onErrorResponse(Throwable throwable) {
                                            ToastUtils.showToastError(R.string.dash_setting_error);
                                            stopProgressBarDialog();
                                        }
                                    });
                                } else {
                                    initHiMode();
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                stopProgressBarDialog();
                                if (throwable instanceof SocketTimeoutException) {
                                    ToastUtils.showToastError(R.string.dash_hi_setting_response);
                                } else {
                                    ToastUtils.showToastError(R.string.dash_setting_error);
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case "2"://SD卡异常
                case "3":
                case "4":
                    ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                    break;
            }
        }
    }

    //切换mode为相册
    private void initHiMode() {
        // Runs the chain PLAYBACK mode, then APP_SET_PAGE = 1, then opens the photo screen and
        // finishes. Each step runs only after the previous reply.
        repository.setWorkMode("PLAYBACK", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String message) {
                repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String s) {
                        DashProgressDialog.stopLoading();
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
                DashProgressDialog.stopLoading();
                ToastUtils.showToastError(R.string.dash_setting_error);
            }
        });
    }

    @Override
    protected void initMode() {
        super.initMode();
        if (!isUrgent) {
            mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
            if (!isChangeVideo) {
                repository.getSwitch(new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String message) {
                        // The reply must contain "Success" and a "camera" entry. "1" sets
                        // `HIPOST_RECORD`, and the same number is then sent to select that camera.
                        if (message.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(message, map);
                            Constant.HIPOST_RECORD = map.get("camera").equals("1");
                            repository.getSwitch(Integer.parseInt(map.get("camera")), new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String s) {
                                    // After the switch, the player is pointed at `mFileUrl` again
                                    // so the new camera's stream loads.
                                    if (mFileUrl != null) {
                                        video_view.setUrl(mFileUrl);
                                    }
                                    stopProgressBarDialog();
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    stopProgressBarDialog();
                                }
                            });
                        } else {
                            stopProgressBarDialog();
                            ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        stopProgressBarDialog();
                    }
                });
            } else {
                stopProgressBarDialog();
                ToastUtils.showToast(getResources().getString(R.string.live_no_rear));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_urgent_now));
        }
    }

    @Override
    protected void SwitchScreen() {
        super.SwitchScreen();
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setVideoVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            //横屏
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
            //竖屏
            if (screenHeight != 0) {
                frameLayout.getLayoutParams().height = screenHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isFullscreen = true;
        }
    }

    /**
     * Re-reads the reverse-view flag the same way `initView` does. Handler code 7 calls it when a
     * reverse camera is plugged in.
     */
    private void initBlack() {
        repository.getSetting("NORM_REC", "BLACK_VIEW", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(s, map);
                if (Objects.equals(map.get("value"), "OFF")) {
                    isChangeVideo = true;
                } else {
                    isChangeVideo = false;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {

            }
        });
    }

    @Override
    protected void initBack() {
        super.initBack();
        repository.getClient("unregister", Constant.clientIP, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String message) {
                // Only a successful unregister broadcasts the select-to-local code with value 6.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
                onHiDestroy();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                onHiDestroy();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only returns to portrait; in portrait it runs the unregister-and-exit
        // path. Back never reaches super, so the activity handles it only here.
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

    private void onHiDestroy() {
        // The service is stopped before `finish` so no socket events arrive for this screen after
        // it closes.
        onStopService();
        finish();
    }

    /**
     * Applies the socket-event codes posted by `rxBusEvent` to the activity reached through the
     * weak reference: 3 and 4 for recording start and stop, 5 and 6 for urgent start and end, 7
     * for reverse camera, 9 for motion state.
     */
    public static class IjkHandler extends Handler {
        Activity context;
        WeakReference<HiVideoActivity> mIjkHandler;

        IjkHandler(HiVideoActivity activity) {
            context = activity;
            mIjkHandler = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3://正在录制
                    // Recording start also re-reads the recording time.
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    mIjkHandler.get().initRecordTime();
                    break;
                case 4://停止录制
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().HidePlayStatus();
                    mIjkHandler.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                case 5://开启紧急录制
                    // Urgent mode is entered only when an SD card is usable. It blocks settings,
                    // gallery and mode switching until code 6 clears it.
                    if (Constant.isDashCamSD) {
                        mIjkHandler.get().isUrgent = true;
                        mIjkHandler.get().ShowDashProgressDialog(mIjkHandler.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6://紧急录制结束
                    mIjkHandler.get().isUrgent = false;
                    DashProgressDialog.stopLoading();
                    break;
                case 7://倒车影像启用
                    if (Constant.isDashCamSD) {
                        mIjkHandler.get().initBlack();
                        ToastUtils.showToast(R.string.note_rear_camera);
                    }
                    break;
                case 9:
                    // `msg.obj` carries arg1 of the motion-state event, and "1" shows the
                    // recording indicator.
                    if (msg.obj.equals("1")) {
                        mIjkHandler.get().ShowPlayStatus();
                    } else {
                        mIjkHandler.get().HidePlayStatus();
                        mIjkHandler.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    //hi系列Socket主动获取信息返回
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String event) {
        // A "BindException" message means the socket port could not be bound. The flag is set, a
        // dialog is shown whose OK button exits through `initBack`, and JSON parsing is skipped.
        if (event.contains("BindException")) {
            MessageService.isSocketPort = true;
            MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_socket_port), getResources().getString(R.string.cam_album_confirm)).setOnOkButtonClickListener((baseDialog1, v) -> {
                initBack();
                return false;
            });
            return;
        }
        LogHelper.d("kaka Socket", event);
        // Any other message is parsed as JSON. Its event id selects the handler code, and ids not
        // listed are ignored.
        HiSocketMessage hiSocketMessage = new Gson().fromJson(event, HiSocketMessage.class);
        LogHelper.d("kaka Socket eventid", hiSocketMessage.getEventid());
        switch (hiSocketMessage.getEventid()) {
            case "STATEMNG_START":
                mHandler.sendEmptyMessage(3);
                break;
            case "STATEMNG_STOP":
                mHandler.sendEmptyMessage(4);
                break;
            case "STATEMNG_EMR_BEGIN":
                mHandler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                mHandler.sendEmptyMessage(6);
                break;
            case "MD_MOTIONSTATE_CHANGE":
            {
                // Motion changes need the event's arg1, so a full `Message` is built instead of an
                // empty one.
                Message msg = new Message();
                msg.what = 9;
                msg.obj = hiSocketMessage.getArg1();
                mHandler.sendMessage(msg);
            }
            break;
            case "AHDMNG_PLUG_CHANGE"://倒车启动
                mHandler.sendEmptyMessage(7);
                break;
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1://播放出错后重新加载
                if (!isUrgent) {
                    video_view.stopPlayback();
                    video_view.release();
                    initVideo();
                    // After an error, at most one extra refresh runs while `isVideoError` is set.
                    // The flag is flipped right after it.
                    if (isVideoError) {
                        video_view.refresh();
                        isVideoError = !isVideoError;
                    }
                }
                break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                WaitDialog.dismiss();
                break;
            case 3:
                HideProgressView();
                // The flashing GIF is shown only with a usable card and when either
                // `Constant.nModel` or `isVideoRecord` is set.
                if (Constant.isDashCamSD && (Constant.nModel || isVideoRecord)) {
                    try {
                        GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
}
