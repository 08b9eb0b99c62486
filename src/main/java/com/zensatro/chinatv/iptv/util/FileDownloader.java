/*
 * Downloads a URL with OkHttp into the app's external cache directory and reports progress and the
 * finished path to a DownloadListener. The OkHttp callback thread streams the body to disk and
 * posts messages to DownloadHandler, which calls the listener on the thread whose Looper it was
 * built on. The one shared instance keeps a single listener field, so every download call replaces
 * the listener of any download still running.
 */
package com.zensatro.chinatv.iptv.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public interface DownloadListener{
        void onStart();
        void onProgress(int progress);
        void onComplete(String path);
    }

    /**
     * Maps what 0 to onStart, 1 to onProgress with an Integer percent and 2 to onComplete with a
     * path; other codes are ignored.
     */
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    listener.onStart();
                    break;
                case 1:
                {
                    listener.onProgress((int )msg.obj);
                    break;
                }
                case 2:
                {
                    listener.onComplete((String)msg.obj);
                    break;
                }
            }
        }
    }

    private static FileDownloader instance;

    private final OkHttpClient httpClient = new OkHttpClient();
    private DownloadHandler handler;
    /**
     * Read when each message is handled, not when it was sent.
     */
    DownloadListener listener;

    /**
     * The no-argument Handler binds to the current thread's Looper, so the first getInstance call
     * must come from a thread that has one.
     */
    private FileDownloader() {
        handler = new DownloadHandler();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private String createDirectory(String path) throws IOException {
        File file = new File(path);
        // mkdirs returns false when the directory already exists; createNewFile then leaves it
        // alone and the path is returned either way.
        if(!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public void download(String url, DownloadListener downloadListener, boolean refresh) {
        listener = downloadListener;
        if(!refresh) {
            // This bare name resolves against the process working directory, and a hit calls
            // onComplete synchronously on the caller's thread.
            File file = new File("" + getFileName(url));
            if(file.exists() && listener != null) {
                listener.onComplete(file.getAbsolutePath());
                return;
            }
        }
        Request request = new Request.Builder().url(url).build();
        Call mCall = httpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];

                int length;
                String dir = createDirectory(AppContextHolder.getContext().getExternalCacheDir().getAbsolutePath());
                long processedLength = 0;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(dir, getFileName(url));
                    fos = new FileOutputStream(file);
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        processedLength += length;
                        Message message = Message.obtain();
                        message.what = 1;
                        // Example: 1024 of 4096 bytes gives 0.25 and sends 25; one message goes
                        // out per read of up to 2048 bytes.
                        float progress = processedLength * 1.0f / total;
                        message.obj = (int )(progress * 100);
                        handler.sendMessage(message);
                    }
                    fos.flush();
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = file.getAbsolutePath();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors while reading or writing arrive as message 0, so the listener sees
                    // onStart, not onComplete.
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                }finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure is likewise sent as message 0.
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }
        });
    }

    public String getFileName(String pathandname) {
        // Keeps the text after the last slash, e.g. "a/b/c.apk" gives "c.apk"; with no slash the
        // whole string is returned, and a trailing slash yields an empty name.
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);
    }
}
