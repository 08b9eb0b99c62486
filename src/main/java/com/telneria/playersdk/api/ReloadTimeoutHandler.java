/*
 * Arms a single reload watchdog: startTimer posts message 2 after timeoutMax seconds, and unless
 * cancelTimer or stopTimer removes it first, handleMessage reports an error to LivePlayController.
 */
package com.telneria.playersdk.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telneria.playersdk.utils.Logger;

class ReloadTimeoutHandler extends Handler {
	private static final String TAG = ReloadTimeoutHandler.class.getSimpleName();
	
	private LivePlayController listener;
	private int defaultTimeout = 30;
	private int vodTimeout = 20;
	private int p2pTimeout = 13;
	private int timeoutMax = defaultTimeout;

	public ReloadTimeoutHandler(LivePlayController listener) {
		this.listener = listener;
	}

	public void startTimer() {
		this.removeMessages(2);
		
		this.sendEmptyMessageDelayed(2, timeoutMax * 1000);
	}
	
	public void cancelTimer() {
		this.removeMessages(2);
	}
	
	/**
	 * This only sets the delay for the next startTimer, and a pending timer keeps its old delay.
	 * "vod" is tested first, so a URL that contains both substrings gets 20 s.
	 */
	public void reloadTimeConfig(String url) {
	    if (!TextUtils.isEmpty(url) && url.contains("vod")) {
	        timeoutMax = vodTimeout;
	    } else if (!TextUtils.isEmpty(url) && url.contains("p2p")) {
	        timeoutMax = p2pTimeout;
	    } else {
	        timeoutMax = defaultTimeout;
	    }
		
		Logger.error(TAG, "reloadTimeConfig:" + url + " timeoutmax:" + timeoutMax);
	}

	public void stopTimer() {
		this.removeMessages(2);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			listener.notifyError(-20000, 700);
		}
	}

}
