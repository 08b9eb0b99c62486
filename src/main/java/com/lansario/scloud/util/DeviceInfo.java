package com.lansario.scloud.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Device facts, files and plain HTTP for the SCE service and its upgrader.
 */
public class DeviceInfo {
    private static final int TIMEOUT_MS = 15 * 1000;

    public static String getHardwareType() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * The process the service class is declared to run in.
     */
    public static String getProcessName(Context context, Class<?> serviceClass) {
        try {
            return context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0).processName;
        } catch (Exception e) {
            Logger.logError("[DeviceInfo.getProcessName] " + e.toString());
            return null;
        }
    }

    public static float getFreeSpaceMb(StatFs statFs) {
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024f / 1024f;
    }

    /**
     * Version of the libsce.so shipped in the app: the app's version code.
     */
    public static int getSoVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            Logger.logError("[DeviceInfo.getSoVersion] " + e.toString());
            return 0;
        }
    }

    /**
     * "a=1&b=2" as a map; pieces without '=' are skipped.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Logger.logError("[DeviceInfo.copyFile] " + e.toString());
            return false;
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.logError("[DeviceInfo.writeFile] " + e.toString());
            return false;
        }
    }

    /**
     * Lowercase hex MD5, or null when the digest fails.
     */
    public static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            Logger.logError("[DeviceInfo.md5] " + e.toString());
            return null;
        }
    }

    /**
     * Gunzipped bytes, or null when the data is no valid gzip.
     */
    public static byte[] ungzip(byte[] data) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            Logger.logError("[DeviceInfo.ungzip] " + e.toString());
            return null;
        }
    }

    /**
     * An opened connection with timeouts and the given request headers (may be null); null when
     * the url can't be opened.
     */
    public static HttpURLConnection openConnection(String url, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return conn;
        } catch (Exception e) {
            Logger.logError("[DeviceInfo.openConnection] " + e.toString());
            return null;
        }
    }

    /**
     * GET; the body of a 2xx answer, else null.
     */
    public static String httpGet(String url) {
        return send(url, null, null);
    }

    /**
     * POSTs a JSON body; the body of a 2xx answer, else null.
     */
    public static String post(String url, String json) {
        return send(url, "application/json; charset=utf-8", json);
    }

    /**
     * POSTs the map as a form; the body of a 2xx answer, else null.
     */
    public static String request(String url, Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            return null;
        }
        return send(url, "application/x-www-form-urlencoded", form.toString());
    }

    private static String send(String url, String contentType, String body) {
        HttpURLConnection conn = openConnection(url, null);
        if (conn == null) {
            return null;
        }
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.warn("[DeviceInfo.send] " + url + " answered " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            Logger.logError("[DeviceInfo.send] " + e.toString());
            return null;
        } finally {
            conn.disconnect();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * MAC address of the wired interface (eth0), or "" when there is none.
     */
    public static String getLocalDeviceId() {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            return mac == null ? "" : hex(mac);
        } catch (Exception e) {
            Logger.logError("[DeviceInfo.getLocalDeviceId] " + e.toString());
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
