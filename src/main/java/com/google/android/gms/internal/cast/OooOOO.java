/*
 * Client proxy for the cast dynamite module interface. Each method starts from the base class's
 * token-headed parcel, writes its arguments in a fixed order and sends a two-way transaction under
 * its own code (1, 2, 3, 5 or 6). It then turns the strong binder in the reply into an interface
 * through a matching static converter. The base class recycles the requests, and each reply is
 * recycled here after its binder is read. The write order of each method has to match what the
 * remote module reads for that code.
 */
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.o000oOoO;
import com.google.android.gms.cast.framework.o00O0000;
import com.google.android.gms.cast.framework.o0OOO0o;
import com.google.android.gms.cast.framework.o0Oo0oo;
import com.google.android.gms.cast.framework.o0OoOo0;
import com.google.android.gms.cast.framework.oo000o;

import java.util.Map;

public final class OooOOO extends OooO00o implements OooOOOO {
    OooOOO(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public final o0Oo0oo Oooooo(String packageName, String mediaRouterCaller, com.google.android.gms.cast.framework.o00000O0 impl) {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(packageName);
        obtainRequestParcel.writeString(mediaRouterCaller);
        o0000O0.OooO0o0(obtainRequestParcel, impl);
        Parcel transactForReply = OooOo0(2, obtainRequestParcel);
        o0Oo0oo mediaSessionControl = o0OOO0o.OooOo0(transactForReply.readStrongBinder());
        // Recycled only after readStrongBinder, because OooOo0 leaves ownership of the reply with
        // this method.
        transactForReply.recycle();
        return mediaSessionControl;
    }

    @Override
    public final com.google.android.gms.cast.framework.o0O0ooO o00O0O(com.google.android.gms.dynamic.OooO00o context, CastOptions options, OooOo mediaRouterService, Map session) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0o0(obtainRequestParcel, context);
        o0000O0.OooO0OO(obtainRequestParcel, options);
        o0000O0.OooO0o0(obtainRequestParcel, mediaRouterService);
        obtainRequestParcel.writeMap(session);
        Parcel transactForReply = OooOo0(1, obtainRequestParcel);
        com.google.android.gms.cast.framework.o0O0ooO result = o00O0000.OooOo0(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return result;
    }

    @Override
    public final o0OoOo0 oo0o0Oo(CastOptions options, com.google.android.gms.dynamic.OooO00o context, com.google.android.gms.cast.framework.o000OOo0 provider) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0OO(obtainRequestParcel, options);
        o0000O0.OooO0o0(obtainRequestParcel, context);
        o0000O0.OooO0o0(obtainRequestParcel, provider);
        Parcel transactForReply = OooOo0(3, obtainRequestParcel);
        o0OoOo0 result = o000oOoO.OooOo0(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.o00oO0o Oooo0o(com.google.android.gms.dynamic.OooO00o context, com.google.android.gms.dynamic.OooO00o appContext, com.google.android.gms.dynamic.OooO00o mediaRouterCallback) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0o0(obtainRequestParcel, context);
        o0000O0.OooO0o0(obtainRequestParcel, appContext);
        o0000O0.OooO0o0(obtainRequestParcel, mediaRouterCallback);
        Parcel transactForReply = OooOo0(5, obtainRequestParcel);
        com.google.android.gms.cast.framework.o00oO0o result = oo000o.OooOo0(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.media.internal.OooOOO o0000O0O(com.google.android.gms.dynamic.OooO00o objectWrapper, com.google.android.gms.cast.framework.media.internal.OooOo00 progressListener, int width, int height, boolean defaultFetch, long transform, int fadeInDuration, int fadeOutDuration, int placeholderDuration) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0o0(obtainRequestParcel, objectWrapper);
        o0000O0.OooO0o0(obtainRequestParcel, progressListener);
        // After the two objects, the request carries six ints and one long in total: width and
        // height first, then the fixed values below.
        obtainRequestParcel.writeInt(width);
        obtainRequestParcel.writeInt(height);
        // Fixed values are sent instead of the remaining arguments.
        obtainRequestParcel.writeInt(0);
        obtainRequestParcel.writeLong(2097152L);
        obtainRequestParcel.writeInt(5);
        obtainRequestParcel.writeInt(333);
        obtainRequestParcel.writeInt(10000);
        Parcel transactForReply = OooOo0(6, obtainRequestParcel);
        com.google.android.gms.cast.framework.media.internal.OooOOO result = com.google.android.gms.cast.framework.media.internal.OooOOO0.OooOo0(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return result;
    }
}
