/*
 * Holds the entry cards of the find page as plain bean data: a code and message envelope whose
 * data is the card list itself, with no paging block in between. Each card carries an image
 * address, a description, a numeric type and a target address. Nothing here checks type against
 * its allowed values.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Entry cards of the find page. type: 1/2 web page, 3 car services, 4 manuals, 5 new car services, 6 official shop.
 */
public class GradBean implements Serializable {

    private int code;
    private String message;
    /**
     * Unlike the paged responses, data here is the list itself. It is null until set, and getData
     * returns the stored instance, not a copy.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        private String imgUrl;
        private String description;
        private int type;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
