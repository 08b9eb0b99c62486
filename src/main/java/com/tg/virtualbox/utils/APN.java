package com.tg.virtualbox.utils;

/**
 * Kind of the current network as NetworkDetector sees it. UN_DETECT means not detected yet.
 */
public enum APN {
    NO_NETWORK, WIFI, ETHERNET, LTE, NR, CMWAP, CMNET, WAP3G, NET3G, UNKNOW_WAP, UNKNOWN, UNIWAP, UNINET, CTWAP, CTNET, UN_DETECT
}
