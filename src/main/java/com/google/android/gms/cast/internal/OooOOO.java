package com.google.android.gms.cast.internal;

import android.os.IInterface;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Listener interface for device controller events. It covers application connection with metadata,
 * status objects, text and binary namespace messages, notifications that carry request ids, volume
 * changes, and several integer state and error codes. OooOOO0 decodes incoming binder transactions
 * into these calls.
 */
public interface OooOOO extends IInterface {
    void o0ooOoO(zza info);

    void o0000oO(zzab status);

    void Oooooo0(String namespace, String message);

    void OooOOO0(int state);

    void OooOO0(int state);

    void OooOO0O(int state);

    void OooOOo0(int reason);

    void o000OO(String namespace, byte[] message);

    void Ooooooo(int state);

    void o0OO00O(int errorCode);

    void o0000O00(int status);

    void o00000Oo(String namespace, long requestId);

    void o00ooo(ApplicationMetadata applicationMetadata, String sessionId, String statusText, boolean wasLaunched);

    void Oooo0o0(String namespace, long requestId, int progress);

    void o00000O0(String id, double volume, boolean muted);
}
