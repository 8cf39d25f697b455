/*
 * A serializable reply of a code, a message and an untyped data value. Because data is declared
 * Object, it is stored unchecked and must be cast before any typed use.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * Reply to the 4G online query; callers read nothing but the arrival.
 */
public class ScanDevEntity implements Serializable {

    private int code;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
