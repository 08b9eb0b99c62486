/*
 * Device identity and network helpers: getDeviceUuid takes the ANDROID_ID setting, or a fixed
 * fallback, and hashes it to lowercase hex with md5Hex, while isUrlReachable probes a URL with a
 * single HTTP request.
 */
package com.telneria.playersdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Returned unchanged when the setting is empty or reading it throws; the setting is
        // queried twice, once to test and once to store.
        String androidId = "123a";

        try {
            if (!TextUtils.isEmpty(android.provider.Settings.Secure.
                    getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID))) {
                androidId = android.provider.Settings.Secure.
                        getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
        }

        return androidId;
    }

    public static String getDeviceUuid(Context context) {
        try {
            String uuid = "";
            // uuid starts empty, so the ANDROID_ID path is taken on every call.
            if (TextUtils.isEmpty(uuid)) {
                uuid = getAndroidId(context);
            }
            Logger.logError("通过接口生成设备UUID:" + uuid);
            if (!TextUtils.isEmpty(uuid)) {
                uuid = DeviceUtils.md5Hex(uuid);
            }
            Logger.logError("通过md5生成设备md5_UUID:" + uuid);

            return uuid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 检测URL是否有效
     */
    public static boolean isUrlReachable(String urlString, boolean isUrlValidNormal) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // Connecting and reading each wait at most 4000 ms; a timeout throws and is reported
            // as false.
            conn.setConnectTimeout(4 * 1000);
            conn.setReadTimeout(4 * 1000);
            try {
                conn.connect();
                int responseCode = conn.getResponseCode();
                Logger.logError("检测是否有效:responseCode=" + responseCode + "url:" + urlString);
                // With isUrlValidNormal set only 200 counts; otherwise any code from 200 to 399
                // does, so 302 passes only in the lenient mode. Other codes fall through to false,
                // and once opened the connection is disconnected in finally on every path.
                if (responseCode == HttpURLConnection.HTTP_OK && isUrlValidNormal) {
                    return true;
                }

                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_BAD_REQUEST && !isUrlValidNormal) {
                    return true;
                }
            } catch (Exception e) {
                Logger.logException(e);
                return false;
            }
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * 计算字符串的MD5摘要(十六进制)
     */
    public static String md5Hex(String string) {
        try {
            // Create MD5 Hash
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; ++i) {
                // Masking turns the signed byte into 0..255 and values below 16 get a leading
                // zero, so byte -1 gives "ff", byte 5 gives "05", and the 16-byte digest yields 32
                // characters.
                final int i2 = digest[i] & 0xFF;
                if (i2 < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(i2));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
        }
        // Reached only when MD5 or UTF-8 is unavailable, giving an empty string.
        return "";
    }

}
