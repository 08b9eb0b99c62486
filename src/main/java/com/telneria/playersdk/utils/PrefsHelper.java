/*
 * Wraps one SharedPreferences file, picking the default preferences when the name is empty and the
 * named file otherwise, and offers typed getters with fixed defaults plus setters that write
 * asynchronously through apply.
 */
package com.telneria.playersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefsHelper {
    /**
     * One editor is created in the constructor and reused by every put call, each of which applies
     * at once.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String str) {
        // Mode 0 is Context.MODE_PRIVATE.
        this(context, str, 0);
    }

    public PrefsHelper(Context context, String str, int mode) {
        SharedPreferences sharedPreferences;
        if (context != null) {
            if (TextUtils.isEmpty(str)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                sharedPreferences = context.getSharedPreferences(str, mode);
            }
            this.prefs = sharedPreferences;
            this.editor = this.prefs.edit();
            return;
        }
        // A null context is rejected before any field is set, so no instance exists without
        // preferences.
        throw new IllegalArgumentException();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false, 0 or an empty string in the one-argument getters.
        return this.prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return this.prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public String getString(String key) {
        return this.prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

}
