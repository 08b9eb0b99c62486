/*
 * Abstract base for a session whose state lives behind a remote o0Oo0oo object obtained at
 * construction. The constructor hands a o0000Ooo wrapping this instance to
 * com.google.android.gms.internal.cast.OooOO0.OooO0Oo, so that the remote side can call back into
 * the lifecycle hooks. The public queries and protected notify methods go the other way, through
 * the stored o0Oo0oo. Every such call is guarded: a null o0Oo0oo or a RemoteException ends in a
 * logged message and a default of 0, false or null instead of an exception.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class OooOOO0 {
    /**
     * Shared by all instances; each failed remote call logs through it with the method's name and
     * the o0Oo0oo simple name.
     */
    private static final Logger OooO00o_4 = new Logger("Session");
    /**
     * Built in a field initializer, so it already exists when the constructor body passes it on;
     * it keeps this instance, which is how remote calls reach the hooks below.
     */
    private final o0000Ooo OooO0OO = new o0000Ooo(this, null);
    /**
     * Stored as returned by the factory without a null check, so every method tests it before use.
     */
    @Nullable
    private final o0Oo0oo OooO0O0;

    protected OooOOO0(@NonNull Context context, @NonNull String category, @Nullable String sessionId) {
        this.OooO0O0 = com.google.android.gms.internal.cast.OooOO0.OooO0Oo(context, category, sessionId, this.OooO0OO);
    }

    /**
     * Returns 0 in this class; o0000Ooo answers remote requests for this value by calling here, so
     * an override changes what the remote side reads.
     */
    public long OooO0O0() {
        Preconditions.OooO0o0("Must be called from the main thread.");
        return 0;
    }

    public final int OooOOO() {
        Preconditions.OooO0o0("Must be called from the main thread.");
        if (this.OooO0O0 != null) {
            try {
                // never runs; lets the compiler accept the RemoteException catch below
                if (false) {
                    throw (RemoteException) null;
                }
                // OooO0OO() is asked only when OooO0o() reports at least 211100000; a lower value
                // falls through to 0, as do a null o0Oo0oo and a RemoteException.
                if (this.OooO0O0.OooO0o() >= 211100000) {
                    return this.OooO0O0.OooO0OO();
                }
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "getSessionStartType", o0Oo0oo.class.getSimpleName());
            }
        }
        return 0;
    }

    public boolean OooO0o0() {
        Preconditions.OooO0o0("Must be called from the main thread.");
        if (this.OooO0O0 != null) {
            try {
                // never runs; lets the compiler accept the RemoteException catch below
                if (false) {
                    throw (RemoteException) null;
                }
                return this.OooO0O0.OooOoO0();
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "isResuming", o0Oo0oo.class.getSimpleName());
            }
        }
        return false;
    }

    public boolean OooO0Oo() {
        Preconditions.OooO0o0("Must be called from the main thread.");
        if (this.OooO0O0 != null) {
            try {
                // never runs; lets the compiler accept the RemoteException catch below
                if (false) {
                    throw (RemoteException) null;
                }
                return this.OooO0O0.OooOOO();
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "isConnecting", o0Oo0oo.class.getSimpleName());
            }
        }
        return false;
    }

    /**
     * Pushes the code to the remote side without the main-thread check the queries make; a failure
     * is only logged, so the caller cannot tell whether the notice arrived.
     */
    protected final void OooO0oo(int error) {
        if (this.OooO0O0 != null) {
            try {
                this.OooO0O0.o00Ooo(error);
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "notifySessionEnded", o0Oo0oo.class.getSimpleName());
            }
        }
    }

    protected final void OooO0oO(int error) {
        if (this.OooO0O0 != null) {
            try {
                this.OooO0O0.OooOOo0(error);
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "notifyFailedToStartSession", o0Oo0oo.class.getSimpleName());
            }
        }
    }

    protected final void OooO0o(int error) {
        if (this.OooO0O0 != null) {
            try {
                this.OooO0O0.OooO(error);
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "notifyFailedToResumeSession", o0Oo0oo.class.getSimpleName());
            }
        }
    }

    /**
     * Both abstract hooks are reached from the remote side through o0000Ooo: OooOO0o from its
     * OooOo0o and OooOO0O from its OooOO0o.
     */
    protected abstract void OooOO0o(@Nullable Bundle bundle);

    protected abstract void OooOO0O(@Nullable Bundle bundle);

    /**
     * Optional hooks with empty bodies; o0000Ooo routes its o0000OOo here, its Oooo to OooOO0 and
     * its OooooO0 to OooO.
     */
    protected void OooOOO0(@Nullable Bundle bundle) {
    }

    protected void OooOO0(@Nullable Bundle bundle) {
    }

    protected abstract void OooO00o(boolean flag);

    protected void OooO(@Nullable Bundle bundle) {
    }

    @Nullable
    public final IObjectWrapper OooOOOO() {
        if (this.OooO0O0 != null) {
            try {
                // never runs; lets the compiler accept the RemoteException catch below
                if (false) {
                    throw (RemoteException) null;
                }
                return this.OooO0O0.OooO0Oo();
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "getWrappedObject", o0Oo0oo.class.getSimpleName());
            }
        }
        return null;
    }

    public boolean OooO0OO() {
        Preconditions.OooO0o0("Must be called from the main thread.");
        if (this.OooO0O0 != null) {
            try {
                // never runs; lets the compiler accept the RemoteException catch below
                if (false) {
                    throw (RemoteException) null;
                }
                return this.OooO0O0.OooOoOO();
            } catch (RemoteException e) {
                OooO00o_4.OooO0O0(e, "Unable to call %s on %s.", "isConnected", o0Oo0oo.class.getSimpleName());
            }
        }
        return false;
    }
}
