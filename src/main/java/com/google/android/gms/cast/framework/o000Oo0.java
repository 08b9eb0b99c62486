/*
 * Implements the o000OO00 operations against the cast client of a stored OooO0o session. The int
 * operation updates the session directly. Each string operation builds a request from a lambda or
 * an o00000 object plus a numeric code and hands it to the client's OooOOo. Two of them also
 * attach a completion listener that holds this object.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.o00O0OO0;

final class o000Oo0 extends o000OO00 {
    final OooO0o OooO00o;

    o000Oo0(OooO0o castSession, o000O0o sessionControllerFactory) {
        this.OooO00o = castSession;
    }

    @Override
    public final void OooOOOo(int i) {
        // This is the same session update that o000O00O makes before it notifies its listeners.
        OooO0o.OooOoOO(this.OooO00o, i);
    }

    @Override
    public final void Ooooo00(String str) {
        // Nothing is sent unless the client exists and its OooO0oo() returns true; otherwise the
        // call is dropped silently.
        if (OooO0o.OooOo0O(this.OooO00o) != null && OooO0o.OooOo0O(this.OooO00o).OooO0oo()) {
            o00O0OO0 client = OooO0o.OooOo0O(this.OooO00o);
            com.google.android.gms.common.api.internal.oo000o.OooO00o builder = com.google.android.gms.common.api.internal.oo000o.OooO00o();
            // The client is cast to o0000OO0, so a client of any other type throws
            // ClassCastException here.
            com.google.android.gms.cast.o0000OO0 castClient = (com.google.android.gms.cast.o0000OO0) client;
            // The lambda runs Oooo0oO with str, the internal client and the task source. OooO0o0
            // receives 8409 before OooO00o() builds the request. No listener is attached to the
            // result.
            castClient.OooOOo(builder.OooO0O0((com.google.android.gms.common.api.internal.o0OoOo0<com.google.android.gms.cast.internal.o000OO, com.google.android.gms.tasks.OooO>) (internalClient, taskSource) -> castClient.Oooo0oO(str,
                    internalClient, taskSource)).OooO0o0(8409).OooO00o());
        }
    }

    @Override
    public final void o00000oo(String str, String str2) {
        if (OooO0o.OooOo0O(this.OooO00o) != null && OooO0o.OooOo0O(this.OooO00o).OooO0oo()) {
            o00O0OO0 client = OooO0o.OooOo0O(this.OooO00o);
            com.google.android.gms.common.api.internal.oo000o.OooO00o builder = com.google.android.gms.common.api.internal.oo000o.OooO00o();
            com.google.android.gms.cast.o0000OO0 castClient = (com.google.android.gms.cast.o0000OO0) client;
            // Here the work is an o00000 built from the client and both strings, with 8407, and
            // o000O000(this) is registered on the value that OooOOo returns.
            castClient.OooOOo(builder.OooO0O0(new com.google.android.gms.cast.o00000(castClient, str, str2, null)).OooO0o0(8407).OooO00o())
                    .OooO00o(new o000O000(this));
        }
    }

    @Override
    public final void o0000OO(String str, LaunchOptions launchOptions) {
        if (OooO0o.OooOo0O(this.OooO00o) != null && OooO0o.OooOo0O(this.OooO00o).OooO0oo()) {
            o00O0OO0 client = OooO0o.OooOo0O(this.OooO00o);
            com.google.android.gms.common.api.internal.oo000o.OooO00o builder = com.google.android.gms.common.api.internal.oo000o.OooO00o();
            com.google.android.gms.cast.o0000OO0 castClient = (com.google.android.gms.cast.o0000OO0) client;
            // This follows the same pattern with 8406, passing launchOptions through to Oooo0 and
            // registering o000(this) on the result.
            castClient.OooOOo(builder.OooO0O0((com.google.android.gms.common.api.internal.o0OoOo0<com.google.android.gms.cast.internal.o000OO, com.google.android.gms.tasks.OooO>) (internalClient, taskSource) -> castClient.Oooo0(str,
                    launchOptions, internalClient, taskSource)).OooO0o0(8406).OooO00o()).OooO00o(new o000(this));
        }
    }
}
