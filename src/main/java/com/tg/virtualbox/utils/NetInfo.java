package com.tg.virtualbox.utils;

import android.net.NetworkInfo;

/**
 * One detection of the current network by NetworkDetector.
 */
public class NetInfo {
    public NetworkInfo networkInfo;
    public APN apn = APN.UN_DETECT;
    public String bssid;
    public String ssid;
    public boolean proxySet;
    public String operator;
    public int networkType;
}
