/*
 * Drives a camera's live-video screen: it extends the shared IJK player screen and sends the
 * camera commands behind each button through repository and mPresenter callbacks. A few flags hold
 * shared state: Constant.isDashCamSD gates each action that needs the card, Constant.nModel
 * selects which of two camera modes is active and is read by mode switching, snapshots, settings
 * and the play-state handler, and isRecord tracks whether the camera reports recording. Messages
 * arriving through RxBus in rxBusEvent are forwarded by status to IjkHandler, which updates those
 * flags. initStartService and onStopService start and stop NovaMessageService, and leaving by
 * back, gallery or settings finishes the activity.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.nova.SocketAccept;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class NovaVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData and fed by rxBusEvent; a Handler built with no looper argument posts to
     * the looper of the thread that created it.
     */
    private Handler mHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The work mode is queried here and again in onStart whenever the card flag is set;
        // without a card the SD icon is hidden and a toast explains why.
        if (Constant.isDashCamSD) {
//          获取行车记录仪 工作模式
            mPresenter.btnNovaGetWorkMode(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
        // Starts with the recording overlay hidden; setVideoDashCam sets isVideoRecord again once
        // a start command succeeds.
        isVideoRecord = false;
        HidePlayStatus();
        // The record button state comes from preferences under the key "2007", the same key form
        // initRecordSetting writes (the command number as text); a missing key counts as "1",
        // which selects the button.
        ijk_record.setSelected(preferencesUtil.getString(String.valueOf(2007), "1").equals("1"));
        initRecordTime();
    }

    @Override
    protected void initData() {
        super.initData();
        // mHandler must exist before rxBusEvent forwards a message to it; it is created after the
        // parent's initData has run.
        mHandler = new IjkHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the work-mode query on each start, so it is refreshed when the screen comes back
        // from another one.
        if (Constant.isDashCamSD) {
            mPresenter.btnNovaGetWorkMode(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Live video is restarted on every resume.
        initVideoStart();
    }

    /**
     * Called by the view binding for each bound view. Only the gallery, settings and snapshot
     * buttons are guarded by isFastClick; the three ids ijk_img_capture, ijk_img_capture_h and
     * img_ijk_mode all run initCapture.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                initBack();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) break;
                initGallery();
                break;
            case R.id.ijk_horizontal:
                SwitchScreen();
                break;
            case R.id.ijk_img_capture:
                initCapture();
                break;
            case R.id.ijk_img_capture_h:
                initCapture();
                break;
            case R.id.ijk_rel_record:
                initRecord();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) break;
                setSetting();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) break;
                initVideoShot();
                break;
            case R.id.img_ijk_mode:
                initCapture();
                break;
            case R.id.rl_mode:
                initMode();
                break;
        }
    }

    @Override
    protected void initStartService() {
        super.initStartService();
        // Started here and stopped again by onStopService, which initBack calls before finishing.
        Intent lIntent = new Intent(this, NovaMessageService.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(lIntent);
    }

    @Override
    public void showGallery() {
        super.showGallery();
        // Closes the loading dialog that initGallery opened, then opens the photo list and
        // finishes this screen.
        DashProgressDialog.stopLoading();
        startActivity(CameraPhotosActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void stopDialog() {
        super.stopDialog();
        DashProgressDialog.stopLoading();
        // After the dialog closes, the player is set up again through initVideo.
        initVideo();
    }

    @Override
    protected void initRecord() {
        super.initRecord();
        // mNovaRecord alternates on each tap: when true, value 1 is sent, the button is selected
        // and the flag becomes false; when false, value 0 is sent and the flag becomes true.
        // Starting from true: tap one sends 1, tap two sends 0, tap three sends 1.
        if (mNovaRecord) {
            mPresenter.btnCmdVideoRecord(1, Constant.Cmd.MOVIE_AUDIO, 1);
            ijk_record.setSelected(true);
            mNovaRecord = !mNovaRecord;
        } else {
            mPresenter.btnCmdVideoRecord(1, Constant.Cmd.MOVIE_AUDIO, 0);
            ijk_record.setSelected(false);
            mNovaRecord = true;
        }
    }

    @Override
    protected void initCapture() {
        super.initCapture();
        // The captured toast is shown only when the capture command is sent.
        if (Constant.Not_Support) {
            // SNAP_SHOT flips on every call in this branch, so taps alternate between sending
            // snapshot command 2017 and showing the dash_ijk_snap toast; showSnapshot sets it back
            // to true in one mode.
            if (SNAP_SHOT) {
                mPresenter.btnCmdSnapshot(1, 2017);
                ToastUtils.showToast(getResources().getString(R.string.live_captured));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.dash_ijk_snap));
            }
            SNAP_SHOT = !SNAP_SHOT;
        } else {
            ToastUtils.showToast(getResources().getString(R.string.note_not_support));
        }
    }

    @Override
    public void showSnapshot() {
        super.showSnapshot();
        // Only while Constant.nModel is true does a snapshot reply make the next capture tap send
        // the command again.
        if (Constant.nModel) {
            SNAP_SHOT = true;
        }
    }

    @Override
    protected void initVideoShot() {
        super.initVideoShot();
        //判断SD卡是否插入
        if (Constant.isDashCamSD) {
//          模式切换判断
            if (Constant.nModel) {
                // isRecord is updated when a successful reply arrives, in setVideoDashCam.
                if (isRecord) {
                    // With nModel true this button toggles recording: value 0 is sent while
                    // isRecord is true and 1 otherwise, each behind a loading dialog that
                    // setVideoDashCam closes on reply or error.
                    ShowDashProgressDialog(getResources().getString(R.string.main_loading));
                    setVideoDashCam(0);
                } else {
                    ShowDashProgressDialog(getResources().getString(R.string.main_loading));
                    setVideoDashCam(1);
                }
            } else {
                // In the other mode it asks the camera for a capture with command 1001; the reply
                // body is not used, only the dialog is closed.
                ShowDashProgressDialog(getResources().getString(R.string.live_capture));
                repository.getCapture(1, 1001, new BaseCallBack<NovaCamPhotoBean>() {
                    @Override
                    protected void onNextResponse(NovaCamPhotoBean NovaCamPhotoBean) {
                        DashProgressDialog.stopLoading();
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        DashProgressDialog.stopLoading();
                        LogHelper.d("ltnq", String.valueOf(e));
                    }
                });
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 相册展示
     */
    @Override
    protected void initGallery() {
        super.initGallery();
        // isFullscreen is true while in portrait (see SwitchScreen), so a false value first brings
        // the player back from landscape.
        if (!isFullscreen) {
            SwitchScreen();
        }
        if (Constant.isDashCamSD) {
            // The gallery is refused while recording; otherwise nModel is forced true and mode
            // value 2 is sent, and the dialog opened here is closed in showGallery.
            if (!isRecord) {
                Constant.nModel = true;
                ShowDashProgressDialog(getResources().getString(R.string.main_loading));
                mPresenter.btnCmdVideoStop(1, Constant.Cmd.MOVIE_SETTING_MODE, 2);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 读取设置并更新录像状态
     */
    private void initRecordSetting() {
        // Reads the camera's current state as parallel lists: status i belongs to command i, so
        // the status list must be at least as long as the command list. Each pair is stored in
        // preferences keyed by the command number as text; command 2016 also drives
        // setVideoStatus, and its status "0" hides the recording overlay. Errors are ignored, so
        // stored values stay unchanged.
        repository.getSetting(1, Constant.Cmd.GET_CURRENT_STATE, new BaseCallBack<NovaCamGetBean>() {
            @Override
            protected void onNextResponse(NovaCamGetBean camGetBean) {
                List<Integer> lCmd = camGetBean.getCmd();
                List<String> lStatus = camGetBean.getStatus();
                for (int i = 0; i < lCmd.size(); i++) {
                    if (lCmd.get(i) == 2016) {
                        setVideoStatus(lStatus.get(i));
                        if (lStatus.get(i).equals("0")) {
                            HidePlayStatus();
                        }
                    }
                    preferencesUtil.setString(lCmd.get(i).toString(), lStatus.get(i));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
            }
        });
    }

    /**
     * 切换拍照/录像模式
     */
    @Override
    protected void initMode() {
        super.initMode();
        // The two branches mirror each other: nModel true sends mode value 0 and plays the photo
        // live-view link, false sends 1 and plays the movie link. In both, the RTSP link is
        // fetched only after the mode reply, and the player restarts on the new mFileUrl.
        if (Constant.nModel) {
            ShowDashProgressDialog(getResources().getString(R.string.dash_ijk_photograph));
            repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 0, new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                    repository.getRtsp(1, Constant.Cmd.MOVIE_LIVEVIEW_FMT, new BaseCallBack<CamRtspBean>() {
                        @Override
                        protected void onNextResponse(CamRtspBean camRtspBean) {
                            mFileUrl = camRtspBean.getPhotoLiveViewLink();
                            Log.d("ltnq", camRtspBean.getPhotoLiveViewLink());
                            DashProgressDialog.stopLoading();
                            video_view.start();
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            Log.e("ltnq", e.toString());
                            DashProgressDialog.stopLoading();
                        }
                    });
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    DashProgressDialog.stopLoading();
                }
            });
            // These steps sit outside the callbacks, so they run whatever the camera replies:
            // recording state is cleared, the player is released, isVideoError is set so
            // onPlayStateChanged refreshes once on its next -1 state, and nModel flips to false.
            HidePlayStatus();
            isRecord = false;
            video_view.release();
            isVideoError = true;
            Constant.nModel = !Constant.nModel;
        } else {
            ShowDashProgressDialog(getResources().getString(R.string.dash_ijk_videotape));
            repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                    repository.getRtsp(1, Constant.Cmd.MOVIE_LIVEVIEW_FMT, new BaseCallBack<CamRtspBean>() {
                        @Override
                        protected void onNextResponse(CamRtspBean camRtspBean) {
                            mFileUrl = camRtspBean.getMovieLiveViewLink();
                            Log.d("ltnq", camRtspBean.getMovieLiveViewLink());
                            DashProgressDialog.stopLoading();
                            video_view.start();
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            Log.e("ltnq", e.toString());
                            DashProgressDialog.stopLoading();
                        }
                    });
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    DashProgressDialog.stopLoading();
                }
            });

            // Same reset as the other branch, except the overlay is not hidden and nModel becomes
            // true.
            isRecord = false;
            video_view.release();
            isVideoError = true;
            Constant.nModel = true;
        }
    }

    /**
     * 录像
     *
     * @param status status=0 停止录像 status=1 开始录像
     */
    private void setVideoDashCam(final int status) {
        // State changes only when the reply status is 0: for status 0 recording is marked off and
        // the overlay hidden, for 1 it is marked on and shown and isVideoRecord is set. Any other
        // reply status only closes the dialog and keeps the old state.
        repository.getWIFI(1, Constant.Cmd.MOVIE_START_RECORD, status, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {
                DashProgressDialog.stopLoading();
                if (camListCmdBean.getStatus() == 0) {
                    if (status == 0) {
                        isRecord = false;
                        HidePlayStatus();
                    } else if (status == 1) {
                        isRecord = true;
                        ShowPlayStatus();
                        isVideoRecord = true;
                        initRecordTime();
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                DashProgressDialog.stopLoading();
                // A timeout gets a visible toast; any other error is only logged.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showToastError(R.string.dash_hi_setting_response);
                }
                Logger.e(String.valueOf(e));
            }
        });
    }

    /**
     * 播放窗口全屏
     */
    @Override
    protected void SwitchScreen() {
        super.SwitchScreen();
        // isFullscreen is true while in portrait: this branch goes to landscape full screen, fills
        // the frame, then sets the flag false; the else branch returns to portrait and sets it
        // true. Starting from true, one call goes to landscape and the next comes back.
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setVideoVisibility(View.GONE);
            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            isFullscreen = !isFullscreen;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setVideoVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // With screenHeight 0 the frame keeps the size it already had, such as the
            // MATCH_PARENT set when entering landscape.
            if (screenHeight != 0) {
                frameLayout.getLayoutParams().height = screenHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isFullscreen = true;
        }
    }

    /**
     * 弹窗提示，确认后关闭页面
     */
    private void initVideoError() {
        XAlertDialog alertDialog = XAlertDialog.getInstance(this);
        // Confirming the dialog runs finish, which closes this screen.
        alertDialog.showConfirmDialog(alertDialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * 设置
     */
    @Override
    public void setSetting() {
        super.setSetting();
        // Settings open only with a card and while not recording. Three steps run in order: all
        // settings are read into DashCamApplication.mCamSetting, then the card's remaining space
        // is read into IjkVideoMainPresenter.Remain_TF, then initSetting runs. initSetting still
        // runs when the space request fails, but a failure of the first request only closes the
        // dialog.
        if (Constant.isDashCamSD) {
            if (!isRecord) {
                ShowDashProgressDialog(getResources().getString(R.string.main_loading));
//                  获取所有设置的值
                repository.getSetting(1, Constant.Cmd.GET_ALL_SETTING, "all", new BaseCallBack<NovaCamBean>() {
                    @Override
                    protected void onNextResponse(NovaCamBean novaCamBean) {
                        DashCamApplication.mCamSetting = novaCamBean.getItem();
                        repository.getSD(1, Constant.Cmd.GET_CURRENT_STATE_SD, new BaseCallBack<NovaCamSDBean>() {
                            @Override
                            protected void onNextResponse(NovaCamSDBean novaCamSDBean) {
                                // The reply value is parsed as a long and formatted by
                                // TimeUtil.getPrintSize before being stored.
                                IjkVideoMainPresenter.Remain_TF = TimeUtil.getPrintSize(Long.parseLong(novaCamSDBean.getValue()));
                                LogHelper.d("ltnq sd", novaCamSDBean.getValue());
                                initSetting();
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {
                                LogHelper.e("ltnq sd", e.toString());
                                initSetting();
                            }
                        });

                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        DashProgressDialog.stopLoading();
                    }
                });
            } else {
                ToastUtils.showToast(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * 执行跳转
     */
    public void initSetting() {
        // With nModel true, settings open at once; otherwise mode value 1 is sent first, and
        // settings open when the reply or an error arrives, with nModel marked true either way.
        if (Constant.nModel) {
            startActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            ShowDashProgressDialog(getResources().getString(R.string.main_loading));
            repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean camListCmdBean) {
                    Constant.nModel = true;
                    DashProgressDialog.stopLoading();
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    Constant.nModel = true;
                    DashProgressDialog.stopLoading();
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    /**
     * 关闭页面
     */
    @Override
    protected void initBack() {
        super.initBack();
        // Sends RX_BUS_CODE_CHECK_SELECT_TO_LOCAL with value 6 on RxBus, stops the service started
        // in initStartService, then finishes.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
        onStopService();
        finish();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPlaying = false;
        // Back while in landscape (isFullscreen false) only returns to portrait; back in portrait
        // leaves through initBack. Both paths return false, and other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFullscreen) {
                SwitchScreen();
            } else {
                initBack();
            }
            return isPlaying;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStopService() {
        super.onStopService();
        Intent lIntent = new Intent(this, NovaMessageService.class);
        stopService(lIntent);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("kaka playState", String.valueOf(playState));
        // For -1 the player is stopped, released and set up again, with one refresh if a mode
        // switch set isVideoError; 1 and 2 show and dismiss a wait dialog; 3 hides the progress
        // view and, with a card and either nModel true or isVideoRecord set, shows the flash GIF;
        // 5 refreshes. Other states are ignored.
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                if (isVideoError) {
                    video_view.refresh();
                    isVideoError = !isVideoError;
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
                if (Constant.isDashCamSD) {
                    if (Constant.nModel || isVideoRecord) {
                        try {
                            GifDrawable gifFromRes = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifFromRes);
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

    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String msg) {
        // The message text is parsed as XML into CamListCmdBean; only command "3020" is forwarded,
        // and its status becomes the message code that IjkHandler acts on.
        CamListCmdBean camListCmdBean = (CamListCmdBean) SocketAccept.getXMLObject(msg, CamListCmdBean.class);
        if ("3020".equals(camListCmdBean.getCmd())) {
            mHandler.sendEmptyMessage(camListCmdBean.getStatus());
        }
    }

    /**
     * Turns the status codes forwarded by rxBusEvent into screen actions, reaching the activity
     * through mIjkHandler.
     */
    public static class IjkHandler extends Handler {
        Activity context;
        WeakReference<NovaVideoActivity> mIjkHandler;

        IjkHandler(NovaVideoActivity context) {
            this.context = context;
            mIjkHandler = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 marks recording on and sends start value 1; 2 marks it off and sends 0; 8
            // shows the error dialog that closes the screen; -7 rereads the current state and
            // shows the nova_sd_full toast. Other codes do nothing.
            switch (msg.what) {
                case 1:
                    mIjkHandler.get().isRecord = true;
                    mIjkHandler.get().ShowPlayStatus();
                    mIjkHandler.get().setVideoDashCam(1);
                    break;
                case 2:
                    mIjkHandler.get().isRecord = false;
                    mIjkHandler.get().HidePlayStatus();
                    mIjkHandler.get().setVideoDashCam(0);
                    break;
                case 8:
                    mIjkHandler.get().initVideoError();
                    break;
                case -7:
                    mIjkHandler.get().initRecordSetting();
                    ToastUtils.showToast(GlobalApplication.getContext().getResources().getString(R.string.nova_sd_full));
                    break;
            }
        }
    }

    private void initRecordTime() {
    }


}
