package cn.com.jalnenor.community.api;

import java.io.Serializable;

/**
 * Envelope of the community server's replies: code (200 = ok), a message and the payload.
 */
public class HttpResponse<T> implements Serializable {

    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
