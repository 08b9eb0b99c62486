// Stand-in for lib_screen's ControlCallback, written for this app from its callers.
package com.yanbo.lib_screen.callback;

public interface ControlCallback {
    void onSuccess();

    void onError(int code, String msg);
}
