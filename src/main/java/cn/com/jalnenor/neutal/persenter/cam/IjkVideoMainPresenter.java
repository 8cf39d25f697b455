/*
 * Sends live-view commands to the dash camera and maps each reply onto the view. Every request
 * comes from the model returned by getModel and is registered with mRxManager. Each handler that
 * touches mIView checks it for null first, because the view may be gone by the time the reply
 * arrives. Nova settings are stored in preferences keyed by command id, while the Hi Wi-Fi details
 * go into the static wifiInfo, which all instances share.
 */
package cn.com.jalnenor.neutal.persenter.cam;

import android.content.Context;

import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.contract.cam.IjkVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.jalnenor.neutal.model.cam.IjkVideoMainModel;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.utils.PreferencesUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IjkVideoMainPresenter extends IjkVideoMainContract.IjkVideoMainPresenter {

    /** The camera's Wi-Fi as last read (Hi getwifi, Nova 3029), for the SSID and password screens. */
    public static WifiInfo wifiInfo = new WifiInfo();

    /** Free space of the Nova camera's card, as last shown. */
    public static String Remain_TF;

    public static IjkVideoMainPresenter newInstance() {
        return new IjkVideoMainPresenter();
    }

    @Override
    public IjkVideoMainContract.IIjkVideoMainModel getModel() {
        return IjkVideoMainModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    /**
     * Reads every current value (3014), keeps each as a preference under its cmd, and shows the
     * recording state (2001).
     */
    @Override
    public void btnNovaGetWorkMode(Context context) {
        PreferencesUtil preferencesUtil = new PreferencesUtil(context, true);
        mRxManager.register(mIModel.getSetting(1, Constant.Cmd.GET_CURRENT_STATE).subscribe(bean -> {
            List<Integer> cmds = bean.getCmd();
            List<String> status = bean.getStatus();
            // A reply missing either list is ignored: nothing is stored and the recording state is
            // not updated.
            if (cmds == null || status == null) {
                return;
            }
            // Stays "0" when the reply has no MOVIE_START_RECORD entry.
            String recording = "0";
            // Stops at the shorter list, so an unpaired cmd or status is skipped; for example, 5
            // cmds with 4 statuses store 4 pairs.
            for (int i = 0; i < cmds.size() && i < status.size(); i++) {
                // The key is the decimal text of the command id, so the value for cmd 2001 is
                // stored under "2001".
                preferencesUtil.setString(String.valueOf(cmds.get(i)), status.get(i));
                if (cmds.get(i) == Constant.Cmd.MOVIE_START_RECORD) {
                    recording = status.get(i);
                }
            }
            if (mIView != null) {
                mIView.setVideoStatus(recording);
            }
        }, throwable -> {
            if (mIView != null) {
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * Reads the camera's Wi-Fi into wifiInfo, and whether it records sound into model.
     */
    @Override
    public void btnHiGetWorkMode(HiViewModel model) {
        mRxManager.register(mIModel.getWifi().subscribe(reply -> {
            // Holds the key=value pairs parsed from the reply text.
            Map<String, String> map = new TreeMap<>();
            StringParser.getKeyValueMap(reply, map);
            // Each field is set only when its key is present, so a missing key keeps the previous
            // value in the shared wifiInfo.
            if (map.get("wifissid") != null) {
                wifiInfo.setWifissid(map.get("wifissid"));
            }
            if (map.get("wifikey") != null) {
                wifiInfo.setWifiPassword(map.get("wifikey"));
            }
            if (map.get("wifichannel") != null) {
                wifiInfo.setWifichannel(map.get("wifichannel"));
            }
        }, throwable -> {
        }));
        // The audio request runs alongside the Wi-Fi request, and either may finish first; errors
        // from both are ignored.
        mRxManager.register(mIModel.getSetting("AUDIO").subscribe(reply -> {
            String value = DashCamUtil.getSetting(reply);
            // A null value or a null model leaves the current value untouched.
            if (value != null && model != null) {
                // On for "1" or for "ON" in any case; for example, "on" gives true, while "0" and
                // "OFF" give false.
                model.getCurrent().setValue("1".equals(value) || "ON".equalsIgnoreCase(value));
            }
        }, throwable -> {
        }));
    }

    @Override
    public void btnCmdVideoRecord(int cmd, int par1, int str) {
        // The reply is not inspected; only a failure reaches the view, as a network error.
        mRxManager.register(mIModel.getWIFI(cmd, par1, str).subscribe(bean -> {
        }, throwable -> {
            if (mIView != null) {
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void btnCmdSnapshot(int cmd, int str) {
        // The view shows the snapshot after both success and failure.
        mRxManager.register(mIModel.getIMAGE(cmd, str).subscribe(bean -> {
            if (mIView != null) {
                mIView.showSnapshot();
            }
        }, throwable -> {
            if (mIView != null) {
                mIView.showSnapshot();
            }
        }));
    }

    /**
     * Playback mode (3001 with 2): the album opens when the camera answers Status 0.
     */
    @Override
    public void btnCmdVideoStop(int cmd, int par1, int str) {
        mRxManager.register(mIModel.getWIFI(cmd, par1, str).subscribe(bean -> {
            if (mIView == null) {
                return;
            }
            // Any other status closes the dialog instead of opening the album, and so does a
            // request error.
            if (bean.getStatus() == 0) {
                mIView.showGallery();
            } else {
                mIView.stopDialog();
            }
        }, throwable -> {
            if (mIView != null) {
                mIView.stopDialog();
            }
        }));
    }

    @Override
    public void btnCmdPhotoMode(int cmd, int par1, int str) {
        // The status is not checked: success and failure both just close the dialog.
        mRxManager.register(mIModel.getWIFI(cmd, par1, str).subscribe(bean -> {
            if (mIView != null) {
                mIView.stopDialog();
            }
        }, throwable -> {
            if (mIView != null) {
                mIView.stopDialog();
            }
        }));
    }

    /**
     * Name, password and channel of the camera's Wi-Fi.
     */
    public static class WifiInfo {
        /**
         * Set from the wifissid, wifikey and wifichannel reply keys respectively; each stays null
         * until a reply carries its key.
         */
        private String wifissid;
        private String wifiPassword;
        private String wifichannel;

        public String getWifissid() {
            return wifissid;
        }

        public void setWifissid(String wifissid) {
            this.wifissid = wifissid;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public void setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public String getWifichannel() {
            return wifichannel;
        }

        public void setWifichannel(String wifichannel) {
            this.wifichannel = wifichannel;
        }
    }
}
