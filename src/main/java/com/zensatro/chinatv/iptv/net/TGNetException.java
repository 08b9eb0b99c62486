package com.zensatro.chinatv.iptv.net;

/**
 * A network failure that carries its own error code.
 */
public class TGNetException extends RuntimeException {
    private final int code;

    public TGNetException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
