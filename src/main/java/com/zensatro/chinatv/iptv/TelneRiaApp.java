/*
 * Sets up process-wide state when the app process starts. onCreate opens the local database,
 * publishes the singleton and reads the channel into deviceType, then initialises the preferences,
 * SDKs and the Retrofit client. It then fires asynchronous requests whose callbacks fill modules
 * and the config caches, and configures the video downloader last. The locale is applied both when
 * the base context is attached and again during onCreate. Glide memory is cleared or trimmed from
 * the lifecycle callbacks.
 */
package com.zensatro.chinatv.iptv;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.common.GoogleApiAvailability;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.zensatro.chinatv.iptv.analytics2.UmengHelper;
import com.zensatro.chinatv.iptv.greendao.gen.DaoMaster;
import com.zensatro.chinatv.iptv.greendao.gen.DaoSession;
import com.zensatro.chinatv.iptv.imagelib.GlideImageLoader;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.AdConfig;
import com.zensatro.chinatv.iptv.model.bean.AppConfig;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.net.CdnHostRewriter;
import com.zensatro.chinatv.iptv.net.RetrofitManager;
import com.zensatro.chinatv.iptv.net.config.NetConfig;
import com.zensatro.chinatv.iptv.net.interceptor.CacheInterceptor;
import com.zensatro.chinatv.iptv.net.interceptor.HeaderInterceptor;
import com.zensatro.chinatv.iptv.util.AdSettingsManager;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.AppContextHolder;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.ChannelUtils;
import com.zensatro.chinatv.iptv.util.ContextInitializer;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zenlerix.activity.VirtualBoxInitializer;
import com.tg.virtualbox.utils.DebugLog;
import com.tg.virtualbox.utils.AppEnv;
import com.tg.virtualbox.utils.NetworkMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import locale.support.core.LocaleHelper;

public class TelneRiaApp extends Application {

    /**
     * Set in onCreate only after initDatabase, so getInstance returns null before that point.
     */
    private static TelneRiaApp instance;
    private DaoSession daoSession;
    private String tag = "TelneRiaApp";

    static {
        // Runs once when the class loads and enables AppCompat vector drawables from resources
        // only on API levels below 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * Starts as "phone" and is replaced in onCreate by the channel value before initSdks passes it
     * to AppEnv.init, so that order must be kept.
     */
    public static String deviceType = "phone";
    /**
     * Replaced wholesale by the modules callback, and only on a non-empty response; until then it
     * is an empty list.
     */
    public List<ModuleBean> modules = new ArrayList<>();

    private void updateGmsAvailability() {
        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when the
        // services are usable; any other code stores false.
        boolean available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
        SettingsPrefsManager.getInstance().setGoogleSupported(available);
    }

    public static TelneRiaApp getInstance() {
        return instance;
    }

    private void initDatabase() {
        // GreenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive a schema upgrade; the session built here is shared through
        // getDaoSession.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "collection_history.db");
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    private void initSdks() {
        // Must run after deviceType has been read from the channel, since AppEnv.init below
        // receives it, with the debug flag passed as false.
        com.zensatro.chinatv.iptv.util.sdk.SdkInitializer.init(this);
        String versionName = AppUtils.getVersionName(this);
        int versionCode = AppUtils.getVersionCode(this);
        AppEnv.init(this, deviceType, false, versionCode, versionName);
        LocaleHelper.init(this);
        AppUtils.applyDefaultLocale(this);

        NetworkMonitor.init(this);
        DebugLog.setDebugEnabled(false);

        VirtualBoxInitializer.init(this);


        // The base URL goes through CdnHostRewriter.rewrite, and the same class is installed as
        // the resolver, so host rewriting covers both the base URL and the client's lookups. Retry
        // on connection failure is off.
        final NetConfig.Builder builder = new NetConfig.Builder();
        String baseUrl = TextUtils.isEmpty("https://api.tvapp.example/") ? "http://test.tvapp.example"
                : "https://api.tvapp.example/";
        // Forces Chinese through LocaleHelper here, though applyLocale later in onCreate may set
        // the resource configuration to another supported language.
        Locale locale = new Locale("zh");
        LocaleHelper.setLocale(this, locale);
        builder
                .setCacheSize(8000L)
                .setBaseUrl(CdnHostRewriter.rewrite(baseUrl))
                .addInterceptors(new HeaderInterceptor(), new CacheInterceptor())
                .setResolver(new CdnHostRewriter())
                .setRetryOnFailure(false);
        RetrofitManager.getInstance().init(this, builder.build());
    }

    /**
     * Sends seven independent requests and waits for none of them. Each callback writes its own
     * cache, so results arrive in any order, and code reading these caches must cope with them
     * being empty until the responses come back.
     */
    private void loadRemoteConfig() {
        ApiRepository2.getInstance().getModules("mobile", new RequestCallback<List<ModuleBean>>() {
            @Override
            public void onSuccess(List<ModuleBean> data) {
                LogUtils.logWithTag(tag, "module:" + data);
                if (data != null && data.size() > 0) {
                    modules = data;
                    // Indexing runs only for a non-empty list, so a failed or empty response keeps
                    // whatever was indexed before.
                    AppConfig2.getInstance().indexModules(data);
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });

        ApiRepository2.getInstance().getAdConfig(new RequestCallback<AdConfig>() {

            @Override
            public void onSuccess(AdConfig data) {
                // Only ads with position 1 affect the splash settings. A non-empty image that
                // differs from the stored URL replaces it, and an empty image clears it to "". A
                // jump link is stored only when non-empty, so an older link stays when the new one
                // is blank. Later position-1 entries overwrite earlier ones.
                String splashUrl = AdSettingsManager.getInstance().getAdSplashUrl();
                if(!data.getAd().isEmpty()){
                    for (AdConfig.Advertise advertise:data.getAd()){

                        if(advertise.getPosition() == 1){
                            if(!TextUtils.isEmpty(advertise.getImg())){
                                if(!advertise.getImg().equals(splashUrl)){
                                    AdSettingsManager.getInstance().setAdSplashUrl(advertise.getImg());
                                }
                            }else {
                                AdSettingsManager.getInstance().setAdSplashUrl("");
                            }
                            if(!TextUtils.isEmpty(advertise.getJump())){
                                AdSettingsManager.getInstance().setAdJumpUrl(advertise.getJump());
                            }

                        }

                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

        ApiRepository2.getInstance().getAppConfig(new RequestCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig data) {
                // The whole app config object is handed to the cache on success; a failure only
                // logs the code and message and leaves the cached config untouched.
                AppConfigCache.saveAppConfig(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                TelneRiaLogger.logTagged("ULiveAppTag", "errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });

        ApiRepository2.getInstance().getNewLiveChannels(new RequestCallback<NewLiveChannelData>() {
            @Override
            public void onSuccess(NewLiveChannelData data) {
                AppConfigCache.saveChannels(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                TelneRiaLogger.logTagged("ULiveAppTag", "channels onFail, code:   " + errCode + ", msg:  " + errMsg);
            }
        });

        ApiRepository2.getInstance().getFilters( new RequestCallback<List<FilterData>>() {

            @Override
            public void onSuccess(List<FilterData> data) {
                AppConfigCache.setFilterData(data);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        ApiRepository2.getInstance().getLiveErrorTypes(new RequestCallback<List<FeedBackBean>>() {

            @Override
            public void onSuccess(List<FeedBackBean> data) {
                AppConfigCache.setFeedBacks(data);
            }

            @Override
            public void onFail(int code, String msg) {
                String logTag = tag;
                String logMessage = "getFeedbackList onFail, code:   " + code + ", msg:  " + msg;
            }
        });

        ApiRepository2.getInstance().getFeedbackTypes(new RequestCallback<List<FeedBackBean>>() {

            @Override
            public void onSuccess(List<FeedBackBean> data) {
                AppConfigCache.setFeedBackOptions(data);
            }

            @Override
            public void onFail(int code, String msg) {
                String logTag = tag;
                String logMessage = "getFeedbackList onFail, code:   " + code + ", msg:  " + msg;
            }
        });
    }


    private void applyLocale(Context context) {
        String language = AppUtils.getSupportedLanguage();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The default locale is set first, so a null or unmatched code such as "fr" leaves the JVM
        // default in place; only "in", "en" and "zh-rCN" override it.
        configuration.setLocale(Locale.getDefault());

        if (language != null) {
            switch (language) {
                case "in":
                    Locale indonesianLocale = new Locale("in");
                    configuration.setLocale(indonesianLocale);
                    break;
                case "en":
                    configuration.setLocale(Locale.ENGLISH);
                    break;

                case "zh-rCN":
                    configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                    break;
            }
        }
        // Rewrites the configuration of the given context's resources in place, after the locale
        // has been chosen above.
        resources.updateConfiguration(configuration, displayMetrics);
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped by LocaleHelper before it reaches super, so the application
        // context carries the chosen locale from the start; MultiDex.install runs after the base
        // context is attached.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
        ContextInitializer.onAttachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        initDatabase();
        // Published after the database is open, so getDaoSession on the instance is non-null
        // whenever getInstance is.
        instance = this;
        deviceType = ChannelUtils.getChannel();
        // Preferences are initialised before initSdks, setDecodeMode and updateGmsAvailability,
        // which all come later in onCreate.
        SettingsPrefsManager.getInstance().init(this);
        initSdks();
        AdSettingsManager.getInstance().init(this);
        loadRemoteConfig();
        UmengHelper.init();
        applyLocale(this);
        // The decode mode is set to 2 on every launch.
        SettingsPrefsManager.getInstance().setDecodeMode(2);
        updateGmsAvailability();
        com.yanbo.lib_screen.VApplication.init(this);
        // mkdir creates only the final directory, so the parent path must already exist for the
        // cache root to be created.
        File path = com.jeffmony.downloader.utils.VideoStorageUtils.getVideoCacheDir(this);
        if (!path.exists()) {
            path.mkdir();
        }
        // Downloads use read and connect timeouts of 2*60*1000 = 120000 ms each and run one at a
        // time. Certificate errors are not ignored, and M3U8 segments are merged into one file.
        VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                .setCacheRoot(path.getAbsolutePath())
                .setTimeOut(2 * 60 * 1000, 2 * 60 * 1000)
                .setConcurrentCount(1)
                .setIgnoreCertErrors(false)
                .setShouldM3U8Merged(true)
                .buildConfig();
        VideoDownloadManager.getInstance().initConfig(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices
        // onTrimMemory is the path that frees Glide memory.
        GlideImageLoader.getInstance().clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system trim level straight to the Glide loader, so how much is freed depends
        // on that level.
        GlideImageLoader.getInstance().trimMemory(level);
    }
}
