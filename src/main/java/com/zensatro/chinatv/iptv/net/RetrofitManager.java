/*
 * Holds one process-wide OkHttpClient and Retrofit built from a NetConfig, and hands out service
 * implementations such as ApiService through create. init stores the context and config and builds
 * both; getRetrofit rebuilds from the saved config when Retrofit is still null. buildClient maps
 * config values onto timeouts, TLS settings, interceptors, an on-disk cache and retry, records the
 * base URL, then calls buildRetrofit, which attaches the RxJava 3 call adapter and the Gson
 * converter.
 */
package com.zensatro.chinatv.iptv.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import com.zensatro.chinatv.iptv.net.config.NetConfig;
import com.zensatro.chinatv.iptv.net.interceptor.AuthInterceptor;
import com.zensatro.chinatv.iptv.net.interceptor.DomainHeaderInterceptor;
import com.zensatro.chinatv.iptv.net.interceptor.LoggingInterceptor;
import com.zensatro.chinatv.iptv.net.interceptor.ServerTimeInterceptor;

/**
 * Retrofit管理
 */
public class RetrofitManager {
    private static volatile RetrofitManager instance;
    private OkHttpClient okHttpClient;
    private String baseUrl;
    private Retrofit retrofit;
    private Context context;
    private long timeout;
    private NetConfig config;

    private RetrofitManager() {

    }

    /**
     * Retrofit.Builder throws when baseUrl is null or malformed, or when it has a path not ending
     * in "/"; such errors are printed and retrofit keeps its earlier value.
     */
    private void buildRetrofit() {
        try {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds a path of the form <app cache dir>/TelneRiaCache. It needs the context saved by init.
     */
    private static String cachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "TelneRiaCache";
    }

    /**
     * Double-checked locking on the volatile field, so a thread that finds instance non-null sees
     * a fully constructed object.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null config leaves both the client and Retrofit as they were.
     */
    private void buildClient(NetConfig netConfig) {
        if (netConfig == null) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //1.设置超时msec
        if (netConfig.getCacheSize() > 0) {
            builder.connectTimeout(netConfig.getCacheSize(), TimeUnit.MILLISECONDS)
                    .readTimeout(netConfig.getCacheSize(), TimeUnit.MILLISECONDS)
                    .writeTimeout(netConfig.getCacheSize(), TimeUnit.MILLISECONDS);
        } else {
            if (netConfig.getConnectTimeout() > 0) {
                builder.connectTimeout(netConfig.getConnectTimeout(), TimeUnit.MILLISECONDS);
            } else {
                // Each timeout falls back on its own to 10_000 ms, 10 seconds, when its config
                // value is zero or negative; connect 5000 and read 0 give a 5 s connect and a 10 s
                // read timeout.
                builder.connectTimeout(10_000L, TimeUnit.MILLISECONDS);
            }
            if (netConfig.getReadTimeout() > 0) {
                builder.readTimeout(netConfig.getReadTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.readTimeout(10_000L, TimeUnit.MILLISECONDS);
            }
            if (netConfig.getWriteTimeout() > 0) {
                builder.writeTimeout(netConfig.getWriteTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.writeTimeout(10_000L, TimeUnit.MILLISECONDS);
            }
        }

        if (netConfig.getHostnameVerifier() != null) {
            builder.hostnameVerifier(netConfig.getHostnameVerifier());
        }
        if (netConfig.getSslSocketFactory() != null) {
            builder.sslSocketFactory(netConfig.getSslSocketFactory());
        }

        if (netConfig.getResolver() != null) {
            builder.addInterceptor(new DomainHeaderInterceptor(netConfig.getResolver()));
        }

        // 日志
        if (netConfig.isRetryOnFailure()) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        // 其他拦截器
        builder.addInterceptor(new AuthInterceptor()).addInterceptor(new ServerTimeInterceptor());
        // OkHttp runs application interceptors in the order added, so a request passes
        // DomainHeaderInterceptor when a resolver is set, LoggingInterceptor when enabled, then
        // AuthInterceptor, ServerTimeInterceptor and finally these config interceptors; responses
        // come back in reverse order.
        if (netConfig.getInterceptors() != null && !netConfig.getInterceptors().isEmpty()) {
            for (Interceptor interceptor : netConfig.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }

        if (netConfig.isFollowRedirects()) {
            //2.设置缓存路径，默认10M
            long maxSize = netConfig.getMaxAge() > 0 ? netConfig.getMaxAge() : 10 * 1024 * 1024;
            // maxSize is 10 * 1024 * 1024 = 10,485,760 bytes unless the config supplies a positive
            // value.
            File cacheFile = new File(cachePath(this.context));
            Cache cache = new Cache(cacheFile, maxSize);
            builder.cache(cache);
        }

        if (netConfig.getMaxRequests() > 0) {
            builder.retryOnConnectionFailure(true);
        }

        // buildRetrofit reads baseUrl, so it must be set before that call; each buildClient run
        // replaces both the client and the Retrofit instance.
        this.baseUrl = netConfig.getBaseUrl();

        okHttpClient = builder.build();
        this.buildRetrofit();
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public <S extends Object> S create(Class<S> serviceClass) {
        return this.getRetrofit().create(serviceClass);
    }

    public long getTimeout() {
        return this.timeout;
    }

    /**
     * init must run first: without it config is null, buildClient returns at once, and this method
     * returns null.
     */
    public Retrofit getRetrofit() {
        if (this.retrofit == null) {
            this.buildClient(this.config);
        }
        return this.retrofit;
    }

    /**
     * The context is stored before buildClient because the cache path needs it; calling init again
     * builds a fresh client and Retrofit, while services created earlier stay bound to the old
     * Retrofit.
     */
    public void init(Context context, NetConfig netConfig) {
        this.context = context;
        this.config = netConfig;
        this.buildClient(netConfig);
    }
}
