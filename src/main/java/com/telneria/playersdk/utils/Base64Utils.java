/*
 * Converts strings to and from NO_WRAP Base64 (no line breaks), using the platform default charset
 * for the bytes. Null, empty or whitespace-only input gives an empty string and is never encoded.
 */
package com.telneria.playersdk.utils;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Base64Utils {

    public static boolean isEmpty(@Nullable String s) {
        return s == null || s.trim().length() == 0;
    }

    @NonNull
    public static String decodeBase64(@Nullable String s) {
        return isEmpty(s) ? "" : new String(Base64.decode(s, Base64.NO_WRAP));
    }

    @NonNull
    public static String encodeBase64(@Nullable String s) {
        return isEmpty(s) ? "" : Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
