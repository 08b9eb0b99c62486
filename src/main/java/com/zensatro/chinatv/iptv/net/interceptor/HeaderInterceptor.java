package com.zensatro.chinatv.iptv.net.interceptor;

import com.tg.virtualbox.utils.AppEnv;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token (settings prefs key_token, empty when signed out) as header
 * "token" and the app's version code as header "versionCode" with every API request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("token", SettingsPrefsManager.getInstance().getToken())
                .header("versionCode", String.valueOf(AppEnv.getVersionCode()))
                .build();
        return chain.proceed(request);
    }
}
