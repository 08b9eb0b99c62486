/*
 * Configures Umeng analytics once at startup and wraps its account sign-in, sign-out and
 * user-profile reporting in static calls; init sets up the SDK that the other calls report
 * through.
 */
package com.zensatro.chinatv.iptv.analytics2;

import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengHelper {
    public static void init() {
        //日志打印开关
        UMConfigure.setLogEnabled(false);
        // Pre-initialization runs first with the same key and channel that the full init below
        // receives.
        UMConfigure.preInit(TelneRiaApp.getInstance(), "YOUR_UMENG_APP_KEY", TelneRiaApp.deviceType);
        UMConfigure.init(
                TelneRiaApp.getInstance(),
                "YOUR_UMENG_APP_KEY",
                TelneRiaApp.deviceType,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        );
        //自动页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    public static void onSignIn(String account) {
        MobclickAgent.onProfileSignIn(account);
    }

    public static void onSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void reportUserProfile(boolean isVip) {
        // Login state is read from saved settings, while VIP state comes from the caller.
        MobclickAgent.userProfile("isLogin", SettingsPrefsManager.getInstance().isLoggedIn());
        MobclickAgent.userProfile("isVip", isVip);
    }

}
