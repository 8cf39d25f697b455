package cn.com.jalnenor.community.api;

import java.io.Serializable;

/**
 * Reply of the community server to a request that changes something: code (200 = ok), a message,
 * and data as a plain string where there is one (a share URL).
 */
public class ApiResponse implements Serializable {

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
