package com.zensatro.chinatv.iptv.widget.toast;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.tg.virtualbox.utils.AppEnv;

/**
 * Short toasts on the application context; a new toast replaces the one still showing.
 */
public class CommonToast {
    private static Toast current;

    public static void showToast(String message) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(AppEnv.getApplication(), message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void showToast(@StringRes int resId) {
        showToast(AppEnv.getApplication().getString(resId));
    }
}
