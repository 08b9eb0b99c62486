/*
 * Implements the ISessionProvider stub by delegating to a OooOo00. The category and boolean
 * queries pass straight through, and a lookup by session id returns that session's wrapped remote
 * object.
 */
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

final class o0000O0 extends o000000 {
    final OooOo00 OooO00o;

    /**
     * The second argument is not stored.
     */
    o0000O0(OooOo00 provider, o0000oo adapterToken) {
        this.OooO00o = provider;
    }

    @Override
    public final String OooO00o() {
        return this.OooO00o.OooO0O0();
    }

    @Override
    public final boolean OooO0o0() {
        return this.OooO00o.OooO0Oo();
    }

    @Override
    @Nullable
    public final IObjectWrapper OooOOOO(@Nullable String sessionId) {
        OooOOO0 session = this.OooO00o.OooO00o(sessionId);
        // When OooOo00 has no session for the id, null is returned, and the stub writes that back
        // as its reply.
        if (session == null) {
            return null;
        }
        return session.OooOOOO();
    }
}
