/*
 * Checks at startup that the running app's Application class name and signing certificate match
 * expected values, and exits the process if either differs. The signature is the MD5 of the first
 * certificate from PackageManager, turned into lowercase hex by the hex helpers.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureChecker {

    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static void appendHexByte(byte byteVal, StringBuffer buffer) {
        if (buffer == null) {
            return;
        }
        // Masking before shifting keeps negative bytes in range; byte 0xAB gives 'a' then 'b'.
        final char h = HEX_DIGITS[(byteVal & 0xf0) >> 4];
        final char l = HEX_DIGITS[byteVal & 0xf];
        buffer.append(h);
        buffer.append(l);
    }

    private static String toHex(byte[] byteArr) {
        return toHexRange(byteArr, 0, byteArr.length);
    }

    private static String toHexRange(byte[] byteArr, int start, int len) {
        if (byteArr == null) {
            return null;
        }

        // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
        StringBuffer hexBuf = new StringBuffer(len * 2);
        for (int i = start, end = start + len; i < end; i++) {
            appendHexByte(byteArr[i], hexBuf);
        }

        return hexBuf.toString();
    }

    public static void verifyAppSignature(Context context) {
        String appName = context.getApplicationInfo().name;
        String addedSignature = getSignatureMd5(context, context.getPackageName());
        TelneRiaLogger.logInfo("attachBaseContext:appName==" + appName);
        TelneRiaLogger.logInfo("attachBaseContext:md5Pkg==" + addedSignature);
        String ORIGIN_SIGNATURE = "8a1868741e8e2c2c3f0aa5302c98d7e4";
        String PACKAGE_NAME = "com.zensatro.chinatv.iptv.TelneRiaApp";
        // Each check runs only when the value read is non-empty, and calls System.exit(0) when it
        // differs from the expected constant.
        if (!TextUtils.isEmpty(appName) && !TextUtils.equals(PACKAGE_NAME, appName)) {

            TelneRiaLogger.logInfo("bad app1");
            System.exit(0);
        }

        if (!TextUtils.isEmpty(addedSignature) && !TextUtils.equals(ORIGIN_SIGNATURE, addedSignature)) {
            TelneRiaLogger.logInfo("bad app2");
            System.exit(0);
        }
    }

    /*
     * Get a new MessageDigest object for MD5, or null if unavailable.
     */
    private static MessageDigest newMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        MessageDigest alg = newMd5Digest();
        if (alg == null) {
            // Returns "" when MD5 is unavailable and null when there are no bytes to hash.
            return "";
        }
        alg.update(bytes);
        byte[] digest = alg.digest();
        return SignatureChecker.toHex(digest);
    }

    /*
     * Get the first signature in MD5 hex string format
     * for app installed in the system specified by package name.
     */
    private static String getSignatureMd5(Context context, String packageName) {
        String signature;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Any failure, such as a missing package or no signatures, yields "".
            signature = md5Hex(packageInfo.signatures[0].toByteArray());
        } catch (Throwable ignore) {
            signature = "";
        }
        return signature;
    }
}
