package com.zensatro.chinatv.iptv.util.sdk;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.zensatro.chinatv.iptv.TelneRiaApp;

/**
 * Third-party SDK set-up at the start of application onCreate: the analytics SDK is
 * pre-initialised here and fully initialised later by UmengHelper.init.
 */
public class SdkInitializer {

    public static void init(Application application) {
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", TelneRiaApp.deviceType);
    }
}
