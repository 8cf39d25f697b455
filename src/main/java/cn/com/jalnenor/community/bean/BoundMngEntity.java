/*
 * Holds the list of bound devices in the usual code, message and data envelope. Each element
 * carries identifiers, a nickname, the device's IMEI and ICCID, its bind time and flags, plus one
 * client-side tag. Screens can read defaultDev and online to mark the default and offline devices,
 * and the capture page stamps frgType before passing an element on.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * The 4G dash cams bound to the user. defaultDev 1 = default, online 0 = offline.
 */
public class BoundMngEntity implements Serializable {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Id of this user-device binding, separate from userId, which names the owning user.
         */
        private int userDevId;
        private int userId;
        private String nickname;
        private String imei;
        private String iccid;
        private String createTime;
        /**
         * Primitive int, so a reply without this field reads 0 and the device is not treated as
         * the default.
         */
        private int defaultDev;
        /**
         * Also primitive, so a missing value reads 0, the same as offline.
         */
        private int online;
        /**
         * Reads 0 when the reply leaves it out.
         */
        private int cameraCount;
        /** Set by the capture page before posting the bean: "photo" or "video"; not sent by the server. */
        public String frgType;

        public int getUserDevId() {
            return userDevId;
        }

        public void setUserDevId(int userDevId) {
            this.userDevId = userDevId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDefaultDev() {
            return defaultDev;
        }

        public void setDefaultDev(int defaultDev) {
            this.defaultDev = defaultDev;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getCameraCount() {
            return cameraCount;
        }

        public void setCameraCount(int cameraCount) {
            this.cameraCount = cameraCount;
        }
    }
}
