/*
 * Downloads an update APK on a background thread, checks it against the MD5 in UpdateInfo and
 * starts the system installer. startDownload picks a target path, reuses an existing file whose
 * digest matches, and otherwise reports the content length and streams the body to disk with
 * per-chunk byte counts. It then checks the digest and records apkPath on success. installApk
 * depends on that recorded apkPath, and it checks the file's existence, archive parsing and digest
 * again before launching. Progress and outcome go to the supplied Handler as Message.what codes.
 */
package com.zensatro.chinatv.iptv.update;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

public class UpdateInstaller {
    private String apkPath;
    private Context context;
    private UpdateInfo updateInfo;
    private Handler handler;

    public UpdateInstaller(Context context, UpdateInfo updateInfo, Handler handler) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.handler = handler;
    }

    /**
     * 计算apk文件名
     */
    private String getApkFileName() {
        // Example: package name com.example.app with versionCode 42 gives com.example.app_v42.apk,
        // so a file left from the same version is found and reused.
        return this.context.getPackageName() + "_v" + this.updateInfo.getVersionCode() + ".apk";
    }

    /**
     * 计算apk路径
     */
    private String getApkFilePath() {
        String apkFilePath = "";

        // 下载到外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File ex_cache_dir = this.ensureExternalCacheDir(this.context);
            if (ex_cache_dir != null)
                return ex_cache_dir.getAbsolutePath() + "/" + this.getApkFileName();
        }

        // Otherwise the path falls back to the app-private directory named temp that getDir
        // returns, where mode 0 is MODE_PRIVATE.
        apkFilePath = this.context.getDir("temp", 0).getAbsolutePath() + "/" + getApkFileName();

        return apkFilePath;
    }

    public static String getTopPackageName(Context context){
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Reads the package of the top activity of the most recent task; any exception, such
            // as an empty task list, returns the fixed fallback name. The result becomes the
            // FileProvider authority prefix in installApk.
            ActivityManager.RunningTaskInfo cinfo = manager.getRunningTasks(1).get(0);
            return  cinfo.topActivity.getPackageName();
        } catch (Exception e) {
            return "com.live.tv.home";
        }
    }

    /**
     * 获取专属缓存目录
     * @param context
     */
    private File ensureExternalCacheDir(Context context) {
        File ex_cache_dir = context.getExternalCacheDir();
        // The directory is created only when missing; a failed mkdirs or a failed .nomedia file
        // returns null, which sends getApkFilePath to the internal fallback.
        if(ex_cache_dir != null && !ex_cache_dir.exists()) {
            if(!ex_cache_dir.mkdirs())
                return null;
            try {
                new File(ex_cache_dir,".nomedia").createNewFile();
            } catch (IOException e) {
                return null;
            }
        }
        return ex_cache_dir;
    }

    /**
     * 获取文件长度
     * @param url
     * @throws IOException
     */
    private int getContentLength(String url) throws IOException {
        // A separate GET request is made only to read Content-Length; getContentLength gives -1
        // when the server sends no usable length, and that value is forwarded unchanged.
        HttpURLConnection lengthConn = (HttpURLConnection) (new URL(url).openConnection());
        lengthConn.setConnectTimeout(10 * 1000);
        lengthConn.setRequestProperty("Content-type", "text/html"); //设置请求的头
        lengthConn.setRequestProperty("Accept-Charset", "utf-8"); //设置请求的头
        lengthConn.setRequestProperty("contentType", "utf-8");
        lengthConn.setRequestMethod("GET");
        return lengthConn.getContentLength();
    }

    /**
     * 打开下载数据通道
     * @param url
     * @throws IOException
     */
    private InputStream openDownloadStream(String url) throws IOException {
        // A second, independent request supplies the body stream; only a 10-second connect timeout
        // is set.
        HttpURLConnection downloadConn = (HttpURLConnection) (new URL(url).openConnection());
        downloadConn.setConnectTimeout(10 * 1000);
        downloadConn.setRequestProperty("Content-type", "text/html"); //设置请求的头
        downloadConn.setRequestProperty("Accept-Charset", "utf-8"); //设置请求的头
        downloadConn.setRequestProperty("contentType", "utf-8");
        downloadConn.setRequestMethod("GET");

        return downloadConn.getInputStream();
    }

    /**
     * 下载文件
     * @param storePath
     * @throws IOException
     */
    private File downloadToFile(String storePath, InputStream is) throws IOException {
        OutputStream os = null;

        try {
            File apkFile = new File(storePath);
            os = new FileOutputStream(apkFile);
            byte[] buf = new byte[4096];
            int len = -1;
            // Each chunk of up to 4096 bytes is written and its size posted as what 2, arg1 len;
            // e.g. a 10000-byte body may arrive as 4096, 4096 and 1808, and these sum to the
            // length from the what 1 message.
            while((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = len;
                this.handler.sendMessage(msg);
            }
            os.flush();
            return apkFile;
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean matchesExpectedMd5(File file) {
        try {
            String md5 = Md5Calculator.md5OfFile(file);
            // The comparison ignores case, so an uppercase expected digest still matches the
            // lowercase output of Md5Calculator; a failed digest yields false.
            return !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(updateInfo.getMD5());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void sendStatus(int status) {
        // Posts nothing when no handler was supplied.
        if(this.handler != null) {
            Message msg = new Message();
            msg.what = status;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 启动下载线程
     */
    public void startDownload() {
        Thread t = new Thread() {
            @Override
            public void run() {
                // Everything below runs on the new thread, so the Handler receives these messages
                // on its own looper.
                String download_to = getApkFilePath();

                String debug_msg="downloadNewApk: apk path="+download_to;

                // 下载地址为空
                if(TextUtils.isEmpty(download_to)) {
                    sendStatus(5);
                    return;
                }

                // 文件若已存在，检验md5
                File existed_file = new File(download_to);
                // A file already present is reused when its digest matches, setting apkPath and
                // sending status 3 without downloading; otherwise it is deleted and fetched again.
                if(existed_file.exists()) {
                    String md5_of_existed_file = null;
                    try {
                        md5_of_existed_file = Md5Calculator.md5OfFile(existed_file);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if(!TextUtils.isEmpty(md5_of_existed_file) && md5_of_existed_file.equalsIgnoreCase(updateInfo.getMD5())) {
                        apkPath = download_to;
                        sendStatus(3);
                        return;
                    }

                    debug_msg = "existed file is invalid. md5="+md5_of_existed_file;

                    // 删除该文件
                    debug_msg = "existed file is invalid. deleteResult="+existed_file.delete();
                }

                InputStream is = null;

                try {
                    // 获取文件长度
                    Message start_msg = new Message();
                    // Status 1 with the content length in arg1 is sent before the body request, so
                    // the receiver knows the total before chunks arrive.
                    start_msg.what = 1;
                    start_msg.arg1 = getContentLength(updateInfo.getAppPath());
                    handler.sendMessage(start_msg);

                    // 打开下载数据通道
                    is = openDownloadStream(updateInfo.getAppPath());

                    // 开始下载文件
                    downloadToFile(download_to,is);

                    // 检验md5
                    String downloaded_md5 = Md5Calculator.md5OfFile(new File(download_to));
                    if(!TextUtils.isEmpty(downloaded_md5) && downloaded_md5.equalsIgnoreCase(updateInfo.getMD5())) {
                        apkPath = download_to;
                        sendStatus(3);
                    } else {
                        sendStatus(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(4);
                } finally {
                    if(is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        t.start();
    }

    /**
     * 安装最新的apk
     */
    public void installApk() {
        try {
            // Waits 3 seconds on the calling thread before any check; an interrupt during the wait
            // is rethrown as an unchecked exception.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // Status 11 covers three cases: no verified path recorded, a file that does not parse as a
        // package, and a digest mismatch. Status 20 means the recorded file no longer exists.
        if(TextUtils.isEmpty(apkPath)) {
            sendStatus(11);
            return;
        }

        File apkPathFile = new File(apkPath);
        if (!apkPathFile.exists()) {
            sendStatus(20);
            return;
        }

        // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(info == null) {
            sendStatus(11);
            return;
        }

        if(!matchesExpectedMd5(apkPathFile)) {
            sendStatus(11);
            return;
        }

        // Makes the file readable and executable by all and writable only by its owner, because
        // setWritable(false, false) clears write for everyone and setWritable(true, true) restores
        // it for the owner; this lets the installer process read a file in private storage.
        apkPathFile.setExecutable(true, false);
        apkPathFile.setReadable(true, false);
        apkPathFile.setWritable(false, false);
        apkPathFile.setWritable(true, true);

        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            Uri uri;
            // From Android N a content URI from the FileProvider authority "<top
            // package>.fileProvider" with a read grant is used; older versions use a plain file
            // URI and the NEW_TASK flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, getTopPackageName(context) + ".fileProvider", apkPathFile);
                i.setAction("android.intent.action.INSTALL_PACKAGE");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkPathFile);
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(i);
            // Status 10 is sent only when startActivity returns without throwing; every exception
            // is printed and sends no status.
            sendStatus(10);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
