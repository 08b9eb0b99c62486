package com.zensatro.chinatv.iptv.model.bean;

/**
 * The envelope of the backend's answers: code 0 is success, message says why not, data is the
 * payload.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
