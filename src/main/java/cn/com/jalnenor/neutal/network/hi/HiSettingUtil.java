/*
 * Maps numeric setting commands to requests for a second family of dash cams and shows a toast
 * with the result. setDashCamCmd passes each call to DashCamCmd. Its switch chooses a request
 * helper by the shape the camera takes: a work mode, a name with a value, a group plus property
 * plus value, or a mode and value sent through setSetting2. All helpers share the single
 * Repository built in the constructor and judge a reply successful when its text contains
 * "Success". Replies arrive later in callbacks, so nothing is returned to the caller, and codes
 * missing from the switch send nothing.
 */
package cn.com.jalnenor.neutal.network.hi;

import android.util.Log;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

/**
 * Each instance creates its own Repository and keeps no other state.
 */
public class HiSettingUtil {
    private Repository repository;

    public HiSettingUtil() {
        repository = new Repository();
    }

    /**
     * Value holds the chosen option for list settings and ischeck the state for switches; each
     * case uses only one of them.
     */
    public void setDashCamCmd(int cmd, int type, String value, boolean ischeck) {
        DashCamCmd(cmd, type, value, ischeck);
    }

    private void DashCamCmd(int cmd, int type, String value, boolean ischeck) {
        Log.d("test", "cmd==" + cmd);
        // Several settings are grouped under "NORM_REC" and sent as group, property and value,
        // while others are sent as a bare name and value. For example, cmd 1002 sends NORM_REC,
        // MEDIAMODE, value, but cmd 1025 sends LANGUAGE, value.
        switch (cmd) {
            case 1001://设置录像工作模式
                // Value becomes the work mode argument of setWorkMode.
                setWork(value);
                break;
            case 1002:// 设置录像格式cmd
                settingDashCam("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                settingDashCam("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            case 1004:
                sendWifi("NORM_REC", "LDC", ischeck ? "ON" : "OFF");
                break;
            case 1025:
                settingDashCam("LANGUAGE", value);
                break;
            case 1024:
                settingDashCam("TIME_ZONE", value);
                break;
            case 1005:
                sendWifi("NORM_REC", "WDR", ischeck ? "ON" : "OFF");
                break;
            case 1007:
                settingDashCam("ANTI_FLICKER", value);
                break;
            case 1008:
                sendWifi("PreviewPIP", ischeck ? "1" : "0");
                break;
            case 1009:
                sendWifi("AUDIO", ischeck ? "1" : "0");
                break;
            case 1010:
                settingDashCam("VOLUME", value);
                break;
            case 1011:
                sendWifi("AUDIO", ischeck ? "1" : "0");
                break;
            case 1006:
                sendWifi("NORM_REC", "OSD", ischeck ? "1" : "0");
                break;


            case 1012:
                sendWifi("BOOTSOUND", ischeck ? "1" : "0");
                break;
            case 1020:
                settingDashCam("SPEED_UNITS", value);
                break;
            case 1014:
                // some models take the parking G-sensor setting as an on/off switch
                if (!Constant.DASHCAM_HI_NET.contains("HIS83-ZX") && !Constant.DASHCAM_HI_NET.startsWith("LS01-BN03")&& !Constant.DASHCAM_HI_NET.contains("S12L")) {
                    settingDashCam("GSR_PARKING", value);
                }else {
                    sendWifi("GSR_PARKING", ischeck ? "1" : "0");

                }
                break;
            case 1058:
                sendWifi("ADAS_FVSA", ischeck ? "1" : "0");
                break;
            case 1057:
                settingDashCam("ADAS_SPEED", value);
                break;
            case 1061:
                sendWifi("ADAS_LDWS", ischeck ? "1" : "0");
                break;
            case 1062:
                settingDashCam("ADAS_LDWSSENSITIY", value);
                break;
            case 1013:
                settingDashCam("GSR_SENSITIVITY", value);
                break;
            case 1015:
                // Case 1015 sends its level as a NORM_REC property, while case 1013 sends
                // GSR_SENSITIVITY by bare name.
                settingDashCam("NORM_REC", "MD_SENSITIVITY", value);
                break;
            case 1016:
                settingDashCam("REC_TYPE", value);
                break;
            case 1018:
                settingDashCam("REC_SPLIT_TIME", value);
                break;
            case 1019:
                settingDashCam("USB_MODE", value);
                break;
            case 1034:
                sendWifi("NORM_REC", "TimeOSD", ischeck ? "1" : "0");
                break;
            case 1038:
                // These two switches go through settingDashCam while the other NORM_REC overlay
                // switches use sendWifi. Both helpers make the same three-argument Repository call
                // with the same callback, so the choice does not change the request.
                settingDashCam("NORM_REC", "SpeedOSD", ischeck ? "1" : "0");
                break;
            case 1037: //背景录像选项开关
                settingDashCam("NORM_REC", "BACK_REC", ischeck ? "1" : "0");
                break;
            case 1035:
                sendWifi("NORM_REC", "BitmapOSD", ischeck ? "1" : "0");
                break;
            case 1036:
                sendWifi("NORM_REC", "StringOSD", ischeck ? "1" : "0");
                break;
            case 1039:
                sendWifi("EDGSOUND", ischeck ? "1" : "0");
                break;
            case 1017:
                settingDashCam("LAPSE_INTERVAL", value);
                break;
            case 1021:
                settingDashCam("SCREEN_DORMANT", value);
                break;
            case 1022:
                settingDashCam("SYS_DORMANT", value);
                break;
            case 1042:
                sendWifi("GPSOSD", ischeck ? "1" : "0");
                break;
            case 1043:
                sendWifi("CARNUMOSD", ischeck ? "1" : "0");
                break;
            case 1064:
                sendWifi("STREAMING_REARCAM", ischeck ? "1" : "0");
                break;
            case 1066: // 格式化提醒
                sendWifi("FORMAT_ALERT", value);
                break;
            case 1044:
                Log.d("test", "value = " + value);
                // Cases 1044 and 1068 are the only commands routed through setSetting2.
                sendWifi2("PARKING_TIME", value);
                break;
            case 1068:
                sendWifi2("ADJUST_GPSSPEED", value);

                break;
            case 1065:
                Log.d("test", "value " + value);
                // Cases 1065 and 1066 send the list value through the two-argument sendWifi, which
                // the other cases use for switch states.
                sendWifi("FATIGUEDR_TIME", value);
                break;


            default:
                break;
        }

    }

    /**
     * Sends value as a work mode through Repository.setWorkMode; only command 1001 reaches it.
     */
    private void setWork(String action) {
        repository.setWorkMode(action, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                // Success is a case-sensitive substring match, so any reply that includes
                // "Success" anywhere counts. Everything else, empty text included, shows the error
                // toast.
                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }

            }

            @Override
            protected void onErrorResponse(Throwable e) {

                // A failed request uses the error-style toast; a reply without the marker uses the
                // plain toast, both with the same error text.
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends a bare setting name and value through the two-argument Repository.setSetting.
     */
    private void settingDashCam(String action, String propery) {
        repository.setSetting(action, propery, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {

                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends group, property and value through the three-argument Repository.setSetting; sendWifi
     * with three arguments makes the identical call with the identical callback.
     */
    private void settingDashCam(String action, String propery, String value) {
        repository.setSetting(action, propery, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    private void sendWifi(String action, String propery, String value) {
        repository.setSetting(action, propery, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Makes the same two-argument setSetting call as settingDashCam and differs only by logging
     * the raw reply first.
     */
    private void sendWifi(String mode, String value) {
        repository.setSetting(mode, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Log.d("test", "停车监控时间设置" + response);
                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }
    /**
     * Sends a mode and value through Repository.setSetting2 and, like the other helpers, treats a
     * reply containing "Success" as done.
     */
    private void sendWifi2(String mode, String value) {
        repository.setSetting2(mode, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Log.d("test","速度补偿设置"+ response);
                if (response.contains("Success")) {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));

            }
        });
    }
}
