/*
 * Works out the current network kind as an APN value and caches it in currentNetInfo.
 * detectNetInfo settles Wi-Fi and Ethernet from the active NetworkInfo and hands every other link
 * to fillMobileNetInfo, which combines getNetworkType, getCarrierType and the proxy setting.
 * refreshNetwork reruns detection and reports any difference through NetworkStateDispatcher. The
 * Context comes from getContext, which falls back to the Application from AppEnv or from
 * ActivityThread by reflection.
 */
package com.tg.virtualbox.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NetworkDetector {
    /**
     * Set as a side effect of each detectNetInfo call: false with no active or available network,
     * true on every other path, including after the connectivity query throws.
     */
    public static boolean networkAvailable = true;

    /**
     * Returns a fresh NetInfo and leaves currentNetInfo alone. An exception while querying
     * ConnectivityManager is swallowed and detection continues with whatever activeNetInfo was
     * read; if that is still null, the mobile branch at the end handles it.
     */
    public static NetInfo detectNetInfo(Context context) {
        NetInfo netInfo = new NetInfo();
        NetworkInfo activeNetInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                activeNetInfo = cm.getActiveNetworkInfo();
            }
            netInfo.networkInfo = activeNetInfo;
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                networkAvailable = false;
                netInfo.apn = APN.NO_NETWORK;
                return netInfo;
            }
        } catch (Exception e) {
        }
        networkAvailable = true;
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netInfo.apn = APN.WIFI;
            // SSID and BSSID are best-effort: a failure while reading them still returns APN.WIFI,
            // with those fields unset.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                try {
                    WifiInfo wifiInfo = wm.getConnectionInfo();
                    if (wifiInfo != null) {
                        netInfo.bssid = wifiInfo.getBSSID();
                        netInfo.ssid = wifiInfo.getSSID();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return netInfo;
        } else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            netInfo.apn = APN.ETHERNET;
            return netInfo;
        }

        fillMobileNetInfo(context, netInfo);
        return netInfo;
    }

    /**
     * Only the first successful call stores anything. An Application is kept as is, any other
     * Context is replaced by its application context, and a null application context leaves
     * appContext unchanged.
     */
    public static void saveAppContext(Context context) {
        if (appContext != null) return;

        if (context instanceof Application) {
            appContext = context;
            return;
        }

        Context temp = context.getApplicationContext();
        if (temp != null) {
            appContext = temp;
            return;
        }
    }

    /**
     * Resolves lazily and caches the result, so it returns null only while both AppEnv and the
     * ActivityThread lookup yield nothing.
     */
    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }

        Application app = getApplication();
        if (app != null) {
            saveAppContext(app);
        }
        return appContext;
    }

    /**
     * These cache the ActivityThread lookup; applicationResolved stops further attempts once an
     * Application was found or the reflective call threw, after which application keeps its last
     * value.
     */
    public static volatile boolean applicationResolved;
    public static volatile Application application;

    @SuppressLint("PrivateApi")
    private static Application getApplication() {

        Application current = AppEnv.getApplication();
        if (current != null) {
            return current;
        }

        //这里从 ActivityThread 中获取 application
        if (!applicationResolved) {
            synchronized (NetworkDetector.class) {
                if (!applicationResolved) {
                    try {
                        Class<?> clzActivityThread = Class.forName("android.app.ActivityThread");
                        Method m = clzActivityThread.getMethod("currentApplication");
                        Object r = m.invoke(null);
                        application = (Application) r;
                        // A null result without an exception leaves applicationResolved false, so
                        // the next call tries again.
                        if (application != null) {
                            applicationResolved = true;
                        }
                    } catch (Throwable e) {
                        applicationResolved = true;
                        e.printStackTrace();
                    }

                }
            }
        }
        return application;
    }

    /**
     * Writes operator, networkType, proxySet and apn into the given NetInfo and returns that same
     * object. LTE and NR are decided before the operator is considered; otherwise the carrier code
     * chooses which types count as 2G or 3G, and a set proxy picks the WAP name over the NET name.
     * Example: operator 46001 on EDGE without a proxy gives carrier 1 and APN.UNINET, or
     * APN.UNIWAP with a proxy.
     */
    public static NetInfo fillMobileNetInfo(Context context, NetInfo netInfo) {

        boolean proxySet = isProxySet();
        netInfo.proxySet = proxySet;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        netInfo.operator = tm.getNetworkOperator();
        int networkType = getNetworkType(context);
        String message = "getMobileNetInfo, networkType:" + networkType;
        netInfo.networkType = networkType;
        // getNetworkType reports 20, the SDK value of NETWORK_TYPE_NR, for an LTE link whose NR
        // state is 2 or 3, so that case lands here as APN.NR.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                netInfo.apn = APN.LTE;
                return netInfo;
            case TelephonyManager.NETWORK_TYPE_NR:
                netInfo.apn = APN.NR;
                return netInfo;
        }

        switch (getCarrierType(netInfo.operator)) {
            // Carrier 0 has no UMTS case, so UMTS on it falls through to UNKNOWN or UNKNOW_WAP,
            // while carrier 1 treats UMTS as 3G.
            case 0:
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netInfo.apn = proxySet ? APN.CMWAP : APN.CMNET;
                        return netInfo;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netInfo.apn = proxySet ? APN.WAP3G : APN.NET3G;
                        return netInfo;
                }
                netInfo.apn = proxySet ? APN.UNKNOW_WAP : APN.UNKNOWN;
                return netInfo;
            case 1:
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netInfo.apn = proxySet ? APN.UNIWAP : APN.UNINET;
                        return netInfo;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netInfo.apn = proxySet ? APN.WAP3G : APN.NET3G;
                        return netInfo;
                }
                netInfo.apn = proxySet ? APN.UNKNOW_WAP : APN.UNKNOWN;
                return netInfo;
            // Only the EVDO types get this carrier's own names; every other type here gets UNIWAP
            // or UNINET.
            case 2:
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netInfo.apn = proxySet ? APN.CTWAP : APN.CTNET;
                        return netInfo;
                }
                netInfo.apn = proxySet ? APN.UNIWAP : APN.UNINET;
                return netInfo;
            default:
                netInfo.apn = proxySet ? APN.UNKNOW_WAP : APN.UNKNOWN;
                return netInfo;
        }

    }

    /**
     * 获取当前网络类型
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        // Returns 0 when the context or TelephonyManager is missing or the telephony query throws.
        if (context == null) return 0;
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) return 0;

            int networkType = tel.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                try {
                    // The NR refinement applies only on Android Q and later with READ_PHONE_STATE
                    // granted; otherwise the plain LTE type is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int permissionState = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

                        if (permissionState == PackageManager.PERMISSION_GRANTED) {
                            Object obj = tel.getServiceState();
                            if (obj == null) return networkType;

                            // If the reflective call fails, invokeMethod returns null, the
                            // unboxing throws, and the catch below leaves the result as LTE.
                            int NRState = (Integer) ReflectUtils.invokeMethod(obj, "android.telephony.ServiceState", "getNrState", new Class[0]);

                            if (NRState == 2 || NRState == 3) {
                                return 20;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return networkType;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Exact match against fixed operator codes gives 0, 1 or 2, and -1 for a null, empty or
     * unlisted string; for example 46002 gives 0 and 46003 gives 2.
     */
    public static int getCarrierType(String operatorStr) {
        int carrierType = -1;
        if (TextUtils.isEmpty(operatorStr)) return carrierType;

        if (operatorStr.equals("46000") || operatorStr.equals("46002") || operatorStr.equals("46007")) {
            carrierType = 0;
        } else if (operatorStr.equals("46001")) {
            carrierType = 1;
        } else if (operatorStr.equals("46003")) {
            carrierType = 2;
        }
        return carrierType;
    }

    /**
     * Answers from the cached NetInfo via getNetInfo, so it reflects the last refresh rather than
     * a live query.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Static fields initialize in textual order, so this detection runs during class loading
     * before the appContext initializer below, which then replaces whatever getContext stored
     * during this call with AppEnv's Application.
     */
    public static NetInfo currentNetInfo = detectNetInfo(getContext());

    public static Context appContext = AppEnv.getApplication();

    public static synchronized NetInfo getNetInfo() {
        if (currentNetInfo.apn == APN.UN_DETECT) {
            refreshNetwork();
        }
        return currentNetInfo;
    }

    public static NetworkInfo getNetworkInfo() {
        return getNetInfo().networkInfo;
    }

    public static boolean isProxySet() {
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    /*
     * 底层通知网络变化，刷新网络
     */
    public static void refreshNetwork() {
        APN previousApn = currentNetInfo.apn;
        String wifiName = currentNetInfo.ssid;
        currentNetInfo = detectNetInfo(getContext());
        String message = "refreshNetwork 1, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + previousApn;
        // One dispatch per apn change: leaving NO_NETWORK reports available with the new apn,
        // entering it reports lost with the old apn, and anything else reports changed; for
        // example WIFI to LTE calls dispatchNetworkChanged(WIFI, LTE).
        if (previousApn != currentNetInfo.apn) {
            String changedMessage = "refreshNetwork 2, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + previousApn;
            if (previousApn == APN.NO_NETWORK) {
                NetworkStateDispatcher.getInstance().dispatchNetworkAvailable(currentNetInfo.apn);
            } else if (currentNetInfo.apn == APN.NO_NETWORK) {
                NetworkStateDispatcher.getInstance().dispatchNetworkLost(previousApn);
            } else {
                NetworkStateDispatcher.getInstance().dispatchNetworkChanged(previousApn, currentNetInfo.apn);
            }
        } else if (previousApn == APN.WIFI) {
            if (!TextUtils.isEmpty(wifiName) && !wifiName.equals(currentNetInfo.ssid)) {
                String wifiMessage = "refreshNetwork 3, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + previousApn;
                NetworkStateDispatcher.getInstance().dispatchNetworkChanged(previousApn, currentNetInfo.apn);
            }
        }
    }
}
