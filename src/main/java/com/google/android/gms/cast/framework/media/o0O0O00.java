/*
 * Abstract pending result for one request issued through a client OooO. Unless built with the skip
 * flag, OooOOo first notifies every listener in the client's two lists. It then runs the
 * subclass's OooOOOo while holding the client's lock object. If that throws zzao, the result is
 * completed with status 2100. OooOOo0 lazily builds the callback that completes this result.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Looper;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.List;

abstract class o0O0O00 extends BasePendingResult {
    private com.google.android.gms.cast.internal.o00Ooo OooOOo;
    final OooO OooOo00;
    private final boolean OooOOoo;

    o0O0O00(OooO client, boolean skipListeners) {
        super((Looper) null);
        OooOo00 = client;
        OooOOoo = skipListeners;
    }

    @Override
    public final com.google.android.gms.common.api.OooOOO OooO0o(Status status) {
        return new oo0o0Oo(this, status);
    }

    abstract void OooOOOo() throws zzao;

    public final void OooOOo() {
        if (!OooOOoo) {
            for (OooO.OooO0O0_2 listener : (List<OooO.OooO0O0_2>) OooO.Ooooo00(OooOo00)) {
                listener.OooO0OO();
            }
            for (OooO.OooO00o callback : (List<OooO.OooO00o>) OooOo00.OooOO0O_2) {
                callback.OooO0o();
            }
        }
        try {
            synchronized (OooO.OoooOoo(OooOo00)) {
                OooOOOo();
                return;
            }
        } catch (zzao e) {
            Status status = new Status(2100);
            OooO00o(new oo0o0Oo(this, status));
            return;
        }
    }

    final com.google.android.gms.cast.internal.o00Ooo OooOOo0() {
        // The callback is created once and reused, so repeated calls return the same instance
        // completing this result.
        if (OooOOo == null) {
            OooOOo = new o0OO00O(this);
        }
        return OooOOo;
    }
}
