/*
 * Forwards connection events to a remote callback object that each method fetches from the session
 * through OooO0o.OooOo0o. Every method does nothing when that object is null. A RemoteException
 * from the remote call is logged through OooO0o.OooOoO0() with the callback's name instead of
 * being thrown, so one failed binder call does not stop the caller.
 */
package com.google.android.gms.cast.framework;

import android.os.RemoteException;

import com.google.android.gms.cast.o00O0O0O;
import com.google.android.gms.common.ConnectionResult;

final class o000O0Oo extends o00O0O0O {
    final OooO0o OooO00o;

    o000O0Oo(OooO0o castSession, o000O0 sessionCallbacksFactory) {
        this.OooO00o = castSession;
    }

    @Override
    public final void OooO00o() {
        if (OooO0o.OooOo0o(this.OooO00o) != null) {
            try {
                // On connect, the object from OooOo is notified through OooooOO first, if it is
                // present, and then the callback receives a null Bundle.
                if (OooO0o.OooOo(this.OooO00o) != null) {
                    OooO0o.OooOo(this.OooO00o).OooooOO();
                }
                OooO0o.OooOo0o(this.OooO00o).OooOo0o(null);
            } catch (RemoteException e) {
                // The format's two %s slots are filled with the event name and the interface's
                // simple name, e.g. "Unable to call onConnected on o0OoOo0."
                OooO0o.OooOoO0().OooO0O0(e, "Unable to call %s on %s.", "onConnected", o0OoOo0.class.getSimpleName());
            }
        }
    }

    @Override
    public final void OooO0O0(int i) {
        if (OooO0o.OooOo0o(this.OooO00o) != null) {
            try {
                // The int is wrapped as new ConnectionResult(i); OooO0Oo does the same, so both
                // events reach o0ooOOo and differ only in the name logged on failure.
                OooO0o.OooOo0o(this.OooO00o).o0ooOOo(new ConnectionResult(i));
            } catch (RemoteException e) {
                OooO0o.OooOoO0().OooO0O0(e, "Unable to call %s on %s.", "onConnectionFailed", o0OoOo0.class.getSimpleName());
            }
        }
    }

    @Override
    public final void OooO0OO(int i) {
        if (OooO0o.OooOo0o(this.OooO00o) != null) {
            try {
                OooO0o.OooOo0o(this.OooO00o).OooO(i);
            } catch (RemoteException e) {
                OooO0o.OooOoO0().OooO0O0(e, "Unable to call %s on %s.", "onConnectionSuspended", o0OoOo0.class.getSimpleName());
            }
        }
    }

    @Override
    public final void OooO0Oo(int i) {
        if (OooO0o.OooOo0o(this.OooO00o) != null) {
            try {
                OooO0o.OooOo0o(this.OooO00o).o0ooOOo(new ConnectionResult(i));
            } catch (RemoteException e) {
                OooO0o.OooOoO0().OooO0O0(e, "Unable to call %s on %s.", "onDisconnected", o0OoOo0.class.getSimpleName());
            }
        }
    }
}
