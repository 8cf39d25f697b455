/*
 * Drives a live camera screen on top of BaseIjkVideoActivity, talking to the camera through
 * repository.getProperty and reading each string reply with contains checks for markers such as
 * OK, Recording, Standby or SD card error. On every resume it queries the preview status and, if
 * the camera is not recording, sends the record command. Taps arrive through onViewClicked and map
 * to still capture, record toggle, camera switch, screen rotation, settings, gallery and back.
 * Settings and gallery are refused while the camera reports Recording. Progress dialogs opened
 * before a request are closed in that request's callbacks, in onPause, or when the player reports
 * playing.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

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

public class MstarVideoActivity extends BaseIjkVideoActivity {

    /**
     * Hides the SD and record controls and shows the capture button; the hidden record view still
     * has its listener, but a hidden view cannot be tapped.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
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

    /**
     * Runs on every return to the screen, so the status query, and a possible record command, is
     * sent each time and not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playback();
        initVideoStart();
    }

    /**
     * Reached from every listener in the view binding. img_ijk_mode and both capture buttons all
     * take a still. Only snapshot, settings and gallery also pass through isFastClick, adding to
     * the binding's own debounce.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_horizontal:
                SwitchScreen();
                break;
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
                initCapture();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) return;
                initVideoShot();
                break;
            case R.id.ijk_back:
                initBack();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) return;
                setSetting();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) return;
                initGallery();
                break;
            case R.id.rl_mode:
                initMode();
                break;
            case R.id.ijk_rel_record:
                initRecord();
                break;
            default:
                break;
        }

    }

    @Override
    protected void initRecord() {
        super.initRecord();
    }

    @Override
    protected void initCapture() {
        super.initCapture();
        ShowDashProgressDialog(getResources().getString(R.string.live_capture));
        // Sends set/Video/capture and closes the dialog first in both callbacks. A reply
        // containing OK counts as a taken photo and one containing SD card error means no card;
        // any other reply, or a transport error, shows the failure toast.
        repository.getProperty("set", "Video", "capture", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                DashProgressDialog.stopLoading();
                if (response.contains("OK")) {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_captured));
                } else if (response.contains("SD card error")) {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_no_tf));
                } else {
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_capture_failed));
                }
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
        // The snapshot button sends the record command rather than a still, so it starts or stops
        // recording.
        super.initVideoShot();
        ShowDashProgressDialog(getResources().getString(R.string.main_loading));
        inMStarRecord();
    }

    /**
     * Sends set/Video/record, then reads the status again to learn the outcome, since after the
     * command the camera may report either state. Example: Videomode with Recording gives the
     * start toast, status view and isRecord true. Videomode with Standby gives the stop toast,
     * restores the capture button and sets isRecord false. A reply with neither OK nor SD card
     * error only closes the dialog.
     */
    private void inMStarRecord() {
        repository.getProperty("set", "Video", "record", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                DashProgressDialog.stopLoading();
                if (response.contains("OK")) {
                    repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String response) {
                            if (response.contains("Videomode") && response.contains("Recording")) {
                                showRecordToast(true);
                                ShowPlayStatus();
                                isRecord = true;
                            } else if (response.contains("Videomode") && response.contains("Standby")) {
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
                } else if (response.contains("SD card error")) {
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

    /**
     * Leaving for settings needs the camera idle: a reply containing Recording only shows the
     * stop-video toast. Any other reply, or a failed query, opens CameraSettingsActivity and
     * finishes this screen. isVideoError is cleared first, so an error state reported while
     * closing does not refresh the player.
     */
    @Override
    public void setSetting() {
        super.setSetting();
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Recording")) {
                    ShowPlayStatus();
                    isRecord = true;
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_stop_video));
                } else {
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

    /**
     * Uses the same Recording guard as setSetting. Before opening the photo list it calls
     * SwitchScreen when isFullscreen is false, which under this class's flag handling returns to
     * portrait. A failed query does nothing, so the user stays here.
     */
    @Override
    protected void initGallery() {
        super.initGallery();
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Recording")) {
                    ShowPlayStatus();
                    isRecord = true;
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_stop_video));
                } else {
                    if (!isFullscreen) {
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
        // The dialog is closed by the failure paths of switchCamID and showFrontCamOrRear, or by
        // the playing state after the stream is refreshed.
        ShowDashProgressDialog(getResources().getString(R.string.main_loading));
        switchCamID();
    }

    /**
     * isFullscreen is read as the state to enter next: true switches to landscape fullscreen and
     * then becomes false, and false switches back to portrait and becomes true. So starting from
     * true, two calls go to landscape and then back to portrait. In landscape the frame fills its
     * parent and the horizontal capture button shows. In portrait the frame height is restored
     * only when screenHeight is nonzero.
     */
    @Override
    protected void SwitchScreen() {
        super.SwitchScreen();
        if (isFullscreen) {//横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setVideoVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            frameLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            isFullscreen = !isFullscreen;
        } else {//竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setVideoVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            if (screenHeight != 0) {
                frameLayout.getLayoutParams().height = screenHeight;
                frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            isFullscreen = true;

        }

    }

    /**
     * Sends the hardware back key through initBack, so it posts the same bus event and stops the
     * service. Returning true keeps the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts RX_BUS_CODE_CHECK_SELECT_TO_LOCAL with value 6 on the RxBus, stops NovaMessageService
     * and finishes. The waiting dialog shown here is closed by onPause as the activity leaves.
     */
    @Override
    protected void initBack() {
        super.initBack();
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
        ShowDashProgressDialog(getResources().getString(R.string.toast_waiting));
        onStopService();
        finish();
    }

    @Override
    protected void onStopService() {
        super.onStopService();
        stopService(new Intent(MstarVideoActivity.this, NovaMessageService.class));
    }

    /**
     * Cancelling the toast and the dash dialog here keeps a dialog left open by a pending request,
     * or by initBack, from outliving the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.toastCancel();
        DashProgressDialog.stopLoading();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * The playing state ends the dialog that initMode leaves open after a stream refresh; the
     * flash gif is loaded at that point, and a failure to decode it is only printed. On error the
     * player is refreshed while isVideoError is true, and the flag is flipped so the next error
     * does not refresh again.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogHelper.d("kaka playState",String.valueOf(playState));
        switch (playState) {
            case 3: // playing
                HideProgressView();
                try {
                    GifDrawable d = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DashProgressDialog.stopLoading();
                break;
            case 2: // prepared
                WaitDialog.dismiss();
                break;
            case 1: // preparing
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;

            case -1: // error
                if (isVideoError) {
                    video_view.refresh();
                    isVideoError = !isVideoError;
                }
                break;
            default:
                break;
        }
    }

    private void playback() {
        initCamStatus();
    }

    /**
     * isRecord is set from the status before branching. Example: a reply holding both Videomode
     * and Recording keeps the camera recording and shows the start toast. Any other reply sends
     * the record command through inMStarRecord. A failed query shows a dialog with the error
     * message, and confirming it finishes the screen.
     */
    private void initCamStatus() {
        repository.getProperty("get", "Camera.Preview.MJPEG.status.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                LogHelper.d("yang", "MStarVideoActivity_onResumes:" + response);
                isRecord = response.contains("Videomode") && response.contains("Recording");

                if (response.contains("Videomode") && response.contains("Recording")) {
                    showRecordToast(true);
                    ShowPlayStatus();
                } else {
                    inMStarRecord();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("yang", "MStarVideoActivity_onResume_throwable:" + throwable.getMessage());
                XAlertDialog dialog = XAlertDialog.getInstance(MstarVideoActivity.this);
                dialog.showConfirmDialog(dialog, false, getResources().getString(R.string.album_note) + ":" + throwable.getMessage(), getResources().getString(R.string.wifi_connect_error), () -> {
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
        // Sends setcamid for the requested source. A non-OK reply to a rear request shows the
        // no-rear toast. OK refreshes the player only when mFileUrl is set. A failed request shows
        // the setting-response toast.
        repository.getProperty("setcamid", "Camera.Preview.Source.1.Camid", whichCam, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (whichCam.equals("rear") && !response.contains("OK")) {
                    DashProgressDialog.stopLoading();
                    ToastUtils.showToastCenter(getResources().getString(R.string.live_no_rear));
                } else if (response.contains("OK")) {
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
        repository.getProperty("get", "Camera.Preview.Source.1.Camid", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // Asks for the camera opposite to the one reported. A reply naming neither closes
                // the dialog.
                if (response.contains("OK") && response.contains("front")) {
                    showFrontCamOrRear("rear");
                } else if (response.contains("OK") && response.contains("rear")) {
                    showFrontCamOrRear("front");
                } else {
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
