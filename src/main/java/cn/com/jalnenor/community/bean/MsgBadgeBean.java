/*
 * Wraps one boolean answer in the usual code and message envelope.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Whether unread notices exist after the given notice ids.
 */
public class MsgBadgeBean implements Serializable {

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
         * Defaults to false, so a data block whose state was never set reads as no unread notices.
         * A null data block has to be checked separately.
         */
        private boolean state;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
