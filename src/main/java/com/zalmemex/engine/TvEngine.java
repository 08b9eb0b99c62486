/*
 * Turns a link into an HLS playback URL by passing it to a singleton TVCore and blocking until the
 * core reports the stream or a timeout passes. startUp must run first: it configures the core and
 * runs it on its own worker thread. When the core reports, tvListener's onPrepared stores the hls
 * URL and wakes waiters on lock. resolveLink caches the last link with its URL, stop wakes any
 * waiter and clears that cache, and shutDown stops and quits the core.
 */
package com.zalmemex.engine;

import android.content.Context;

import com.telneria.playersdk.utils.Base64Utils;
import com.telneria.playersdk.utils.LogUtil;

import org.json.JSONObject;

public class TvEngine {
    private TVCore tvCore;
    private static final TvEngine instance = new TvEngine();
    private String currentLink;
    private String lastLink;
    private String cachedResult;
    /**
     * Upper bound on how long resolveLink waits for onPrepared; if it elapses with no report,
     * hlsUrl is still null.
     */
    private final long timeoutMs = 5000;
    private final Object lock = new Object();
    /**
     * Written by the core's callback thread and read by the resolving thread; reset to null before
     * each new request.
     */
    private String hlsUrl;

    public static TvEngine getInstance() {
        return instance;
    }

    private TvEngine() {
    }

    private final TVListener tvListener = new TVListener() {

        @Override
        public void onInfo(String info) {
            LogUtil.logDebug("tvcore onInfo: " + info);
        }

        @Override
        public void onInited(String info) {
            LogUtil.logDebug("tvcore onInited: " + info);
        }

        @Override
        public void onPrepared(String info) {
            LogUtil.logDebug("tvcore onPrepared: " + info);
            try {
                JSONObject json = new JSONObject(info);
                // A missing or empty hls value wakes nobody, so resolveLink keeps waiting until
                // the timeout.
                String newHls = json.optString("hls");
                if (!Base64Utils.isEmpty(newHls)) {
                    hlsUrl = newHls;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            } catch (Throwable thr) {
                LogUtil.logError("tvcore onPrepared", thr);
            }
        }

        @Override
        public void onQuit(String info) {
            LogUtil.logDebug("tvcore onQuit: " + info);
        }


        @Override
        public void onStart(String info) {
            LogUtil.logDebug("tvcore onStart: " + info);
        }

        @Override
        public void onStop(String info) {
            LogUtil.logDebug("tvcore onStop: " + info);
        }
    };

    public String resolveLink(String data) {
        if (data == null) {
            LogUtil.logInfo("tvcore crawl: link is null");
            return null;
        }
        if (tvCore == null) {
            LogUtil.logInfo("tvcore crawl: tvcore is null");
            return null;
        }
        LogUtil.logDebug("tvcore crawl: " + data);

        String decoded = Base64Utils.decodeBase64(data.replace("p2p://tb_", ""));
        currentLink = decoded;
        hlsUrl = null;

        // Repeating the previous link while a non-empty URL is cached returns at once, without
        // restarting the core.
        if (decoded.equals(lastLink) && !Base64Utils.isEmpty(cachedResult)) {
            LogUtil.logDebug("tvcore crawl: hit cache " + lastLink + "->" + cachedResult);
            return cachedResult;
        }

        lastLink = null;
        cachedResult = null;
        // Blocks up to timeoutMs; onPrepared or stop ends the wait early, and after a timeout or
        // interrupt the returned hlsUrl may be null.
        tvCore.start(currentLink);
        try {
            synchronized (lock) {
                lock.wait(timeoutMs);
            }
        } catch (InterruptedException e) {
            LogUtil.logError("tvcore crawl", e);
        }

        // Only cache the result if no newer request replaced the link while waiting
        if (decoded.equals(currentLink)) {
            lastLink = currentLink;
            cachedResult = hlsUrl;
        } else {
            // Another call replaced currentLink during the wait, so this caller gets an empty
            // string and the newer request owns the result.
            return "";
        }

        LogUtil.logDebug("tvcore crawl: new ret " + currentLink + "->" + hlsUrl);
        return hlsUrl;
    }

    public void shutDown() {
        LogUtil.logDebug("tvcore shutDown");
        if (tvCore != null) {
            tvCore.stop();
            tvCore.quit();
        }
    }

    public void startUp(Context context) {
        // If getInstance yields null, tvCore stays null and every later resolveLink returns null.
        tvCore = TVCore.getInstance();
        if (tvCore == null) {
            LogUtil.logInfo("tvcore startUp: tvcore is null");
            return;
        }
        Runnable runner = new CoreRunner(context, tvCore);
        Thread worker = new Thread(runner);
        worker.setName("tvcore");
        worker.start();
    }

    /**
     * Wakes a blocked resolveLink, which then returns whatever hlsUrl holds, and clears the cache
     * so the next request restarts the core.
     */
    public void stop() {
        LogUtil.logDebug("tvcore stop");
        synchronized (lock) {
            lock.notifyAll();
        }
        lastLink = null;
        cachedResult = null;
        if (tvCore != null) {
            tvCore.stop();
        }
    }

    private class CoreRunner implements Runnable {
        private final Context appContext;
        private final TVCore core;

        private CoreRunner(Context context, TVCore core) {
            this.appContext = context;
            this.core = core;
        }

        @Override
        public void run() {
            // Ports, mode and listener are set before init; core.run is called only when init
            // returns 0, and it runs on this worker thread rather than the caller's.
            core.setPlayPort(8902);
            core.setServPort(0);
            core.setRunningMode(1);
            core.setTVListener(tvListener);
            int initResult = core.init(appContext.getApplicationContext());
            if (initResult == 0) {
                core.run();
            }
        }
    }
}
