package com.zensatro.chinatv.iptv.net;

/**
 * A reply whose envelope code is not 0: the server's code and message, handed to onFailure.
 */
public class LogicError extends RuntimeException {
    private final int code;
    private final String info;

    public LogicError(int code, String info) {
        super(info);
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
