/*
 * Thin Java bridge to a native library. startService stores the returned handle, and getPlayUrl
 * and getServicePort call native code only while that handle is positive; otherwise they return
 * null or 0. Any Exception or Error thrown inside those two calls is logged and swallowed.
 */
package com.lansario.scloud;

import com.lansario.scloud.util.Logger;

public class SceAgent {
	
	/**
	 * Zero until startService runs; a positive value opens the gates in getPlayUrl and
	 * getServicePort.
	 */
	private long handle = 0;

	private native long nStartService(String param);

	private native long nStopService(long serviceHandle);

	private native long nGetServicePort(long serviceHandle);

	private native String nGetPlayUrl(String sourceName, String sceParam);

	private native String nGetVersionName();

	private native long nGetVersionCode();

	public String getPlayUrl(String sourceName, String param) {
		try {
			if (handle > 0) {
				return nGetPlayUrl(sourceName, param);
			}
		} catch (Exception e) {
    		Logger.logError("[SceAgent.getPlayUrl] exception: " + e.toString());
		} catch (Error e) {
			Logger.logError("[SceAgent.getPlayUrl] error: " + e.toString());
		}
		return null;
	}

	public long getServicePort() {
		try {
			if (handle > 0) {
				return nGetServicePort(handle);
			}
		} catch (Exception e) {
    		Logger.logError("[SceAgent.getServicePort] exception: " + e.toString());
		} catch (Error e) {
			Logger.logError("[SceAgent.getServicePort] error: " + e.toString());
		}
		return 0;
	}

	public long getVersionCode() {
		return nGetVersionCode();
	}

	public String getVersionName() {
		return nGetVersionName();
	}

	public long stopService() {
		return nStopService(handle);
	}

	public long startService(String param) {
		// Whatever the native start returns, including zero or a negative value, becomes the new
		// handle, so a failed start closes both gates.
		handle = nStartService(param);
		return handle;
	}
}
