/*
 * Serializable code-and-message holder for a default-device change; it carries no payload, so a
 * caller can judge the outcome only from code and message.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Reply to setting the default bound device.
 */
public class ActionSwitchDevice implements Serializable {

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
