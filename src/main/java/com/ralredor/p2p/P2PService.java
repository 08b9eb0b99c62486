package com.ralredor.p2p;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralredor.spider.sdk.SpiderClient;
import com.ralredor.spider.sdk.SpiderSdk;
import com.ralredor.spider.sdk.UpdateResult;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class P2PService extends Service {

    public static final String TAG = P2PService.class.getSimpleName();

    private static ClassLoader pluginClassLoader;
    private static final String spiderClassName = new String(Base64.decode("Y29tLmRpYW5zaGlqaWEuc3BpZGVyLnBwLlNwaWRlckltcGw=", 0));
    private static final String pluginFileName = new String(Base64.decode("cDJwX3BsdWdpbi5qYXI=", 0));

    private IBinder binder;

    private Object spiderInstance;
    private Method shutDownMethod;
    private Method startUpMethod;
    private Method crawlMethod;
    private Method stopPlayMethod;
    private Method setTimeoutMethod;

    private Object lock = new Object();
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicInteger attempts = new AtomicInteger(1);
    private int maxAttempts = 6;

    private Intent lastIntent = null;

    private Context baseContext = null;

    private AtomicReference<String> crawlResult = new AtomicReference<String>();

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            if (result != null) {
                crawlResult.set(result);
                synchronized (lock) {
                    lock.notifyAll();
                }
                log(TAG, "onReceive:result:" + crawlResult);
            }
        }
    };

    private void loadPlugin(Context ctx, File f) {
        if (pluginClassLoader == null) {
            pluginClassLoader = DexLoader.createClassLoader(ctx, f);
        }
    }


    private String crawlLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        String r = null;
        Object instance = getSpiderInstance();
        try {
            if (instance == null) {
                // Loading runs in the background; this call still fails and returns ""
                updateAndLoadPlugin();
            }
            if (crawlMethod == null) {
                crawlMethod = instance.getClass().getMethod("crawl", Context.class, String.class);
            }
            r = (String) crawlMethod.invoke(instance, getApplicationContext(), link);
            log(TAG, "crawl: link=" + link + " result=" + r);
        } catch (Throwable e) {
            log(TAG, Log.getStackTraceString(e));
            r = "";
        }
        return r;

    }

    private File getPluginFile() {
        File folder = getDir("dex", Context.MODE_PRIVATE);
        return new File(folder, pluginFileName);
    }

    private void updateAndLoadPlugin() {
        int a = attempts.get();
        if (a < maxAttempts) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        attempts.getAndIncrement();
                        SpiderClient spider = SpiderSdk.getInstance().getClient();
                        if (spider == null) {
                            spider = SpiderClient.create();
                            spider.configure("", SpiderSdk.getInstance().getUserId(getApplicationContext()));
                        }
                        Context ctx = getApplicationContext();
                        File f = getPluginFile();
                        UpdateResult result = spider.update(ctx, "p2p_plugin", "" + SpiderSdk.getPluginVersion(ctx, "p2p_plugin"));
                        if (result != null && result.getInfo() != null) {
                            if (result.getStatus() == UpdateResult.Status.Success) {
                                loadPlugin(ctx, f);
                            } else {
                                loadPlugin(ctx, f);
                            }
                        } else {
                            loadPlugin(ctx, f);
                        }
                        startSpider();
                        if (spiderInstance != null) {
                            initialized.set(true);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
            thread.start();
        }
    }

    private Object getSpiderInstance() {
        if (spiderInstance == null) {
            ClassLoader loader = P2PService.pluginClassLoader;
            if (loader != null) {
                try {
                    Class clazz = loader.loadClass(spiderClassName);
                    spiderInstance = clazz.newInstance();
                } catch (Throwable e) {
                }
            }
        }
        return spiderInstance;
    }

    private static void log(String tag, String msg) {
    }

    private void stopSpider() {
        Object instance = getSpiderInstance();
        try {
            if (shutDownMethod == null) {
                shutDownMethod = instance.getClass().getMethod("shutDown");
            }
            shutDownMethod.invoke(instance);
        } catch (Throwable e) {
        }
        this.stopSelf();
    }

    private void setSpiderTimeout(long ms) {
        Object instance = getSpiderInstance();
        try {
            if (setTimeoutMethod == null) {
                setTimeoutMethod = instance.getClass().getMethod("setTimeout", long.class);
            }
            setTimeoutMethod.invoke(instance, ms);
        } catch (Throwable e) {
        }
    }

    private void startSpider() {
        Object instance = getSpiderInstance();
        try {
            if (startUpMethod == null) {
                startUpMethod = instance.getClass().getMethod("startUp", Context.class);
            }
            startUpMethod.invoke(instance, getApplicationContext());
        } catch (Throwable e) {
        }
    }

    private void stopSpiderPlay(String link) {

        Object instance = getSpiderInstance();
        try {
            log(TAG, "stopPlay: link=" + link);
            if (stopPlayMethod == null) {
                stopPlayMethod = instance.getClass().getMethod("stopPlay", String.class);
            }
            if (!TextUtils.isEmpty(link)) {
                stopPlayMethod.invoke(instance, link);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public PackageManager getPackageManager() {
        return super.getPackageManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        log(TAG, "onCreate");
        super.onCreate();
        baseContext = getBaseContext();
        binder = new SpiderBinder();
        if (!initialized.get()) {
            log(TAG, "Inited p2p service");
            updateAndLoadPlugin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log(TAG, "onDestroy");
        initialized.set(false);
        if (resultReceiver != null) {
            try {
                unregisterReceiver(resultReceiver);
            } catch (Exception e) {

            }
        }
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    private class SpiderBinder extends IP2PSpider.P2PSpiderStub {


        @Override
        public void startUp() {

        }

        @Override
        public void setTimeout(long ms) {
            setSpiderTimeout(ms);
        }

        @Override
        public String crawl(String link) {
            return crawlLink(link);
        }

        @Override
        public void stopPlay(String link) {
            stopSpiderPlay(link);
        }

        @Override
        public void shutDown() {
            stopSpider();
        }
    }

    private static class DexLoader {
        public static ClassLoader createClassLoader(Context ctx, File f) {
            if (f.exists()) {
                String dexPath = f.getAbsolutePath();
                ClassLoader classLoader = new DexClassLoader(dexPath, getDexPath(ctx), getLibsPath(ctx), ClassLoader.getSystemClassLoader());
                return classLoader;
            }
            return null;
        }

        private static String getLibsPath(Context ctx) {
            return ctx.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
        }


        private static String getDexPath(Context ctx) {
            return ctx.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        }
    }
}
