package com.zensatro.chinatv.iptv.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {

    private static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    private static final String OFFICIAL_GROUP_URL = "https://t.me/+ExampleInvite";

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads a file from the app's assets as UTF-8; a missing file or a read error gives "".
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            IoUtils.copyStream(is, baos);
            return new String(baos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * The language the user chose in the app, as LocaleHelper stores it (a language tag such as
     * "zh"); null while none is stored.
     */
    public static String getSupportedLanguage() {
        return AppContextHolder.getContext()
                .getSharedPreferences("locale_helper", Context.MODE_PRIVATE)
                .getString("language", null);
    }

    /**
     * Puts the process default locale on the application's resources.
     */
    public static void applyDefaultLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Strong means it holds at least one letter and at least one digit.
     */
    public static boolean isStrongPassword(String password) {
        return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /**
     * AES/ECB/PKCS5Padding with the UTF-8 bytes of the 16-character key; the result is Base64
     * without line breaks, or "" when encryption fails.
     */
    public static String aesEncryptEcb(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Self-built channel ids: eight digits starting with 8, e.g. 80000001.
     */
    public static boolean isEightPrefixedNumber(long number) {
        return number >= 80000000L && number <= 89999999L;
    }

    public static void joinOfficialGroup(Activity activity) {
        openTelegramLink(activity);
    }

    /**
     * Opens the official group in Telegram when it is installed, otherwise in whatever handles
     * the link.
     */
    public static void openTelegramLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OFFICIAL_GROUP_URL));
        try {
            context.getPackageManager().getPackageInfo(TELEGRAM_PACKAGE, PackageManager.GET_ACTIVITIES);
            intent.setPackage(TELEGRAM_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            // no Telegram: the system picks the handler
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the top activity of the app's task is the named class; false when it cannot be
     * told.
     */
    public static boolean isTopActivity(Context context, String className) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
            return TextUtils.equals(className, info.topActivity.getClassName());
        } catch (Exception e) {
            return false;
        }
    }
}
