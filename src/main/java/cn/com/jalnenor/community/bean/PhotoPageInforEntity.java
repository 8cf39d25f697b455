/*
 * A serializable holder for a paged reply: a numeric code and a message at the top, then a nested
 * DataBean with the page's list of ContentBean items, a last flag and a totalElements count. Every
 * accessor only reads or writes one field, and nothing is checked or derived.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * One page of photo records.
 */
public class PhotoPageInforEntity implements Serializable {

    private int code;
    private String message;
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
         * content stays null until setContent is called. The primitives last and totalElements
         * stay false and 0 until set, so a reply that lacks them reads as last == false with
         * totalElements == 0.
         */
        private List<ContentBean> content;
        private boolean last;
        private int totalElements;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }
    }
}
