package com.zensatro.chinatv.iptv.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.io.File;

/**
 * Opens a promoted app (a module of the app config), or downloads its apk and installs it. When
 * installing from unknown sources is not yet allowed, the settings screen is opened first and the
 * host activity passes its result back through onActivityResult.
 */
public class DownloadHelper {
    private static final int REQUEST_INSTALL_PERMISSION = 10010;
    private static String pendingApkPath;

    /**
     * Must run on the main thread: FileDownloader posts its callbacks to the looper it is first
     * created on.
     */
    public static void init() {
        FileDownloader.getInstance();
    }

    /**
     * An installed app is opened through its launch link, or its launcher screen when it has no
     * link; otherwise its apk is downloaded and installed.
     */
    public static void download(final Activity activity, String packageName, String downloadUrl, String launchUrl) {
        if (!TextUtils.isEmpty(packageName) && ApkInstaller.isAppInstalled(activity, packageName)) {
            Intent intent = TextUtils.isEmpty(launchUrl)
                    ? activity.getPackageManager().getLaunchIntentForPackage(packageName)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            CommonToast.showToast("下载地址无效");
            return;
        }
        CommonToast.showToast("开始下载");
        FileDownloader.getInstance().download(downloadUrl, new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
                // FileDownloader sends this when the download fails.
                CommonToast.showToast("下载失败");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(String path) {
                install(activity, path);
            }
        }, true);
    }

    /**
     * Called with every activity result of the host; installs the pending apk once the user is
     * back from the unknown-sources setting.
     */
    public static void onActivityResult(Activity activity, int requestCode) {
        if (requestCode == REQUEST_INSTALL_PERMISSION && pendingApkPath != null) {
            String path = pendingApkPath;
            pendingApkPath = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
                install(activity, path);
            }
        }
    }

    private static void install(Activity activity, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            pendingApkPath = path;
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_INSTALL_PERMISSION);
            return;
        }
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
