/*
 * Wrapper around an o00Ooo callback that forwards both notifications to the delegate when it is
 * non-null. Before forwarding requestId, statusCode and data, OooO0O0 calls o0OoOo0.OooOOo with
 * the owner and null, so that step runs even when no delegate was given.
 */
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

final class OooOo implements o00Ooo {
    final o0OoOo0 OooO0O0;
    final o00Ooo OooO00o;

    OooOo(o0OoOo0 owner, o00Ooo delegate) {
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
        o0OoOo0.OooOOo(OooO0O0, null);
        o00Ooo callback = OooO00o;
        if (callback != null) {
            callback.OooO0O0(requestId, statusCode, data);
        }
    }
}
