/*
 * Holds the launch-advertisement reply: code, message and a single data object carrying the
 * picture, the page it links to and a display duration, all set through plain setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Launch advertisement picture for the given screen size.
 */
public class AdvertisementPicEntity implements Serializable {

    private int code;
    private String message;
    /**
     * One object, not a list, so a reply carries at most one advertisement picture.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String imgUrl;
        private String pageUrl;
        /**
         * Primitive int with no unit given here; it reads 0 when never set.
         */
        private int duration;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
