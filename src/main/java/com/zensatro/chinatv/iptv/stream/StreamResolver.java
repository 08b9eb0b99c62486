package com.zensatro.chinatv.iptv.stream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Reports, as short status lines, how opening a live stream goes: resolve() when it starts (or that
 * there is no network), notifyPrepared() once the player has the stream. Lines reach the callback
 * on the main thread.
 */
public class StreamResolver {

    public interface MessageCallback {
        void onMessage(String msg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageCallback callback;
    private long startTime;

    public static StreamResolver create() {
        return new StreamResolver();
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    public void resolve(Context context) {
        startTime = SystemClock.elapsedRealtime();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        post(info != null && info.isConnected() ? "正在解析播放地址…" : "网络不可用，请检查网络连接");
    }

    public void notifyPrepared() {
        post("解析完成，用时 " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    private void post(final String msg) {
        final MessageCallback cb = callback;
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onMessage(msg);
            }
        });
    }
}
