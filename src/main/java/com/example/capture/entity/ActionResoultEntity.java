/*
 * Holds one result record: top-level fields iccid, outdated, updateTime, state and message, plus a
 * nested InfoEntity with identifiers, coordinates, size and image URLs. Both classes are plain
 * getter and setter holders that do no validation, conversion or null checks, so every value comes
 * back exactly as it was set. Unset fields keep Java defaults: null for objects, false for
 * booleans and 0 for numbers.
 */
package com.example.capture.entity;

public class ActionResoultEntity {

    private String iccid;
    private boolean outdated;
    private long updateTime;
    private int state;
    private String message;
    /**
     * Stays null until setInfo is called, so callers of getInfo must handle a missing nested
     * record.
     */
    private InfoEntity info;

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getIccid() {
        return iccid;
    }

    /**
     * Returns false unless setOutdated(true) was called.
     */
    public boolean isOutdated() {
        return outdated;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * InfoEntity(), and each InfoEntity keeps a reference to that outer object.
     */
    public class InfoEntity {

        private int id;
        private String imei;
        private String iccid;
        /**
         * Longitude and latitude are kept as Strings and never parsed here, so any numeric checks
         * or range limits fall to the caller.
         */
        private String longitude;
        private String latitude;
        private String url;
        private int size;
        private String speed;
        private String jd;
        private String wd;
        /**
         * createTime is a String, while the outer updateTime is a long; nothing here converts
         * between them.
         */
        private String createTime;
        private boolean ossEnabled;
        /**
         * url and fullUrl, and likewise thumbnail and thumbnailFullUrl, are set independently;
         * neither value is derived from the other in this class.
         */
        private String fullUrl;
        private String thumbnail;
        private String thumbnailFullUrl;

        public void setId(int id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setJd(String jd) {
            this.jd = jd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOssEnabled(boolean ossEnabled) {
            this.ossEnabled = ossEnabled;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setThumbnailFullUrl(String thumbnailFullUrl) {
            this.thumbnailFullUrl = thumbnailFullUrl;
        }

        public int getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getIccid() {
            return iccid;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getUrl() {
            return url;
        }

        /**
         * size is an int, so a value above 2147483647 cannot be stored in it.
         */
        public int getSize() {
            return size;
        }

        public String getSpeed() {
            return speed;
        }

        public String getJd() {
            return jd;
        }

        public String getWd() {
            return wd;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isOssEnabled() {
            return ossEnabled;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getThumbnailFullUrl() {
            return thumbnailFullUrl;
        }
    }
}
