/*
 * Lets JavaScript in a WebView that this object is added to call postMessage, which passes the
 * string to CommonToast.showToast.
 */
package com.zensatro.chinatv.iptv.widget.webview;

import android.webkit.JavascriptInterface;

import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

public class DsjAppJavascriptInterface {

    @JavascriptInterface
    public void postMessage(String message) {
        CommonToast.showToast(message);
    }
}
