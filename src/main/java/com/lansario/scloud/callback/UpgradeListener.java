package com.lansario.scloud.callback;

public interface UpgradeListener {
	void onProgress(int percent);
	void onFinish(boolean success);
}
