/*
 * Holds the live entry of the find page inside a code and message envelope: one address and one
 * description, with no list or paging.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Live entry of the find page.
 */
public class LiveEntity implements Serializable {

    private int code;
    private String message;
    /**
     * A single DataBean rather than a list, so each response carries at most one live entry. It
     * stays null until setData is called.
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

        /**
         * Stored as plain text, unchecked. A null here means it was never set.
         */
        private String url;
        private String description;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
