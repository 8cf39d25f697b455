/*
 * Drives a live camera preview screen whose actions are remote commands sent through
 * repository.getPropertyInGS, with each reply string checked by substring for words such as "OK",
 * "Recording", "SD card error", "front" or "rear". On resume it reads the preview status and, when
 * the camera is not already recording, sends the record command and then reads the status again to
 * sync the UI. Clicks go through onViewClicked to the capture, record, settings, gallery, camera
 * switch, orientation and back handlers. Several of these show a DashProgressDialog that a
 * callback, onPause or play state 3 later stops. The inherited fields isRecord, isVideoError and
 * isFullscreen carry state between these callbacks and the player listener.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import pl.droidsonroids.gif.GifDrawable;

public class GsVideoActivity extends BaseIjkVideoActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //隐藏SD卡开关和录像按钮
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
        // The capture button is forced visible whatever its layout default is, so capture remains
        // reachable while the record control is hidden.
        ijk_img_capture.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The status is read on every resume, not only on the first start; initVideoStart runs
        // right after without waiting for that asynchronous reply.
        playback();
        initVideoStart();
    }
    /**
     * Dispatches each bound click by view id. Only settings, snapshot and gallery are guarded by
     * isFastClick, so capture, mode, record, orientation and back act on every click that reaches
     * here; unlisted ids fall through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                if (isFastClick()) return;
                setSetting();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) return;
                initVideoShot();
                break;
            case R.id.ijk_gallery:
                //判断是否快速点击
                if (isFastClick()) return;
                initGallery();
                break;
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
                // Three ids share one action, so the mode image, the portrait capture button and
                // the landscape capture button all send the same capture command.
                initCapture();
                break;
            case R.id.rl_mode:
                initMode();
                break;
            // Still handled although initView hides this view, so it only fires if the view is
            // shown again.
            case R.id.ijk_rel_record:{
                initRecord();
            }break;
            case R.id.ijk_horizontal:
                SwitchScreen();
                break;
            case R.id.ijk_back:
                initBack();
                break;
        }
    }

    @Override
    protected void initRecord() {
        super.initRecord();
    }

    @Override
    protected void initCapture() {
        // Sends set Video capture after showing a progress dialog. The reply picks one of three
        // toasts, checked in order: containing OK means captured, containing SD card error means
        // no card, and anything else means failure. Both the reply path and the error path stop
        // the dialog.
        super.initCapture();
        ShowDashProgressDialog(getResources().getString(R.string.live_capture));
        repository.getPropertyInGS("set", "Video", "capture", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                DashProgressDialog.stopLoading();
                if (uiData.contains("OK")) {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_captured));
                } else if (uiData.contains("SD card error")) {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_no_tf));
                }else ToastUtils.showToastCenter(getResources().getString(R.string.live_capture_failed));
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
                ToastUtils.showToastCenter(getResources().getString(R.string.live_capture_failed));
                Logger.e(String.valueOf(throwable));
            }
        });
    }

    @Override
    protected void initVideoShot() {
        // On this screen the snapshot action starts the record command rather than a still
        // capture, behind a loading dialog that inMStarRecord stops on its first reply.
        super.initVideoShot();
        ShowDashProgressDialog(getResources().getString(R.string.main_loading));
        inMStarRecord();
    }

    /**
     * Sends set Video record, then on an OK reply reads the preview status, whose text decides the
     * new record state and UI. The dialog is stopped as soon as the first reply or error arrives.
     * A reply with SD card error resets the UI to not recording; any other reply changes nothing.
     */
    private void inMStarRecord() {
        repository.getPropertyInGS("set", "Video", "record", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                DashProgressDialog.stopLoading();
                if (uiData.contains("OK")) {
                    repository.getPropertyInGS("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String uiData) {
                            // Example: a status reply containing both Videomode and Recording sets
                            // isRecord true and shows the start toast, while one containing
                            // Videomode and Standby clears it and shows capture again. A reply
                            // with neither pairing, or an error, leaves isRecord and the UI
                            // unchanged.
                            if (uiData.contains("Videomode") && uiData.contains("Recording")) {
                                showRecordToast(true);
                                ShowPlayStatus();
                                isRecord = true;
                            } else if (uiData.contains("Videomode") && uiData.contains("Standby")) {
                                showRecordToast(false);
                                HidePlayStatus();
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                isRecord = false;
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                        }

                    });
                } else if (uiData.contains("SD card error")) {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_no_tf));
                    HidePlayStatus();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isRecord = false;
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
            }

        });
    }

    @Override
    public void setSetting() {
        super.setSetting();
        repository.getPropertyInGS("get", "CameraCapability",new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                if (uiData.contains("Recording")) {
                    ShowPlayStatus();
                    isRecord = true;
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_stop_video));
                }else {
                    // Cleared before finishing so that a later -1 play state does not call
                    // video_view.refresh.
                    isVideoError = false;
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
                isVideoError = false;
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    @Override
    protected void initGallery() {
        super.initGallery();
        // Runs the same recording check as setSetting, but a request error is ignored and the user
        // stays on this screen.
        repository.getPropertyInGS("get", "CameraCapability",new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                if (uiData.contains("Recording")) {
                    ShowPlayStatus();
                    isRecord = true;
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_stop_video));
                } else {
                    // When isFullscreen is false, SwitchScreen is called once before leaving, so
                    // its layout logic runs with that flag value.
                    if (!isFullscreen){
                        SwitchScreen();
                    }
                    DashProgressDialog.stopLoading();
                    startActivity(MstarCameraPhotosActivity.class);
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
    protected void initMode() {
        super.initMode();
        // The dialog is stopped by switchCamID or showFrontCamOrRear on their failure paths, and
        // otherwise by play state 3 once the video plays again.
        ShowDashProgressDialog(getResources().getString(R.string.main_loading));
        switchCamID();
    }

    @Override
    protected void SwitchScreen() {
        // The branch is chosen from isFullscreen as it stands after super.SwitchScreen. That
        // layout is applied, then the flag is inverted (true becomes false, false becomes true),
        // so successive calls alternate between the landscape full-screen layout and the portrait
        // layout.
        super.SwitchScreen();
        if (isFullscreen) {
            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setVideoVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isFullscreen = !isFullscreen;
        } else {
            //退出全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setVideoVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            // A zero screenHeight is skipped so the frame is never given a height of 0; it keeps
            // its current size instead.
            if (screenHeight != 0) {
                frameLayout.getLayoutParams().height = screenHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isFullscreen = true;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default back handling does not run and
        // leaving always goes through initBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initBack() {
        super.initBack();
        // Posts RX_BUS_CODE_CHECK_SELECT_TO_LOCAL with value 6 to RxBus subscribers, then shows a
        // waiting dialog, stops the service and finishes; onPause later stops that dialog.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
        ShowDashProgressDialog(getResources().getString(R.string.toast_waiting));
        onStopService();
        finish();
    }

    @Override
    protected void onStopService() {
        super.onStopService();
        // Extends the base stop with NovaMessageService, so backing out also ends that service.
        stopService(new Intent(this, NovaMessageService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending toasts and the progress dialog are dismissed whenever the screen leaves the
        // foreground, which also ends any dialog that a callback never stopped.
        ToastUtils.toastCancel();
        DashProgressDialog.stopLoading();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("robin playState",String.valueOf(playState));
        // States are handled by number. -1 may refresh the video, 1 shows a WaitDialog and 2
        // dismisses it, and 3 hides the progress view, loads the flash GIF and stops the dash
        // dialog. Any other value is only logged.
        switch (playState){
            case -1:{
                // 视频资源无效
                if (isVideoError) {
                    video_view.refresh();
                    isVideoError = !isVideoError;
                }

            }break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2: WaitDialog.dismiss(); break;
            case 3:{
                HideProgressView();
                // A failure loading the GIF is printed and ignored, so the dialog below is still
                // stopped.
                try {
                    GifDrawable gifFromResource = new GifDrawable(getResources(),R.drawable.flash);
                    gifImageView.setImageDrawable(gifFromResource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DashProgressDialog.stopLoading();
            } break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
    private void playback() {
        initCamStatus();
    }
    private void initCamStatus() {
        // isRecord is set straight from the reply. Example: a reply containing Videomode and
        // Recording sets it true and only shows the indicator, while any other reply, including
        // Videomode with Standby, sends the record command through inMStarRecord.
        repository.getPropertyInGS("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                LogHelper.d("morgan", "MStarVideoActivity_onResumes:" + uiData);
                isRecord = uiData.contains("Videomode") && uiData.contains("Recording");
                if (uiData.contains("Videomode") && uiData.contains("Recording")) {
                    showRecordToast(true);
                    ShowPlayStatus();
                } else {
                    inMStarRecord();
                }

            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("morgan", "MStarVideoActivity_onResume_throwable:" + throwable.getMessage());
                // A request error leaves only a confirm dialog, and its action finishes the
                // activity with the slide animations in reverse order.
                XAlertDialog instance = XAlertDialog.getInstance(GsVideoActivity.this);
                instance.showConfirmDialog(instance, false, getResources().getString(R.string.album_note) +
                        ":" + throwable.getMessage(), getResources().getString(R.string.wifi_connect_error),
                        () -> {
                            finish();
                            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                        });
            }
        });
    }

    private void showRecordToast(boolean isStart) {
        if (isStart) {
            ToastUtils.showToastCenter(getResources().getString(R.string.live_video_start));
        } else {
            ToastUtils.showToastCenter(getResources().getString(R.string.live_stopped_video));
        }
    }
    private void showFrontCamOrRear(String whichCam) {
        // Sends setcamid with front or rear. A non-OK reply for rear shows a no-rear-camera toast.
        // An OK reply refreshes the video only if mFileUrl is set and leaves the dialog for play
        // state 3 to stop. Any other reply just stops the dialog.
        repository.getPropertyInGS("setcamid", "Camera.Preview.Source.1.Camid", whichCam, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                if (whichCam.equals("rear") && !uiData.contains("OK")) {
                    DashProgressDialog.stopLoading();
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_no_rear));
                } else if (uiData.contains("OK")) {
                    if (mFileUrl != null) {
                        video_view.refresh();
                    }
                } else {
                    DashProgressDialog.stopLoading();
                }

            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
                showToast(getResources().getString(R.string.dash_hi_setting_response));
            }
        });
    }
    private void switchCamID() {
        // Reads the current camera id and asks for the other one: OK with front requests rear, and
        // OK with rear requests front. The three tests are independent, so a reply containing both
        // words sends both requests, and a reply lacking OK or lacking both words only stops the
        // dialog.
        repository.getPropertyInGS("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String uiData) {
                if (uiData.contains("OK") && uiData.contains("front")) {
                    showFrontCamOrRear("rear");
                }
                if (uiData.contains("OK") && uiData.contains("rear")) {
                    showFrontCamOrRear("front");
                }
                if (!uiData.contains("OK") || (!uiData.contains("front") && !uiData.contains("rear"))) {
                    DashProgressDialog.stopLoading();
                }

            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                DashProgressDialog.stopLoading();
            }

        });
    }
}
