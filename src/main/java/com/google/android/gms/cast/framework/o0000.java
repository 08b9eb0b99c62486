/*
 * Adapter that takes session lifecycle callbacks carrying wrapped sessions and relays them to a
 * OooOOOO listener, only for sessions of the class given at construction. Each callback unwraps
 * the IObjectWrapper, checks that the result is an instance of the stored class and that the
 * listener is not null, then casts it and forwards it with its code, flag or session id. Callbacks
 * for sessions of any other class are dropped without notice, so a listener only ever sees
 * sessions of its own class.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class o0000 extends o0O0O00 {
    /**
     * May be null, as the constructor stores it unchecked; each callback tests it before
     * forwarding.
     */
    @NotOnlyInitialized
    private final OooOOOO OooO00o;
    /**
     * Used both for the isInstance test and for the cast; a null or an object of any other type
     * fails isInstance and is ignored.
     */
    private final Class OooO0O0;

    public o0000(OooOOOO listener, Class sessionClass) {
        this.OooO00o = listener;
        this.OooO0O0 = sessionClass;
    }

    @Override
    public final IObjectWrapper OooO0O0() {
        return ObjectWrapper.wrap(this.OooO00o);
    }

    @Override
    public final void OooOoo(IObjectWrapper wrapper, int code) {
        // The cast to OooOOO0 comes before the isInstance test, so the wrapped object must be a
        // OooOOO0 or null; anything else throws ClassCastException at this line, and the same
        // holds in every callback below.
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooO0o((OooOOO0) this.OooO0O0.cast(session), code);
        }
    }

    @Override
    public final void Oooo00O(IObjectWrapper wrapper, int code) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooO0Oo((OooOOO0) this.OooO0O0.cast(session), code);
        }
    }

    @Override
    public final void OoooO(IObjectWrapper wrapper, String sessionId) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooO0oo((OooOOO0) this.OooO0O0.cast(session), sessionId);
        }
    }

    @Override
    public final void OoooOo0(IObjectWrapper wrapper, int code) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooOOO0((OooOOO0) this.OooO0O0.cast(session), code);
        }
    }

    @Override
    public final void o00000OO(IObjectWrapper wrapper) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooOOO((OooOOO0) this.OooO0O0.cast(session));
        }
    }

    @Override
    public final void o00000oO(IObjectWrapper wrapper) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooOOOO((OooOOO0) this.OooO0O0.cast(session));
        }
    }

    @Override
    public final void o0000Ooo(IObjectWrapper wrapper, int code) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooOO0((OooOOO0) this.OooO0O0.cast(session), code);
        }
    }

    @Override
    public final void o0OOO0o(IObjectWrapper wrapper, boolean flag) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooOO0O((OooOOO0) this.OooO0O0.cast(session), flag);
        }
    }

    @Override
    public final void ooOO(IObjectWrapper wrapper, String sessionId) {
        OooOOO0 session = (OooOOO0) ObjectWrapper.unwrap(wrapper);
        if (this.OooO0O0.isInstance(session) && this.OooO00o != null) {
            this.OooO00o.OooO0o0((OooOOO0) this.OooO0O0.cast(session), sessionId);
        }
    }
}
