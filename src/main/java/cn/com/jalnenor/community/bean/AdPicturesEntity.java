/*
 * Holds the banner reply in the same envelope shape as the other beans here: code, message and a
 * data list. Each element pairs a picture address with a page address, and fields are filled only
 * through the setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Banner pictures of the find page; a tap opens pageUrl.
 */
public class AdPicturesEntity implements Serializable {

    private int code;
    private String message;
    /**
     * Null until set; a set but empty list leaves no banner to show.
     */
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

    /**
     * Serializable itself, because Java serialization of the outer bean also serializes each
     * element of its data list.
     */
    public static class DataBean implements Serializable {

        private String imgUrl;
        private String pageUrl;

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
    }
}
