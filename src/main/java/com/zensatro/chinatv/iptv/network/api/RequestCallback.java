/*
 * Receives the outcome of one ApiService call: data or failure.
 */
package com.zensatro.chinatv.iptv.network.api;

import org.json.JSONException;

public interface RequestCallback<T> {
    void onSuccess(T data) throws JSONException;
    void onFail(int code, String msg);
}
