/*
 * Receives callbacks about the cast device and forwards each to the o0000OO0 client held in
 * OooO00o. Some callbacks run the client's static helpers directly on the calling thread, while
 * others, including text messages, status updates and application info, are wrapped in small
 * Runnables and posted to the handler that o0000OO0.OoooOOo returns, so they run on that handler's
 * thread. Binary messages and the deprecated status callback are only logged.
 */
package com.google.android.gms.cast;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;

/**
 * Receives callbacks from the cast device and forwards them to the client.
 */
@VisibleForTesting
final class o0000O extends com.google.android.gms.cast.internal.OooOOO0
{
    final o0000OO0 OooO00o;

    o0000O(o0000OO0 client)
    {
        this.OooO00o = client;
    }

    @Override
    public final void OooOO0(int code)
    {
        o0000OO0.Oooo00O(this.OooO00o, code);
    }

    /**
     * Records the code the same way as OooOO0, then posts an o0000 with it only when
     * o0000OO0.OoooOo0 returns non-null for the client.
     */
    @Override
    public final void OooOO0O(int code)
    {
        o0000OO0.Oooo00O(this.OooO00o, code);
        o0000OO0 client = this.OooO00o;
        if (o0000OO0.OoooOo0(client) != null)
        {
            o0000OO0.OoooOOo(client).post(new o0000(this, code));
        }
    }

    @Override
    public final void OooOOO0(int code)
    {
        o0000OO0.Oooo00O(this.OooO00o, code);
    }

    @Override
    public final void OooOOo0(int code)
    {
        o0000OO0.OoooOOo(this.OooO00o).post(new o0000oo(this, code));
    }

    @Override
    public final void Oooo0o0(String namespace, long requestId, int code)
    {
        o0000OO0.Oooo000(this.OooO00o, requestId, code);
    }

    @Override
    public final void Oooooo0(String namespace, String message)
    {
        o0000OO0.OoooOoo().OooO00o("Receive (type=text, ns=%s) %s", namespace, message);
        o0000OO0.OoooOOo(this.OooO00o).post(new o0000O0O(this, namespace, message));
    }

    @Override
    public final void Ooooooo(int code)
    {
        o0000OO0.OooOooO(this.OooO00o, code);
    }

    @Override
    public final void o00000O0(String text, double value, boolean flag)
    {
        o0000OO0.OoooOoo().OooO00o("Deprecated callback: \"onStatusReceived\"");
    }

    /**
     * Reports the request the same way as Oooo0o0 but with a fixed code of 0.
     */
    @Override
    public final void o00000Oo(String namespace, long requestId)
    {
        o0000OO0.Oooo000(this.OooO00o, requestId, 0);
    }

    @Override
    public final void o0000O00(int code)
    {
        o0000OO0.OoooOOo(this.OooO00o).post(new o0000O0(this, code));
    }

    @Override
    public final void o0000oO(zzab statusUpdate)
    {
        o0000OO0.OoooOOo(this.OooO00o).post(new o0000O00(this, statusUpdate));
    }

    /**
     * Only the payload length is logged and nothing is forwarded; a null payload would throw
     * NullPointerException here.
     */
    @Override
    public final void o000OO(String namespace, byte[] payload)
    {
        o0000OO0.OoooOoo().OooO00o("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, payload.length);
    }

    /**
     * Stores the metadata and application status on the client before handing it a result built
     * from a Status with code 0 and all four arguments.
     */
    @Override
    public final void o00ooo(ApplicationMetadata applicationMetadata, String applicationStatus, String sessionId, boolean launched)
    {
        o0000OO0.OooooO0(this.OooO00o, applicationMetadata);
        o0000OO0.OooooOO(this.OooO00o, applicationStatus);
        o0000OO0.OooOooo(this.OooO00o, new com.google.android.gms.cast.internal.o00000OO(new Status(0), applicationMetadata, applicationStatus, sessionId, launched));
    }

    @Override
    public final void o0OO00O(int code)
    {
        o0000OO0.OoooOOo(this.OooO00o).post(new o000OO(this, code));
    }

    @Override
    public final void o0ooOoO(zza applicationInfo)
    {
        o0000OO0.OoooOOo(this.OooO00o).post(new o0000Ooo(this, applicationInfo));
    }
}
