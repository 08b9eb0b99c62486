/*
 * Declares the five cast dynamite module calls that OooOOO sends across Binder, each returning an
 * interface built from the binder in the reply.
 */
package com.google.android.gms.internal.cast;

import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.o0Oo0oo;
import com.google.android.gms.cast.framework.o0OoOo0;

import java.util.Map;

public interface OooOOOO extends IInterface {
    o0Oo0oo Oooooo(String sessionId, @Nullable String deviceId, com.google.android.gms.cast.framework.o00000O0 proxy);

    /**
     * The proxy passes this map to Parcel.writeMap, so its keys and values must be types a Parcel
     * can write.
     */
    com.google.android.gms.cast.framework.o0O0ooO o00O0O(com.google.android.gms.dynamic.OooO00o objectWrapper, CastOptions castOptions, OooOo mediaRouterService, Map map);

    o0OoOo0 oo0o0Oo(CastOptions castOptions, com.google.android.gms.dynamic.OooO00o objectWrapper, com.google.android.gms.cast.framework.o000OOo0 provider);

    com.google.android.gms.cast.framework.o00oO0o Oooo0o(com.google.android.gms.dynamic.OooO00o context, com.google.android.gms.dynamic.OooO00o appContext, com.google.android.gms.dynamic.OooO00o mediaRouterCallback);

    /**
     * In OooOOO only objectWrapper, progressListener, width and height reach the request; the
     * parameters after them are not written.
     */
    com.google.android.gms.cast.framework.media.internal.OooOOO o0000O0O(com.google.android.gms.dynamic.OooO00o objectWrapper, com.google.android.gms.cast.framework.media.internal.OooOo00 progressListener, int width, int height, boolean defaultFetch, long transform, int fadeInDuration, int fadeOutDuration, int placeholderDuration);
}
