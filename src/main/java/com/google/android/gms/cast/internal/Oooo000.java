/*
 * Wrapper around an o00Ooo callback that forwards both notifications when the delegate is
 * non-null. On a result with status 2001 it first logs the owner's current local sequence number
 * and calls OooO0oo on the object from o0OoOo0.OooOOo0. It then forwards the result with the same
 * status.
 */
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

final class Oooo000 implements o00Ooo {
    final o0OoOo0 OooO0O0;
    final o00Ooo OooO00o;

    Oooo000(o0OoOo0 owner, o00Ooo delegate) {
        this.OooO0O0 = owner;
        this.OooO00o = delegate;
    }

    @Override
    public final void OooO00o(long requestId) {
        o00Ooo callback = OooO00o;
        if (callback != null) {
            callback.OooO00o(requestId);
        }
    }

    @Override
    public final void OooO0O0(long requestId, int statusCode, @Nullable Object data) {
        // With a null delegate the result is dropped entirely, so the 2001 logging and the OooO0oo
        // call are skipped as well.
        if (OooO00o != null) {
            // Status 2001 triggers a refetch of the sequence number before passing the result on.
            if (statusCode == 2001) {
                o0OoOo0 channel = OooO0O0;
                channel.OooO00o_4.OooO0o("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", o0OoOo0.Oooo000(channel));
                o0OoOo0.OooOOo0(OooO0O0).OooO0oo();
                statusCode = 2001;
            }
            OooO00o.OooO0O0(requestId, statusCode, data);
        }
    }
}
