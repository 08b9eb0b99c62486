/*
 * Creates telemetry clients: OooO00o uses the default key o00Ooo.OooOO0O, and OooO0O0 wraps the
 * context and a given key in telemetry.OooO0o.
 */
package com.google.android.gms.common.internal;

import android.content.Context;

import androidx.annotation.NonNull;

public class o00O0O {
    @NonNull
    public static o00Oo0 OooO00o(@NonNull Context context) {
        return OooO0O0(context, o00Ooo.OooOO0O);
    }

    @NonNull
    public static o00Oo0 OooO0O0(@NonNull Context context, @NonNull o00Ooo apiKey) {
        return new com.google.android.gms.common.internal.telemetry.OooO0o(context, apiKey);
    }
}
