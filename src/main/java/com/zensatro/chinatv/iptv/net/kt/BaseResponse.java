package com.zensatro.chinatv.iptv.net.kt;

/**
 * The envelope of the coroutine APIs as the request helpers read it; ApiCodeResponse implements
 * it. Java, so Kotlin callers can write both response.isSuccess and response.isSuccess().
 */
public abstract class BaseResponse<T> {

    public abstract boolean isSuccess();

    public abstract int getResponseCode();

    public abstract T getResponseData();

    public abstract String getResponseMsg();
}
