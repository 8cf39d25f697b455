/*
 * Carries a share-link reply: a status code, a message and the link as one String. Fields are only
 * stored and returned; if unset, code reads 0 and the strings read null.
 */
package com.jalnenor.storemodule.bean;

import java.io.Serializable;
/**
 * Share link of a product (data = the URL).
 */
public class ShareBean implements Serializable {

    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
