/*
 * Bridges incoming ISessionProxy calls to a single OooOOO0 session: each stub method forwards to
 * the matching session hook, and OooO00o returns the session itself, wrapped. OooOOO0 creates one
 * of these in a field initializer and hands it to the remote side, which is how its abstract
 * lifecycle hooks get invoked.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class o0000Ooo extends o00000 {
    final OooOOO0 OooO00o;

    /**
     * The second argument is not kept.
     */
    o0000Ooo(OooOOO0 session, o00000OO proxyToken) {
        this.OooO00o = session;
    }

    @Override
    public final IObjectWrapper OooO00o() {
        return ObjectWrapper.wrap(this.OooO00o);
    }

    @Override
    public final long OooO0O0() {
        return this.OooO00o.OooO0O0();
    }

    @Override
    public final void OooOo0o(@Nullable Bundle bundle) {
        this.OooO00o.OooOO0o(bundle);
    }

    @Override
    public final void Oooo(@Nullable Bundle bundle) {
        this.OooO00o.OooOO0(bundle);
    }

    @Override
    public final void Oooo000(boolean flag) {
        this.OooO00o.OooO00o(flag);
    }

    @Override
    public final void OooOO0o(@Nullable Bundle bundle) {
        this.OooO00o.OooOO0O(bundle);
    }

    @Override
    public final void OooooO0(@Nullable Bundle bundle) {
        this.OooO00o.OooO(bundle);
    }

    @Override
    public final void o0000OOo(@Nullable Bundle bundle) {
        this.OooO00o.OooOOO0(bundle);
    }
}
