/*
 * Holds one result record with a state code, a message, an update time and an optional InfoBean
 * describing a media item, including its picture and video file lists. It is a plain data holder
 * with getters and setters and has no checks or defaults beyond Java's field defaults. Both the
 * outer class and InfoBean implement Serializable, so the whole object graph can be written with
 * standard Java serialization, for example into an Intent extra.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

public class ActionResoultEntity implements Serializable {

    /**
     * Every field is non-transient, so all of them go into the serialized form.
     */
    private String iccid;
    private boolean outdated;
    private long updateTime;
    /**
     * Primitive fields default to 0 or false when never set, so a missing state reads as 0 and a
     * missing updateTime as 0L.
     */
    private int state;
    private String message;
    /**
     * Stays null until setInfo is called, so callers of getInfo must handle null.
     */
    private InfoBean info;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * The boolean getter uses the is prefix from the JavaBeans convention, like isOssEnabled in
     * InfoBean.
     */
    public boolean isOutdated() {
        return outdated;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    /**
     * updateTime is a long, so values above 2,147,483,647 fit without overflow.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * String fields are wrapped in single quotes and info is printed through InfoBean.toString, so
     * a null info prints as info=null.
     */
    @Override
    public String toString() {
        return "ActionResoultEntity{" +
                "iccid='" + iccid + '\'' +
                ", outdated=" + outdated +
                ", updateTime=" + updateTime +
                ", state=" + state +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class, so it can be created and deserialized without an ActionResoultEntity
     * instance and holds no reference to one.
     */
    public static class InfoBean implements Serializable {

        private String thumbnail;
        private int kind;
        private String fullUrl;
        /**
         * Bearing, coordinates, speed and times are kept as strings, and nothing here parses or
         * checks them.
         */
        private String bearing;
        private String latitude;
        private String gpsTime;
        private int type;
        private String wd;
        private String url;
        private String speed;
        private String iccid;
        /**
         * size is an int, so it holds at most 2,147,483,647.
         */
        private int size;
        private int cameraId;
        private String createTime;
        private boolean ossEnabled;
        private String thumbnailFullUrl;
        private String imei;
        private String sysTime;
        private String jd;
        private int id;
        private String longitude;
        /**
         * Both lists hold FilesBean, so Java serialization succeeds only if FilesBean and the list
         * implementation are Serializable too.
         */
        private List<FilesBean> pictureFiles;
        private List<FilesBean> videoFiles;

        /**
         * Returns the stored list reference itself, not a copy, and returns null if the list was
         * never set.
         */
        public List<FilesBean> getVideoFiles() {
            return videoFiles;
        }

        public void setVideoFiles(List<FilesBean> videoFiles) {
            this.videoFiles = videoFiles;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        public String getBearing() {
            return bearing;
        }

        public void setBearing(String bearing) {
            this.bearing = bearing;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public void setGpsTime(String gpsTime) {
            this.gpsTime = gpsTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getCameraId() {
            return cameraId;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isOssEnabled() {
            return ossEnabled;
        }

        public void setOssEnabled(boolean ossEnabled) {
            this.ossEnabled = ossEnabled;
        }

        public String getThumbnailFullUrl() {
            return thumbnailFullUrl;
        }

        public void setThumbnailFullUrl(String thumbnailFullUrl) {
            this.thumbnailFullUrl = thumbnailFullUrl;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getJd() {
            return jd;
        }

        public void setJd(String jd) {
            this.jd = jd;
        }

        /**
         * id is a primitive int, so it reads as 0 when it was never set, not null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public List<FilesBean> getPictureFiles() {
            return pictureFiles;
        }

        public void setPictureFiles(List<FilesBean> pictureFiles) {
            this.pictureFiles = pictureFiles;
        }

        /**
         * The lists print through their own toString, which shows each FilesBean the way its own
         * toString formats it.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "thumbnail='" + thumbnail + '\'' +
                    ", kind=" + kind +
                    ", fullUrl='" + fullUrl + '\'' +
                    ", bearing='" + bearing + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", gpsTime='" + gpsTime + '\'' +
                    ", type=" + type +
                    ", wd='" + wd + '\'' +
                    ", url='" + url + '\'' +
                    ", speed='" + speed + '\'' +
                    ", iccid='" + iccid + '\'' +
                    ", size=" + size +
                    ", cameraId=" + cameraId +
                    ", createTime='" + createTime + '\'' +
                    ", ossEnabled=" + ossEnabled +
                    ", thumbnailFullUrl='" + thumbnailFullUrl + '\'' +
                    ", imei='" + imei + '\'' +
                    ", sysTime='" + sysTime + '\'' +
                    ", jd='" + jd + '\'' +
                    ", id=" + id +
                    ", longitude='" + longitude + '\'' +
                    ", pictureFiles=" + pictureFiles +
                    ", videoFiles=" + videoFiles +
                    '}';
        }
    }
}
