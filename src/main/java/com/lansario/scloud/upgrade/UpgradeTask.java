package com.lansario.scloud.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lansario.scloud.ServiceHelper;
import com.lansario.scloud.callback.UpgradeListener;
import com.lansario.scloud.reflect.MethodInvoker;
import com.lansario.scloud.util.DeviceInfo;
import com.lansario.scloud.util.Logger;
import com.lansario.scloud.util.StringUtils;
import com.zensatro.chinatv.iptv.net.CdnHostRewriter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeTask {

    private static final long NORMAL_POLL_INTERVAL_MS = 10800000;
    private Context context;
    private UpgradeListener listener;
    private SharedPreferences prefs;
    private Timer timer;
    private TimerTask timerTask;
    private JSONObject responseJson;
    private int localVersion;
    private int remoteVersion;
    private int netType;
    private String apiUrl;
    private String statUrl;
    private String appId = "test";
    private String deviceId = "";
    private String storeDir;
    private String marketChannel = "";
    private String uuid = "";
    private String uid = "";
    private boolean downloadFailed = false;

    private long pollIntervalMs = NORMAL_POLL_INTERVAL_MS;
    private long initialDelayMs = 0;
    private boolean retryEnabled = true;


    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                reportStat(message.arg1, message.arg2);
                if (message.arg1 != 0 || message.arg2 != 0) {
                    if (!retryEnabled) return;
                    if (downloadFailed) {
                        startFastPolling();
                    } else {
                        restoreNormalPolling();
                    }
                }
            }
        }
    };

    private byte[] downloadFile(String url) {
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        BufferedOutputStream bufferedOutput = null;
        try {
            urlConn = DeviceInfo.openConnection(url, null);
            if (urlConn == null) {
                return null;
            }

            urlConn.setReadTimeout(120 * 1000);

            int statusCode = urlConn.getResponseCode();
            Logger.info("[UpgradeTask.downloadFile] gz file download request responseCode value: " + statusCode);

            if (200 == statusCode) {
                float totalSize = urlConn.getContentLength();
                inputStream = urlConn.getInputStream();

                output = new ByteArrayOutputStream();
                bufferedOutput = new BufferedOutputStream(output);

                byte[] buffer = new byte[10240];
                float totalDownloaded = 0;
                long lastTimeMills = System.currentTimeMillis();
                long startTime = System.currentTimeMillis();


                int len;
                int maxTime = 2 * 60 * 1000;

                while ((len = inputStream.read(buffer)) != -1) {
                    bufferedOutput.write(buffer, 0, len);
                    totalDownloaded += len;
                    if (listener != null) {
                        int percent = Double.valueOf(100 * totalDownloaded / totalSize).intValue();
                        long interval = System.currentTimeMillis() - lastTimeMills;
                        if (interval > 500) {
                            listener.onProgress(percent);
                            lastTimeMills = System.currentTimeMillis();
                        }
                    }

                    long loadedTime = System.currentTimeMillis() - startTime;

                    // A download that takes longer than the limit is discarded.
                    if (loadedTime > maxTime) {
                        return null;
                    }
                }

                bufferedOutput.flush();
                byte[] fileBytes = output.toByteArray();
                return fileBytes;
            }

        } catch (Exception e) {
            Logger.warn("[UpgradeTask.downloadFile] " + e.toString());
        } finally {

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.warn("[UpgradeTask.downloadFile] " + e.toString());
                }
            }
            if (bufferedOutput != null) {
                try {
                    bufferedOutput.close();
                } catch (IOException e) {
                    Logger.warn("[UpgradeTask.downloadFile] " + e.toString());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.warn("[UpgradeTask.downloadFile] " + e.toString());
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }

        }
        return null;
    }

    public UpgradeTask() {
    }


    private void reportStat(final int code, final int st) {
        if (statUrl != null)
            new Thread(new Runnable() {
                public void run() {
                    String json = buildReportJson(code, st);
                    DeviceInfo.post(statUrl, json);
                }
            }).start();
    }


    private int readSoVersion() {
        int ret = prefs.getInt("so_version", 0);
        if (ret == 0) {
            ret = DeviceInfo.getSoVersion(context);
            prefs.edit().putInt("so_version", ret).apply();
        }
        return ret;
    }

    private String buildReportJson(int act, int rr) {
        JSONObject root = new JSONObject();
        try {
            root.put("uid", uid);
            root.put("uuid", uuid);
            root.put("appid", appId);
            root.put("appver", "");
            JSONObject el = new JSONObject();
            el.put("id", "upgrade");
            el.put("module", "sce");
            el.put("act", act);
            el.put("ret", rr);
            el.put("net", netType);
            el.put("osver", URLEncoder.encode(Build.VERSION.RELEASE));
            el.put("vendor", URLEncoder.encode(Build.MANUFACTURER));
            el.put("model", URLEncoder.encode(Build.MODEL));
            el.put("lver", localVersion);
            el.put("sver", remoteVersion);
            JSONArray el1 = new JSONArray();
            el1.put(el);
            root.put("el", el1);
        } catch (Exception e) {
            return null;
        }

        return root.toString();
    }

    private String buildRequestUrl() {
        long timestamp = System.currentTimeMillis() / 1000;
        String s = timestamp + "sce" + "1.0";
        boolean is64 = is64Bit();
        int bit = is64 ? 64 : 32;

        return apiUrl + "&verCode=" + localVersion + "&sdk=" + 37 + "&aver=" + "1.0" + "&tm=" + timestamp + "&sign=" + DeviceInfo.md5(s.getBytes()) + "&osbit=" + bit;
    }

    private static final boolean is64Bit() {
        boolean result = false;

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
                Object runtime = MethodInvoker.invokeStatic(vmRuntimeClass, "getRuntime");
                Object is64BitObject = MethodInvoker.invokeMethod(runtime, "is64Bit");

                if (is64BitObject instanceof Boolean) {
                    return ((Boolean) is64BitObject).booleanValue();
                }
            }
        } catch (Throwable th) {
            Logger.logError("[UpgradeTask.sceUpgradeHandle]", th);
        }

        return result;
    }

    /**
     * 切换为快速轮询（1分钟检查一次）
     */
    private void startFastPolling() {
        stopTimerTask();
        initialDelayMs = 1 * 60 * 1000L;
        pollIntervalMs = 1 * 60 * 1000L;
        startTimerTask();
    }

    /**
     * 创建定时器任务
     */
    private void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                requestUpgrade();
            }
        };
    }

    /**
     * 处理服务器响应数据
     */
    private void handleResponse(String jsonString) {
        try {
            responseJson = new JSONObject(jsonString);
            int errCode = responseJson.getInt("errCode");
            Logger.info("[UpgradeTask.sceUpgradeHandle] detected sce upgrade response json data,code value: " + errCode);

            if (errCode == 0 || errCode == 5) {
                if (errCode == 5) {
                    if (listener != null) listener.onFinish(true);
                    handler.sendMessage(handler.obtainMessage(1, 0, 1));
                    return;
                }

                responseJson = responseJson.getJSONObject("data");
                remoteVersion = responseJson.getInt("verCode");

                Logger.info("[UpgradeTask.sceUpgradeHandle] detected sce upgrade response json data,upgrade version: " + remoteVersion + ",local version: " + localVersion);
                handler.sendMessage(handler.obtainMessage(1, 0, 0));

                String soFileMd5Value = "" + responseJson.getString("fileMd5");
                String soFileTypeValue = "" + responseJson.getString("fileType");
                String soFileUrl = "" + responseJson.getString("fileUrl");

                Logger.debug("[UpgradeTask.sceUpgradeHandle] start download file request,url: " + soFileUrl);
                long startTime = System.currentTimeMillis();

                byte[] sceSoData = downloadFile(soFileUrl);

                if (sceSoData != null) {
                    Logger.info("[UpgradeTask.sceUpgradeHandle] end download file success,time consuming: " + (System.currentTimeMillis() - startTime));

                    Logger.info("[UpgradeTask.sceUpgradeHandle] start file md5 checkout...");
                    String soDownloadMd5Value = DeviceInfo.md5(sceSoData);

                    if (soDownloadMd5Value != null) {

                        startTime = System.currentTimeMillis();
                        if ("gz".equals(soFileTypeValue)) {
                            Logger.info("[UpgradeTask.sceUpgradeHandle] start decompress gz file...");
                            sceSoData = DeviceInfo.ungzip(sceSoData);
                            if (sceSoData != null) {
                                Logger.info("[UpgradeTask.sceUpgradeHandle] end decompress gz file success,time consuming: " + (System.currentTimeMillis() - startTime));
                            } else {
                                Logger.debug("[UpgradeTask.sceUpgradeHandle] end decompress gz file failed");

                                if (listener != null) listener.onFinish(false);
                                handler.sendMessage(handler.obtainMessage(1, 1, -4));
                                return;
                            }
                        }

                        Logger.info("[UpgradeTask.sceUpgradeHandle] start so file md5 checkout...");
                        soDownloadMd5Value = DeviceInfo.md5(sceSoData);
                        if (!TextUtils.isEmpty(soFileMd5Value) && !soFileMd5Value.equalsIgnoreCase(soDownloadMd5Value)) {
                            Logger.debug("[UpgradeTask.sceUpgradeHandle] end so file md5 error,soFileMd5Value: " + soFileMd5Value + ",soDownloadMd5Value: " + soDownloadMd5Value);

                            if (listener != null) listener.onFinish(false);
                            handler.sendMessage(handler.obtainMessage(1, 1, -6));
                        } else {
                            Logger.info("[UpgradeTask.sceUpgradeHandle] end so file md5 checkout success");

                            // Save file
                            String tempSoFilePath = storeDir + File.separator + "libsce.so.temp";
                            String upgradeSoFilePath = storeDir + File.separator + "libsce.so.upgrade";

                            Logger.info("[UpgradeTask.sceUpgradeHandle] start save the so file to local,storePath: " + tempSoFilePath);

                            startTime = System.currentTimeMillis();

                            if (DeviceInfo.writeFile(tempSoFilePath, sceSoData)) {
                                Logger.debug("[UpgradeTask.sceUpgradeHandle] end sava the so file to local success,time consuming: " + (System.currentTimeMillis() - startTime));

                                File oldFile = new File(tempSoFilePath);
                                File newFile = new File(upgradeSoFilePath);

                                if (newFile.exists()) {
                                    newFile.delete();
                                }
                                oldFile.renameTo(newFile);
                                Logger.debug("[UpgradeTask.sceUpgradeHandle] file rename: " + tempSoFilePath + " => " + upgradeSoFilePath);

                                // 更新本地版本
                                localVersion = remoteVersion;
                                prefs.edit().putInt("so_version", localVersion).apply();

                                if (listener != null) listener.onFinish(true);
                                handler.sendMessage(handler.obtainMessage(1, 1, 0));
                            } else {
                                Logger.debug("[UpgradeTask.sceUpgradeHandle] end save the so file to local failed");

                                if (listener != null) listener.onFinish(false);
                                handler.sendMessage(handler.obtainMessage(1, 1, -7));
                            }
                        }
                    } else {
                        Logger.debug("[UpgradeTask.sceUpgradeHandle] download data not find");

                        if (listener != null) listener.onFinish(false);
                        handler.sendMessage(handler.obtainMessage(1, 1, -3));
                    }
                } else {
                    Logger.debug("[UpgradeTask.sceUpgradeHandle] end download file failed");

                    if (listener != null) listener.onFinish(false);
                    downloadFailed = true;
                    handler.sendMessage(handler.obtainMessage(1, 1, -2));
                }
            } else {
                if (listener != null) listener.onFinish(false);
                handler.sendMessage(handler.obtainMessage(1, 0, -1));
            }
        } catch (Exception e) {
            Logger.warn("[UpgradeTask.sceUpgradeHandle] " + e.toString());

            if (listener != null) listener.onFinish(false);
            handler.sendMessage(handler.obtainMessage(1, 1, -1));
        }
    }

    /**
     * 请求升级检查
     */
    private void requestUpgrade() {
        String url = buildRequestUrl().trim();
        Logger.debug("[UpgradeTask.startUpgradeEngine] start sce upgrade request, url: " + url);

        downloadFailed = false;

        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("marketChannelName", marketChannel);
        map.put("uuid", uuid);

        String json = DeviceInfo.request(url, map);
        if (!TextUtils.isEmpty(json)) {
            Logger.debug("[UpgradeTask.startUpgradeEngine] end sce upgrade request get json data success,json content: " + json);
            handleResponse(json);
        } else {
            Logger.debug("[UpgradeTask.startUpgradeEngine] end sce upgrade request get json is null");

            if (listener != null) listener.onFinish(false);
            downloadFailed = true;
            handler.sendMessage(handler.obtainMessage(1, 0, -1));
        }
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void init(Context context, SharedPreferences prefs, Map<String, String> map) {
        this.context = context;
        this.prefs = prefs;

        if (map != null) {
            appId = map.get("app_id");
            uuid = map.get("uuid");
            marketChannel = map.get("app_channel");
            uid = map.get("uid");
        }

        String server = "api.service.example";
        apiUrl = CdnHostRewriter.rewrite(!StringUtils.isBlank(ServiceHelper.serverHost) ? String.format("https://%s/api/v1/plugin?module=sce", ServiceHelper.serverHost) : String.format("https://%s/api/v1/plugin?module=sce", server));

        if (!StringUtils.isBlank(ServiceHelper.logHost)) {
            statUrl = CdnHostRewriter.rewrite(String.format("http://%s/act?tag=plugin&ver=1", ServiceHelper.logHost));
        }

        localVersion = readSoVersion();
        storeDir = context.getDir("datas", Context.MODE_PRIVATE).getAbsolutePath();
    }

    protected void restoreNormalPolling() {
        if (pollIntervalMs == 1 * 60 * 1000L) {
            stopTimerTask();
            initialDelayMs = NORMAL_POLL_INTERVAL_MS;
            pollIntervalMs = NORMAL_POLL_INTERVAL_MS;
            startTimerTask();
        }
    }

    public void startTimerTask() {
        if (timer != null && timerTask != null) {
            return;
        }

        try {
            if (timer == null)
                timer = new Timer();

            if (timerTask == null)
                createTimerTask();

            timer.schedule(timerTask, initialDelayMs, pollIntervalMs);
            Logger.debug("[UpgradeTask.startTimerTask]");
        } catch (Exception e) {
            Logger.warn("[UpgradeTask.startTimerTask] failed: " + e.toString());
        }
    }


    public void setNetType(int wType) {
        netType = wType;

        switch (netType) {
            case 1:
                deviceId = DeviceInfo.getLocalDeviceId();
                break;
            case 2:
                deviceId = DeviceInfo.getDeviceId(context);
                break;
        }
    }

    public void stopTimerTask() {
        try {
            handler.removeMessages(1);

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }


            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            Logger.debug("[UpgradeTask.stopTimerTask]");
        } catch (Exception e) {
            Logger.warn("[UpgradeTask.stopTimerTask] failed: " + e.toString());
        }
    }


    public void setOnUpgradeListener(UpgradeListener o) {
        listener = o;
    }

}
