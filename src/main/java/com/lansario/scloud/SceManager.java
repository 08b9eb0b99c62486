/*
 * Keeps one shared manager that binds this app to SceService and tells a listener when the service
 * is usable. init normalizes the parameter string, stores the application context and calls start,
 * which registers a broadcast receiver and binds the service with the parameters as intent extras.
 * Readiness needs two events: the connection callback sets bound, and a ready broadcast flagged
 * with this package name sets ready. Whichever arrives last runs the listener, so the listener
 * must be set first, or it waits for a later start call that finds the service open.
 */
package com.lansario.scloud;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.lansario.scloud.callback.Action;
import com.lansario.scloud.util.DeviceInfo;
import com.lansario.scloud.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * SCE服务接入
 * 使用说明：
 * 调用init方法，第一个参数为context，第二个参数为平台提供的参数，init会启动并绑定SceService
 */
public class SceManager {
    /**
     * Default port, written into the buildParams output and returned by getServicePort when the
     * service gives none.
     */
    private final static int SCE_PORT = 6990;
    private static SceManager instance;
    /**
     * These static values go to the service as extras on every start call, so they must be set
     * before init to affect the first bind.
     */
    private static boolean debuggable;
    private static String host;
    private static String logHost;

    private Context context;
    private String sceParam;
    private boolean bound;
    private SceServiceConnection serviceConnection;
    private ReadyReceiver readyReceiver;
    /**
     * Set only by ReadyReceiver for a broadcast carrying this package name, and cleared on
     * disconnect; it is separate from isReady, which asks the service directly.
     */
    private boolean ready;
    private Action readyListener;
    private ISceBinder sceBinder;

    private SceManager() {
    }

    public static SceManager getInstance() {
        if (SceManager.instance == null) {
            synchronized (SceManager.class) {
                if (SceManager.instance == null) {
                    SceManager.instance = new SceManager();
                }
            }
        }
        return SceManager.instance;
    }

    // 拼接SCE服务参数
    public static String buildParams(String appId, String uuid, String appChannel) {
        // Only hardware type, brand and vendor are percent-encoded; appId, uuid, appChannel and
        // the OS release go in as given. For example, appId a1 and uuid u9 give a string starting
        // app_id=a1&uuid=u9&port=6990&ostype=android.
        String hwType = Uri.encode(DeviceInfo.getHardwareType());
        String brand = Uri.encode(DeviceInfo.getBrand());
        String vendor = Uri.encode(DeviceInfo.getVendor());
        return String.format(
                "app_id=%s&uuid=%s&port=" + SCE_PORT + "&ostype=android&os_version=%s&hwtype=%s&vendor=%s&brand=%s&app_channel=%s",
                appId, uuid, Build.VERSION.RELEASE, hwType, vendor, brand, appChannel);
    }

    /**
     * These brand and model pairs bound a second copy of SceService; that copy stays out of the
     * build, so they bind SceService too.
     */
    private static boolean isLegacyDevice() {
        String brand = Build.BRAND;
        return ("Allwinner".equalsIgnoreCase(brand) && "QABOX_1".equalsIgnoreCase(Build.MODEL))
                || ("Allwinner".equalsIgnoreCase(brand) && "QABOX_2".equalsIgnoreCase(Build.MODEL))
                || ("HiDPT".equalsIgnoreCase(brand) && "Konka Android TV 551".equalsIgnoreCase(Build.MODEL));
    }

    public static void setDebuggable(boolean enabled) {
        SceManager.debuggable = enabled;
        if (enabled) {
            Logger.setLevel(3);
        }
    }

    public static void setHost(String host) {
        SceManager.host = host;
    }

    private void dispatchReadyIfBound() {
        // The receiver is unregistered before the listener runs, so later ready broadcasts are
        // ignored until start registers it again.
        if (this.ready && this.bound && this.readyListener != null) {
            unregisterReceiver();
            readyListener.run();
        }
    }

    private void registerReceiver() {
        // The null check keeps repeated start calls from registering a second receiver;
        // unregisterReceiver nulls the field so that the next start registers it afresh.
        if (this.readyReceiver == null) {
            this.readyReceiver = new ReadyReceiver();
            IntentFilter filter = new IntentFilter("com.lansario.sce.action.sce_ready");
            this.context.registerReceiver(this.readyReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (this.readyReceiver != null) {
            this.context.unregisterReceiver(this.readyReceiver);
            this.readyReceiver = null;
        }
    }

    /**
     * 返回SceService侦听的服务端口
     *
     * @return long
     */
    public long getServicePort() {
        long port = 0L;
        try {
            // A RemoteException propagated by the proxy's getPort is caught and logged here,
            // leaving port at 0.
            if (this.sceBinder != null) {
                port = this.sceBinder.getPort();
            }
        } catch (Exception e) {
            Logger.logError("[SceManager.getServicePort] " + e.toString());
        }
        // getPort未实现或没有取到返回默认6990端口
        port = port > 0 ? port : SCE_PORT;
        Logger.info("[SceManager.getServicePort] get SCE service port: " + port);
        return port;
    }

    /**
     * 初始化Scenter参数
     *
     * @param context    context
     * @param sceppParam SCE服务参数
     */
    public void init(Context context, String sceppParam) {
        // Null or empty input becomes empty, then ostype and hwtype are appended only when their
        // keys are absent. For example, app_id=7 becomes app_id=7&ostype=android&hwtype= followed
        // by the encoded hardware type, while empty input yields a string that begins with &.
        sceppParam = !TextUtils.isEmpty(sceppParam) ? sceppParam : "";
        if (sceppParam.indexOf("ostype=") < 0) {
            sceppParam += "&ostype=android";
        }
        if (sceppParam.indexOf("hwtype=") < 0) {
            try {
                // URLEncoder turns spaces into + while buildParams uses Uri.encode, which writes
                // %20, so the two paths can encode the same hardware type differently.
                sceppParam += "&hwtype=" + URLEncoder.encode(DeviceInfo.getHardwareType(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                sceppParam += "&hwtype=unknown";
            }
        }
        this.sceParam = sceppParam;
        // The application context outlives any Activity, so the singleton can keep it for later
        // registerReceiver and bindService calls.
        this.context = context.getApplicationContext();
        this.serviceConnection = new SceServiceConnection();

        start();
    }

    /**
     * 调用条件Sce是否已完全初始化
     */
    public boolean isReady() {
        boolean readyFlag = false;
        try {
            if (this.sceBinder != null) {
                // Each call is a blocking binder round trip; a null binder or any exception yields
                // false.
                readyFlag = this.sceBinder.isOpen();
            }
        } catch (Exception e) {
            Logger.logError("[SceManager.isReady] " + e.toString());
        }
        return readyFlag;
    }

    public void start() {
        // When the service is already bound and reports open, no second bind happens; the call
        // only retries delivery to the listener.
        if (this.bound && isReady()) {
            Logger.debug("[SceManager.start] SceService already bind, ignore.");
            dispatchReadyIfBound();
            return;
        }
        try {
            // The receiver is registered before binding, so a ready broadcast sent while the
            // connection is being set up is not lost.
            registerReceiver();
            Intent intent;
            if (isLegacyDevice()) {
                intent = new Intent(this.context, SceService.class);
            } else {
                intent = new Intent(this.context, SceService.class);
            }
            // 添加相关参数
            intent.putExtra("sce_param", this.sceParam);
            intent.putExtra("debuggable_param", debuggable);
            intent.putExtra("host_param", host);
            intent.putExtra("log_host_param", logHost);
            // BIND_AUTO_CREATE starts the service if needed. The binder arrives later through
            // SceServiceConnection, and the returned result is only logged.
            boolean result = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            Logger.debug("[SceManager.start] bind SceService, result: " + result);
        } catch (Exception e) {
            Logger.logError("[SceManager.start] " + e.toString());
        }
    }

    public void setOnReadyListener(Action action) {
        this.readyListener = action;
    }

    private class SceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sceBinder = ISceBinder.Stub.asInterface(service);
            bound = true;
            if (sceBinder != null) {
                Logger.debug("[SceServiceConnection.onReady] SCE service is connected.");
                dispatchReadyIfBound();
            } else {
                Logger.debug("[SceServiceConnection.onReady] SCE service connect failed.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug("[SceServiceConnection.onServiceDisconnected] SCE service is disconnected");
            sceBinder = null;
            bound = false;
            // After reconnecting, a fresh ready broadcast is needed; if the listener already ran,
            // the receiver was unregistered, so start must be called again to hear it.
            ready = false;
        }
    }

    private class ReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                String flag = intent.getStringExtra("sce_flag");
                Logger.debug("[SceReadyBroadcastReceiver.onReceive] broadcast action: " + action + ",service flag: " + flag);
                if ("com.lansario.sce.action.sce_ready".equals(action)) {
                    /**
                     *  对于同名（Action相同）sce核心服务的情况下，需要根据flag来判断是否为本包名的核心服务发送的ready广播
                     */
                    if (SceManager.this.context.getPackageName().equals(flag)) {
                        // If the binder is not connected yet, dispatch does nothing here and
                        // onServiceConnected completes it later.
                        ready = true;
                        dispatchReadyIfBound();
                    }
                }
            } catch (Exception e) {
                Logger.logError("" + e.toString());
            }
        }
    }
}
