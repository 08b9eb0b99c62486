// Stand-in for JeffMony VideoDownloader's VideoDownloadManager (the fork this app uses), written for this app from its callers.
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Downloads videos over HTTP on background threads into the cache root, one folder per URL: a plain
 * file as it comes, an .m3u8 playlist as its segments joined into one .ts file. Task events reach the
 * global listener on the main thread. The task list is kept in the cache root, so it survives a
 * restart; a task cut off by the end of the process comes back paused.
 */
public class VideoDownloadManager {
    private static final String TAG = "VideoDownloadManager";
    private static final String TASKS_FILE = "download_tasks.ser";
    private static final int DELETED = Integer.MIN_VALUE;
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, VideoTaskItem> tasks = new LinkedHashMap<>();
    private final Map<String, Job> jobs = new HashMap<>();
    private VideoDownloadConfig config;
    private ExecutorService executor;
    private volatile DownloadListener listener;

    /** One queued or running download. stopAs: 0 runs on, STATE_PAUSE pauses, DELETED drops it. */
    private static class Job {
        final VideoTaskItem item;
        volatile int stopAs;
        boolean started;
        boolean deleteFiles;
        Future<?> future;

        Job(VideoTaskItem item) {
            this.item = item;
        }
    }

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfig(VideoDownloadConfig config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentCount));
        tasks.clear();
        for (VideoTaskItem item : loadTasks()) {
            if (item.isRunningTask()) {
                item.setTaskState(VideoTaskItem.STATE_PAUSE);
            }
            tasks.put(item.getUrl(), item);
        }
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Hands every known task to the callback on the main thread. */
    public void fetchDownloadItems(IDownloadInfosCallback callback) {
        List<VideoTaskItem> items;
        synchronized (this) {
            items = new ArrayList<>(tasks.values());
        }
        mainHandler.post(() -> callback.onDownloadInfos(items));
    }

    public synchronized void startDownload(VideoTaskItem item) {
        if (config == null || item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        VideoTaskItem task = tasks.get(item.getUrl());
        if (task == null) {
            task = item;
            tasks.put(task.getUrl(), task);
        } else if (task.isCompleted()) {
            post(task);
            return;
        }
        enqueue(task);
    }

    public synchronized void resumeDownload(String url) {
        VideoTaskItem task = tasks.get(url);
        if (task != null && task.isInterruptTask()) {
            enqueue(task);
        }
    }

    public synchronized void pauseDownloadTask(String url) {
        Job job = jobs.get(url);
        if (job == null || job.stopAs != 0) {
            return;
        }
        job.stopAs = VideoTaskItem.STATE_PAUSE;
        if (!job.started) {
            // Still waiting in the queue: it never starts.
            job.future.cancel(false);
            end(job, VideoTaskItem.STATE_PAUSE);
        }
    }

    public synchronized void pauseAllDownloadTasks() {
        for (String url : new ArrayList<>(jobs.keySet())) {
            pauseDownloadTask(url);
        }
    }

    /** Drops the task (stopping it first) and, when asked, its files; the item goes back to not started. */
    public synchronized void deleteVideoTask(VideoTaskItem item, boolean deleteFile) {
        if (config == null || item == null) {
            return;
        }
        String url = item.getUrl();
        tasks.remove(url);
        Job job = jobs.remove(url);
        if (job != null) {
            job.stopAs = DELETED;
            job.deleteFiles = deleteFile;
            if (!job.started) {
                job.future.cancel(false);
            }
        }
        if (deleteFile) {
            deleteDir(taskDir(url));
        }
        saveTasks();
        item.setTaskState(VideoTaskItem.STATE_DEFAULT);
        item.setPercent(0);
        item.setDownloadSize(0);
        item.setCurTs(0);
        item.setTotalTs(0);
        item.setFilePath(null);
        post(item);
    }

    private void enqueue(VideoTaskItem task) {
        if (jobs.containsKey(task.getUrl())) {
            return;
        }
        Job job = new Job(task);
        jobs.put(task.getUrl(), job);
        task.setTaskState(VideoTaskItem.STATE_PENDING);
        saveTasks();
        post(task);
        job.future = executor.submit(() -> run(job));
    }

    private void run(Job job) {
        synchronized (this) {
            if (job.stopAs != 0) {
                return;
            }
            job.started = true;
        }
        VideoTaskItem item = job.item;
        try {
            setState(item, VideoTaskItem.STATE_PREPARE);
            File dir = taskDir(item.getUrl());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            fetchCover(item, dir);
            setState(item, VideoTaskItem.STATE_START);
            boolean done = isM3u8(item.getUrl()) ? downloadM3u8(job, dir) : downloadFile(job, dir);
            if (done) {
                item.setPercent(100);
            }
            end(job, done ? VideoTaskItem.STATE_SUCCESS : job.stopAs);
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + item.getUrl(), e);
            end(job, job.stopAs != 0 ? job.stopAs : VideoTaskItem.STATE_ERROR);
        }
    }

    private synchronized void end(Job job, int state) {
        if (jobs.get(job.item.getUrl()) == job) {
            jobs.remove(job.item.getUrl());
        }
        if (job.stopAs == DELETED) {
            // Deleted while running: the files it wrote since go too.
            if (job.deleteFiles) {
                deleteDir(taskDir(job.item.getUrl()));
            }
            return;
        }
        job.item.setTaskState(state);
        saveTasks();
        post(job.item);
    }

    private void setState(VideoTaskItem item, int state) {
        item.setTaskState(state);
        post(item);
    }

    private boolean downloadFile(Job job, File dir) throws IOException {
        VideoTaskItem item = job.item;
        String path = new URL(item.getUrl()).getPath();
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : ".mp4";
        File file = new File(dir, "video" + ext);
        item.setFilePath(file.getAbsolutePath());
        long done = file.length();
        HttpURLConnection conn = open(new URL(item.getUrl()));
        try {
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) {
                return true;
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + item.getUrl());
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length >= 0 ? done + length : -1;
            long lastPost = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (job.stopAs != 0) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    item.setDownloadSize(done);
                    if (total > 0) {
                        item.setPercent(done * 100f / total);
                    }
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= 500) {
                        lastPost = now;
                        setState(item, VideoTaskItem.STATE_DOWNLOADING);
                    }
                }
            }
            return true;
        } finally {
            conn.disconnect();
        }
    }

    /** Joins the segments of the playlist (of its first variant, for a master playlist) into video.ts. */
    private boolean downloadM3u8(Job job, File dir) throws IOException {
        VideoTaskItem item = job.item;
        URL playlist = new URL(item.getUrl());
        List<String> lines = readLines(playlist);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.size(); j++) {
                    if (!lines.get(j).isEmpty() && !lines.get(j).startsWith("#")) {
                        playlist = new URL(playlist, lines.get(j));
                        lines = readLines(playlist);
                        break;
                    }
                }
                break;
            }
        }
        List<URL> segments = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("#EXT-X-KEY") && !line.contains("METHOD=NONE")) {
                throw new IOException("encrypted playlist not supported: " + playlist);
            }
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(new URL(playlist, line));
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("no segments in " + playlist);
        }
        File file = new File(dir, "video.ts");
        item.setFilePath(file.getAbsolutePath());
        if (item.getCurTs() > segments.size() || file.length() < item.getDownloadSize()) {
            item.setCurTs(0);
            item.setDownloadSize(0);
        }
        item.setTotalTs(segments.size());
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(item.getDownloadSize());
            out.seek(item.getDownloadSize());
            for (int i = item.getCurTs(); i < segments.size(); i++) {
                if (job.stopAs != 0) {
                    return false;
                }
                out.write(readBytes(segments.get(i)));
                item.setCurTs(i + 1);
                item.setDownloadSize(out.length());
                item.setPercent((i + 1) * 100f / segments.size());
                setState(item, VideoTaskItem.STATE_DOWNLOADING);
            }
        }
        return true;
    }

    /** The cover goes next to the video, for the offline list; a cover that fails to load is skipped. */
    private void fetchCover(VideoTaskItem item, File dir) {
        File cover = new File(dir, "cover.jpg");
        if (TextUtils.isEmpty(item.getCoverUrl()) || cover.length() > 0) {
            return;
        }
        try (OutputStream out = new FileOutputStream(cover)) {
            out.write(readBytes(new URL(item.getCoverUrl())));
            item.setCoverPath(cover.getAbsolutePath());
        } catch (IOException e) {
            Log.w(TAG, "cover not loaded: " + item.getCoverUrl(), e);
            cover.delete();
        }
    }

    private static boolean isM3u8(String url) {
        int query = url.indexOf('?');
        return (query >= 0 ? url.substring(0, query) : url).toLowerCase(Locale.US).endsWith(".m3u8");
    }

    private List<String> readLines(URL url) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(readBytes(url)), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private byte[] readBytes(URL url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(config.connTimeOut);
        conn.setReadTimeout(config.readTimeOut);
        conn.setInstanceFollowRedirects(true);
        if (config.ignoreCertErrors && conn instanceof HttpsURLConnection) {
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                    public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
                }}, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier((host, session) -> true);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return conn;
    }

    private File taskDir(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(config.cacheRoot, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    private void saveTasks() {
        File file = new File(config.cacheRoot, TASKS_FILE);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(tasks.values()));
        } catch (IOException e) {
            Log.w(TAG, "task list not saved", e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<VideoTaskItem> loadTasks() {
        File file = new File(config.cacheRoot, TASKS_FILE);
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<VideoTaskItem>) in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "task list not read", e);
            return new ArrayList<>();
        }
    }

    /** Tells the listener, on the main thread, of the state the item has now. */
    private void post(VideoTaskItem item) {
        int state = item.getTaskState();
        mainHandler.post(() -> {
            DownloadListener l = listener;
            if (l == null) {
                return;
            }
            switch (state) {
                case VideoTaskItem.STATE_PENDING: l.onDownloadPending(item); break;
                case VideoTaskItem.STATE_PREPARE: l.onDownloadPrepare(item); break;
                case VideoTaskItem.STATE_START: l.onDownloadStart(item); break;
                case VideoTaskItem.STATE_DOWNLOADING: l.onDownloadProgress(item); break;
                case VideoTaskItem.STATE_SUCCESS: l.onDownloadSuccess(item); break;
                case VideoTaskItem.STATE_ERROR: l.onDownloadError(item); break;
                case VideoTaskItem.STATE_PAUSE: l.onDownloadPause(item); break;
                default: l.onDownloadDefault(item); break;
            }
        });
    }

    /** Makes a VideoDownloadConfig; the cache root defaults to VideoStorageUtils.getVideoCacheDir. */
    public static class Build {
        private String cacheRoot;
        private int readTimeOut = 60 * 1000;
        private int connTimeOut = 60 * 1000;
        private int concurrentCount = 3;
        private boolean ignoreCertErrors;
        private boolean shouldM3U8Merged;

        public Build(Context context) {
            cacheRoot = VideoStorageUtils.getVideoCacheDir(context).getAbsolutePath();
        }

        public Build setCacheRoot(String cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            this.readTimeOut = readTimeOut;
            this.connTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            this.ignoreCertErrors = ignoreCertErrors;
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            this.shouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return new VideoDownloadConfig(cacheRoot, readTimeOut, connTimeOut, concurrentCount,
                    ignoreCertErrors, shouldM3U8Merged);
        }
    }
}
