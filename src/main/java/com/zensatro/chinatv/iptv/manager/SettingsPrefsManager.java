/*
 * Keeps user settings and login state in one preferences store named "settings.prefs", reached
 * through a lazily created singleton. init must be given the Application before any getter or
 * setter runs, because each accessor builds a fresh PrefsHelper from that context on every call.
 * Login state comes from the stored token rather than from memory. setToken reports sign-in or
 * sign-off to analytics before it saves the token.
 */
package com.zensatro.chinatv.iptv.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zensatro.chinatv.iptv.analytics2.UmengHelper;
import com.telneria.playersdk.utils.PrefsHelper;

public class SettingsPrefsManager {

    private Context appContext ;
    private String userId = "" ;
    private String userPhone = "" ;
    private String token = "";
    private static SettingsPrefsManager instance ;

    /**
     * Reads the token from storage on each call. Because getToken falls back to an empty string, a
     * token that was never saved counts as logged out.
     */
    public boolean isLoggedIn(){
        return !getToken().isEmpty() ;
    }

    public static SettingsPrefsManager getInstance() {
        // Checked again inside the lock so that two threads racing on the first call create only
        // one instance.
        if (instance == null) {
            synchronized (SettingsPrefsManager.class) {
                if (instance == null) {
                    instance = new SettingsPrefsManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application){
        this.appContext = application ;
    }

    public int getDecodeMode(){
        return new PrefsHelper(appContext, "settings.prefs").getInt("key_decode");
    }

    public int getPageIndex(){
        return new PrefsHelper(appContext, "settings.prefs").getInt("key_page_index");
    }

    public String getAvatar(){
        return new PrefsHelper(appContext, "settings.prefs").getString("key_avatar", "");
    }

    public String getToken(){
        return new PrefsHelper(appContext, "settings.prefs").getString("key_token", "");
    }

    public String getName(){
        return new PrefsHelper(appContext, "settings.prefs").getString("key_name", "");
    }

    public boolean isHidden(){
        return new PrefsHelper(appContext, "settings.prefs").getBoolean("key_hide");
    }

    public boolean isGoogleSupported(){
        return new PrefsHelper(appContext, "settings.prefs").getBoolean("key_support_google");
    }

    public void setDecodeMode(int value){
        new PrefsHelper(appContext, "settings.prefs").putInt("key_decode", value);
    }

    public void setHidden(boolean value){
        new PrefsHelper(appContext, "settings.prefs").putBoolean("key_hide", value);
    }

    public void setGoogleSupported(boolean value){
        new PrefsHelper(appContext, "settings.prefs").putBoolean("key_support_google", value);
    }

    public void setPageIndex(int value){
        new PrefsHelper(appContext, "settings.prefs").putInt("key_page_index", value);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value reports a sign-off. The
     * analytics call runs before the write, and the empty value is still stored, so isLoggedIn
     * returns false afterwards.
     */
    public void setToken(String value){
        if(!TextUtils.isEmpty(value)){
            UmengHelper.onSignIn(value);
        }else{
            UmengHelper.onSignOff();
        }

        new PrefsHelper(appContext, "settings.prefs").putString("key_token", value);
    }

    public void setAvatar(String value){
        new PrefsHelper(appContext, "settings.prefs").putString("key_avatar", value);
    }

    public void setName(String value){
        new PrefsHelper(appContext, "settings.prefs")
                .putString("key_name", value);
    }
}
