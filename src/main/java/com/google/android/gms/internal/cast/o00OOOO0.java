/*
 * Null check for a map entry. It throws NullPointerException naming the entry when the key or the
 * value is null, checking the key first.
 */
package com.google.android.gms.internal.cast;

final class o00OOOO0 {
    static void OooO00o(Object key, Object value) {
        if (key == null) {
            // Example: a null key with value 7 gives the message null key in entry: null=7.
            throw new NullPointerException("null key in entry: null=".concat(String.valueOf(value)));
        }
        if (value == null) {
            String string = key.toString();
            throw new NullPointerException("null value in entry: " + string + "=null");
        }
    }
}
