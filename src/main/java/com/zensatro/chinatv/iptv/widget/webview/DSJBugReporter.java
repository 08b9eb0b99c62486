/*
 * Accepts a tag and log text and discards both, because saveLog's body is empty.
 */
package com.zensatro.chinatv.iptv.widget.webview;

public class DSJBugReporter {

    public static void saveLog(String tag, String log) {
    }
}
