package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Reply to a photo-capture order: code 200 when the device took the order.
 */
public class ActionPhoto implements Serializable {

    private int code;
    private String message;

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
}
