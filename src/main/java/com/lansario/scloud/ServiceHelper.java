/*
 * Starts and supervises a native service for an Android Service. start2 reads a debug flag, the
 * hosts and a parameter string from the Intent, and unless a port is already known it runs
 * startWithParams. That step builds the config, data paths and prefs, checks stored versions and
 * the network, then starts an UpgradeTask timer. Only the upgrader's finish callback calls
 * startSce, which loads the library, starts the agent, registers network and media receivers and
 * broadcasts a ready intent. Connectivity changes push the network class to a loopback HTTP
 * control endpoint and restart the service when its port is invalid; stop tears this down.
 */
package com.lansario.scloud;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.lansario.scloud.callback.UpgradeListener;
import com.lansario.scloud.upgrade.UpgradeTask;
import com.lansario.scloud.util.DeviceInfo;
import com.lansario.scloud.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ServiceHelper {

	private final boolean enabled = true;
	private final boolean mediaMonitorEnabled = true;
	/**
	 * Set once a library load succeeds; while it is false, sendControl, checkServiceAvailable and
	 * stopService make no native or control calls.
	 */
	private boolean soLoaded = false;
	private String soPath;
	private String soUpgradePath;
	private Context context;
	/**
	 * Coarse class 0 to 4 from checkNetwork; -1 until the first check. It is sent to the service
	 * as network_type and set_net_type.
	 */
	private int networkState = -1;
	/**
	 * Finer class handed to the upgrader: 0 none, 1 ethernet, 2 wifi, 3 to 5 for the mobile
	 * subtype groups, 6 other mobile, 7 other.
	 */
	private int networkType;
	private final int sdkVersion = 37;
	private long startTime = 0;
	/**
	 * Cached service port; 0 means unknown, and getServicePort re-queries the agent while it stays
	 * 0.
	 */
	private long port = 0;
	private String sceVersion;
	private long versionCode;
	/**
	 * Query-style string from the intent; loadConfig may append data_dir, and each native start
	 * appends network_type.
	 */
	private String params;
	private String dataDir;
	private Map<String, String> config;
	private SharedPreferences prefs;
	private UpgradeTask upgrader;
	private int upgradeProgress = 0;
	private ConnectivityReceiver connectivityReceiver;
	private MediaReceiver mediaReceiver;

	public static String serverHost;
	public static String logHost;

	ServiceHelper(Context context) {
		this.context = context;
	}

	private void sendControl(final String command) {
		if (!soLoaded) return;
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = "http://127.0.0.1:" + agent.getServicePort() + "/control/" + command;
					DeviceInfo.httpGet(url);
				} catch (Exception e) {
					Logger.logError("[ServiceHelper.applySceParams] " + e.toString());
				}
			}
		}).start();
	}

	private void registerReceivers() {
		// The receiver fields guard against double registration when loadLibrary runs again;
		// stopService nulls them so a later start can register anew.
		if (connectivityReceiver != null || mediaReceiver != null) return;
		connectivityReceiver = new ConnectivityReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(connectivityReceiver, filter);

		if (mediaMonitorEnabled) {
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Media broadcasts carry a file: URI, so without this data scheme the filter would
			// match none of them.
			filter.addDataScheme("file");
			mediaReceiver = new MediaReceiver();
			context.registerReceiver(mediaReceiver, filter);
		}
	}

	private class MediaReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) return;

			if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
				String path = intent.getData().getPath();
				try {
					StatFs statFs = new StatFs(path);
					float availableSpace = DeviceInfo.getFreeSpaceMb(statFs);
					// A quarter of free space in MB, rounded down; e.g. 500.7 MB free gives 125,
					// which passes the threshold and is sent as limit=125M.
					int limitSize = (int) Math.floor(availableSpace / 4);
					showMessage("SD card the remaining space:" + availableSpace + " M");
					// 可用空间的1/4不小于100M时才使用SD卡
					if (limitSize >= 100) {
						sendControl("cache?dir=" + path + "&limit=" + limitSize + "M");
						showMessage("SD card is enabled" + path + "<->" + limitSize + "M");
					}
				} catch (Exception e) {
					Logger.logError("[SDBroadcastReceive.onReceive] " + e.toString());
				}
			} else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
					|| intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
					|| intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
				// Removal only shows a message; no control command is sent.
				showMessage("SD card has been removed");
			}
		}
	}

	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// checkNetwork must run first: it updates networkState, which
				// checkServiceAvailable reads to skip restarts while offline.
				checkNetwork();
				checkServiceAvailable();
				onNetworkType(getNetworkType());
			}
		}
	}

	/**
	 * On a failure getting connectivity info, both network fields keep their old values and
	 * nothing is sent.
	 */
	private void checkNetwork() {
		NetworkInfo info = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				info = manager.getActiveNetworkInfo();
			}
		} catch (Exception e) {
			Logger.logError("[ServiceHelper.checkNetworkInfo] " + e.toString());
			return;
		}

		int orgType = -1;
		// 0: no network, 1: ethernet/pppoe, 2: mobile, 3: wifi, 4: other
		int type = 0;
		String typeName = "no network";

		// Reset first so a missing or unavailable network ends as 0 in both fields.
		networkType = 0;
		if (info != null && info.isAvailable()) {
			orgType = info.getType();
			typeName = info.getTypeName();
			switch (orgType) {
				case ConnectivityManager.TYPE_WIFI:
					networkType = 2;
					type = 3;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					type = 2;
					// e.g. an LTE subtype gives coarse type 2 and networkType 5.
					switch (info.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							networkType = 3;
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSPAP:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_UMTS:
							networkType = 4;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							networkType = 5;
							break;
						default:
							networkType = 6;
							break;
					}
					break;
				case ConnectivityManager.TYPE_ETHERNET:
					type = 1;
					networkType = 1;
					break;
				default:
					networkType = 7;
					type = 4;
			}
		}

		if (type == 0 && "pppoe".equals(typeName)) {
			type = 1;
			networkType = 1;
		}

		networkState = type;
		showMessage("detects the current network: " + typeName + ", type: " + networkState + ", org type: " + orgType);
		// This is a no-op until the library is loaded, so the call made during startWithParams
		// sends nothing.
		sendControl("params?set_net_type=" + networkState);
	}

	/**
	 * When DeviceInfo.getSoVersion exceeds the stored so_version, both library files in dataDir
	 * are deleted, so loadLibrary falls back to the bundled library unless new files arrive. The
	 * new version is then stored. sdk_version is rewritten only when it differs from the constant.
	 */
	private void checkVersion() {
		try {
			int saveVersion = prefs.getInt("so_version", 0);
			int soVersion = DeviceInfo.getSoVersion(context);
			if (soVersion > saveVersion) {
				File upgradeFile = new File(soUpgradePath);
				File file = new File(soPath);

				if (upgradeFile.exists())
					upgradeFile.delete();
				if (file.exists())
					file.delete();

				prefs.edit().putInt("so_version", soVersion).apply();
			}

			saveVersion = prefs.getInt("sdk_version", 0);
			if (saveVersion != sdkVersion) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("sdk_version", sdkVersion);
				editor.apply();
			}
		} catch (Exception e) {
			Logger.logError("[ServiceHelper.checkVersion] " + e.toString());
		}
	}

	private void checkServiceAvailable() {
		// Skipped before a library load and while offline (networkState 0).
		if (!soLoaded || networkState == 0) return;
		try {
			long port = agent.getServicePort();
			if (port <= 0) {
				// Zeroing the cache makes getServicePort ask the agent again after the restart.
				this.port = 0;
				Logger.debug("[ServiceHelper.checkServiceAvaliable] port invalid: " + port + ", try to relauncher service");
				agent.stopService();
				long serviceHandle = agent.startService(params.trim() + "&network_type=" + networkState);
				Logger.debug("[ServiceHelper.checkServiceAvaliable] relauncher port: " + getServicePort() + ", service handle: " + serviceHandle);
			}
		} catch (Exception e) {
			Logger.logError("[ServiceHelper.checkServiceAvaliable] exception: " + e.toString());
		} catch (Error e) {
			Logger.logError("[ServiceHelper.checkServiceAvaliable] error: " + e.toString());
		}
	}

	private void onNetworkType(int type) {
	}

	private int getNetworkType() {
		return networkState;
	}

	private void initPaths() {
		// Both paths depend on dataDir, so loadConfig must run first.
		soUpgradePath = dataDir + File.separator + "libsce.so.upgrade";
		soPath = dataDir + File.separator + "libsce.so";
	}

	private void loadConfig() {
		config = DeviceInfo.parseParams(params);
		if (config == null) config = new HashMap<String, String>();
		dataDir = config.get("data_dir");

		// With no data_dir given, the app's private datas directory is used and appended to params
		// so the native service receives it, e.g. "a=1" becomes "a=1&data_dir=" plus that path.
		if (dataDir == null || dataDir.isEmpty()) {
			File dirPath = context.getDir("datas", 0);
			dataDir = dirPath.getAbsolutePath();
			params += "&data_dir=" + dataDir;
		}
	}

	private void startWithParams(String newParams) {
		params = newParams;
		// Prefs are opened before checkVersion and initUpgrader, both of which read them.
		prefs = context.getSharedPreferences("sce_config", 0);
		loadConfig();
		initPaths();
		checkVersion();
		// Runs before initUpgrader so the upgrader gets the current networkType.
		checkNetwork();

		initUpgrader();
		upgrader.setOnUpgradeListener(new UpgradeListener() {
			@Override
			public void onProgress(int progress) {
				Logger.info("[ServiceHelper.firstUpgradeStart] SCE upgrade download progress: " + progress + "%");
				upgradeProgress = progress;
			}

			@Override
			public void onFinish(boolean isSuccess) {
				Logger.info("[ServiceHelper.firstUpgradeStart] SCE upgrade completely,"
						+ "result: " + isSuccess + ","
						+ "spend time: " + (System.currentTimeMillis() - startTime));
				upgradeProgress = 100;
				// Uses the field, which includes any data_dir loadConfig appended.
				startSce(ServiceHelper.this.params);
				// The listener is cleared so a later finish from the same upgrader cannot start
				// the service again.
				if (upgrader != null)
					upgrader.setOnUpgradeListener(null);
			}
		});

		upgrader.setRetryEnabled(true);
		upgrader.startTimerTask();
	}

	private void initUpgrader() {
		// Reused if it already exists; stopService nulls it so the next start builds one with
		// fresh prefs and config.
		if (upgrader == null) {
			upgrader = new UpgradeTask();
			upgrader.init(context, prefs, config);
		}

		upgrader.setNetType(networkType);
	}

	private long loadLibrary() {
		File file = new File(soUpgradePath);
		// A pending upgrade is copied over the active file before loading.
		if (file.exists()) {
			DeviceInfo.copyFile(soUpgradePath, soPath);
		}

		file = new File(soPath);
		long start = System.currentTimeMillis();
		long serviceHandle = 0;
		Logger.debug("[ServiceHelper.loadLibrary] start first load sce so,file path: " + soPath);
		try {
			if (file.exists()) {
				System.load(soPath);
				soLoaded = true;
				Logger.info("[ServiceHelper.loadLibrary] end first load sce so success, cost time: " + (System.currentTimeMillis() - start));
			} else {
				System.loadLibrary("sce");
				soLoaded = true;
				Logger.debug("[ServiceHelper.loadLibrary] load built in so");
			}
		} catch (UnsatisfiedLinkError e) {
			Logger.logError("[ServiceHelper.loadLibrary] " + e.toString());
			showMessage(e.getMessage());

			if (file.exists()) {
				file.delete();
				int version = DeviceInfo.getSoVersion(context);
				prefs.edit().putInt("so_version", version).apply();
			}

			start = System.currentTimeMillis();
			Logger.debug("[ServiceHelper.loadLibrary] start second load sce so");
			try {
				System.loadLibrary("sce");
				soLoaded = true;
				Logger.info("[ServiceHelper.loadLibrary] end second load sce so success,time consuming: " + (System.currentTimeMillis() - start));
			} catch (UnsatisfiedLinkError err) {
				Logger.logError("[ServiceHelper.loadLibrary] " + err.toString());
				showMessage(err.getMessage());
				soLoaded = false;
			}
		}

		if (soLoaded) {
			try {
				// The network_type comes from the check made during startWithParams or from a
				// later connectivity change.
				serviceHandle = agent.startService(params.trim() + "&network_type=" + networkState);
				sceVersion = agent.getVersionName();
				versionCode = agent.getVersionCode();
				port = agent.getServicePort();
			} catch (Exception e) {
				Logger.logError("[ServiceHelper.loadLibrary] exception: " + e.toString());
			} catch (Error e) {
				Logger.logError("[ServiceHelper.loadLibrary] error: " + e.toString());
			}
		} else {
			// Version reported when no library could be loaded.
			sceVersion = "0.0.1";
		}

		if (serviceHandle < 1) {
			showMessage("sce start failed,serviceHandle: " + serviceHandle);
		} else {
			Logger.info("[ServiceHelper.loadLibrary] sce start success,service handle: " + serviceHandle + ",used version: " + sceVersion + ",port: " + getServicePort());
		}

		// Registered even when the start failed, so a later connectivity change can restart a
		// loaded library through checkServiceAvailable.
		registerReceivers();
		return serviceHandle;
	}

	private void startSce(String params) {
		try {
			long serviceHandle = loadLibrary();
			if (serviceHandle > 0) {
				Logger.debug("[ServiceHelper.startSce] SCE start successfully. port: " + port + ",version: " + sceVersion);
			} else {
				Logger.debug("[ServiceHelper.startSce] SCE start failed.serviceHandle: " + serviceHandle);
			}

			// Sent whether or not the start succeeded; the extra carries this app's package name.
			Intent sendIntent = new Intent("com.lansario.sce.action.sce_ready").putExtra("sce_flag", context.getPackageName());
			context.sendBroadcast(sendIntent);
			Logger.debug("[ServiceHelper.startSce] Send SCE ready status boradcast.");
		} catch (Exception e) {
			Logger.logError("[ServiceHelper.startSce] " + e.toString());
		}
		// startTime is set in start2, so this spans the upgrade wait and the library load.
		Logger.debug("[ServiceHelper.startSce] SCE and LinkShell start,spend total time : " + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Only raises the level; false leaves the current level as it is.
	 */
	private void enableDebug(boolean debug) {
		if (debug) {
			Logger.setLevel(3);
		}
	}

	private void showMessage(final String message) {
		Logger.debug("[ServiceHelper.showMessage] " + message);

		// Always logs; the toast appears only when that package is installed.
		if (!DeviceInfo.isAppInstalled(context, "com.lansario.pp.manager"))
			return;

		// Posting to the main looper lets this be called from receiver and worker threads.
		Handler toastHandler = new Handler(Looper.getMainLooper());
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Returns 0 when no library is loaded; otherwise returns the native stop result, which stop
	 * logs as success only when 0.
	 */
	private long stopService() {
		long status = 0;
		try {
			if (upgrader != null) {
				upgrader.stopTimerTask();
				upgrader = null;
			}
			if (connectivityReceiver != null) {
				context.unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
			if (mediaMonitorEnabled && mediaReceiver != null) {
				context.unregisterReceiver(mediaReceiver);
				mediaReceiver = null;
			}

			prefs = null;
			config = null;
			// Listeners and cached state are released even when no native service was ever
			// started.
			if (!soLoaded) return status;
			status = agent.stopService();
		} catch (Exception e) {
			Logger.logError("[ServiceHelper.stopService] exception: " + e.toString());
		} catch (Error e) {
			Logger.logError("[ServiceHelper.stopService] error: " + e.toString());
		}
		return status;
	}

	int getUpgradeProgress() {
		return upgradeProgress;
	}

	String getPlayUrl(String name, String param) {
		return agent.getPlayUrl(name, param);
	}

	/**
	 * Lazily fills the cache; a non-positive port is re-queried on every call.
	 */
	long getServicePort() {
		if (port <= 0 && agent != null) {
			try {
				port = agent.getServicePort();
			} catch (Exception e) {
				Logger.logError("[ServiceHelper.getServicePort] exception: " + e.toString());
			} catch (Error e) {
				Logger.logError("[ServiceHelper.getServicePort] error: " + e.toString());
			}
		}
		return port;
	}

	String getVersion() {
		return sceVersion;
	}

	/**
	 * Any positive port counts as running, which start2 uses to skip a second start.
	 */
	boolean isRunning() {
		return getServicePort() > 0;
	}

	private SceAgent agent;
	void startForeground(Service service) {
		try {
			Notification notification = new Notification();
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			service.startForeground(0, notification);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	void start2(Intent intent) {
		String sceParams = "";
		if (intent != null) {
			enableDebug(intent.getBooleanExtra("debuggable_param", false));
			// The hosts are set before the running check, so a repeat call updates them even when
			// nothing restarts; absent extras set them to null.
			serverHost = intent.getStringExtra("host_param");
			logHost = intent.getStringExtra("log_host_param");
		}

		if (agent == null) {
			agent = new SceAgent();
		}

		if (isRunning()) {
			Logger.debug("[ServiceHelper.start] SCE has started.");
			return;
		}

		startTime = System.currentTimeMillis();
		if (intent != null) {
			sceParams = intent.getStringExtra("sce_param");
		}
		// A missing extra becomes an empty parameter string.
		if (sceParams == null) sceParams = "";
		Logger.debug("[ServiceHelper.start] start parameter: " + sceParams);
		startWithParams(sceParams);
	}

	void stop() {
		// A null agent means start2 never ran, so there is nothing to stop.
		if (agent != null) {
			long status = stopService();
			Logger.debug("[ServiceHelper.stop] stopService result: " + status + ", "
					+ (status == 0 ? "successfully" : "failed"));
		}
		// Resetting the port makes isRunning query the agent again on the next start2.
		port = 0;
	}
}
