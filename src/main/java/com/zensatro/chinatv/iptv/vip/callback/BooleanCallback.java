/*
 * Single-method callback that returns one boolean result to its caller.
 */
package com.zensatro.chinatv.iptv.vip.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
