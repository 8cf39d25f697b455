/*
 * Turns a numeric setting command from the settings screen into a write on the dash cam, then
 * reports the outcome with a toast. A call enters through setDashCamCmd and is routed by code in
 * DashCamCmd. It ends in a request helper that hands a property name and value to the shared
 * Repository, together with a callback. The callback runs later, so the caller gets no result
 * back. Success is judged by searching the reply text: for "OK" on property writes and for
 * "Success" on the other requests.
 */
package cn.com.jalnenor.neutal.network.gs;

import android.util.Log;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

/**
 * Each instance owns its own Repository, built in the constructor, and every request goes through
 * it.
 */
public class GsSettingUtil {
    private Repository repository;

    public GsSettingUtil() {
        repository = new Repository();
    }

    /**
     * Value carries the choice for list settings such as resolution or language, and ischeck
     * carries the state for switch settings. Each case reads only the one it needs. The method
     * returns before the camera answers.
     */
    public void setDashCamCmd(int cmd, int type, String value, boolean ischeck) {
        DashCamCmd(cmd, type, value, ischeck);
    }

    private void DashCamCmd(int cmd, int type, String value, boolean ischeck) {
        Log.d("test", "cmd==" + cmd);
        // The code picks both the property name and how the value is encoded. For example, cmd
        // 1034 with ischeck true sends set, TimeOsd, "1", while cmd 1012 with ischeck true sends
        // set, Bootsound, "ON". Codes not listed send nothing.
        switch (cmd) {
            // 设置录像格式cmd
            case 1002:
                getPropertyInGS("set", "Videores", value);
                break;
            // front and rear camera share the same codec value
            case 1003:
                getPropertyInGS("set", "CODEC_F", value);
                getPropertyInGS("set", "CODEC_R", value);
                break;
            case 1007:
                getPropertyInGS("set", "Flicker", value);
                break;
            case 1020:
                getPropertyInGS("set", "SpeedUnit", value);
                break;
            case 1021:
                getPropertyInGS("set", "Dormant", value);
                break;
            case 1024:
                getPropertyInGS("set", "TimeZone", value);
                break;
            case 1013:
                getPropertyInGS("set", "GSensor", value);
                break;
            case 1017:
                getPropertyInGS("set", "Timelapse", value);
                break;
            case 1025:
                getPropertyInGS("set", "Language", value);
                break;
            case 1014:
                getPropertyInGS("set", "ParkModeGSensor", value);
                break;
            case 1015:
                getPropertyInGS("set", "ParkModeMtDct", value);
                break;
            case 1018:
                getPropertyInGS("set", "LoopingVideo", value);
                break;
            case 1034:
                // Switch cases encode ischeck in two forms: the display overlays send "1" or "0",
                // and the sound and voice settings send "ON" or "OFF".
                getPropertyInGS("set", "TimeOsd", ischeck ? "1" : "0");
                break;
            case 1035:
                getPropertyInGS("set", "LogoOsd", ischeck ? "1" : "0");
                break;
            case 1006:
                getPropertyInGS("set", "LicensePlateOsd", ischeck ? "1" : "0");

                break;
            case 1036:
                getPropertyInGS("set", "GpsOsd", ischeck ? "1" : "0");
                break;
            case 1037:
            case 1038:
                break;
            case 1012:
                getPropertyInGS("set", "Bootsound", ischeck ? "ON" : "OFF");
                break;
            case 1069:
                getPropertyInGS("set", "VoicePrompt", ischeck ? "ON" : "OFF");
                break;

            case 1056:
                getPropertyInGS("set", "RearMirror", ischeck ? "1" : "0");
                break;
            case 1071:
                //停车模式
                getPropertyInGS("set", "ParkMode", value);
                break;
            case 1070:
                getPropertyInGS("set", "SpeechEnable", ischeck ? "ON" : "OFF");
                break;
            case 1044:
                Log.d("test", "value = " + value);
                // Parking time goes through setSetting2 instead of the property write, so its
                // reply is checked for "Success" rather than "OK".
                sendWifi2("PARKING_TIME", value);
                break;
            case 1065:
                Log.d("test", "value " + value);
                break;
            case 1068:
                sendWifi2("ADJUST_GPSSPEED", value);
                break;
            case 1009:
                getPropertyInGS("set", "SoundRecord", ischeck ? "ON" : "OFF");
                break;
            case 1010:
                getPropertyInGS("set", "PlaybackVolume", value);
                break;
            case 1011:
                getPropertyInGS("set", "Beep", ischeck ? "ON" : "OFF");
                break;

            default:
                break;
        }

    }


    /**
     * Sends a work mode through Repository.setWorkMode and toasts the result. A reply containing
     * "Success" counts as done; any other reply counts as a failure.
     */
    private void setWork(String action) {
        repository.setWorkMode(action, new BaseCallBack<String>() {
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

                // A request that fails outright uses the error toast, while a reply without the
                // success marker uses the plain toast with the same error text.
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends a mode name and value through Repository.setSetting2, used here for parking time and
     * GPS speed adjustment.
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

    /**
     * Writes one named property with an action word, which every caller in this class passes as
     * "set". A reply is a success only if it contains "OK" as a case-sensitive substring.
     */
    private void getPropertyInGS(String action, String propery, String value) {
        repository.getPropertyInGS(action, propery, value, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {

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
