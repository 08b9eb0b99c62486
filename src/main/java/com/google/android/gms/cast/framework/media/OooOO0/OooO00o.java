/*
 * Abstract base that keeps an optional object taken from a session. Subclasses read it through
 * OooO0O0 and may override the two empty hooks.
 */
package com.google.android.gms.cast.framework.media.OooOO0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class OooO00o {
    @Nullable
    private com.google.android.gms.cast.framework.media.OooO OooO00o;

    @Nullable
    protected com.google.android.gms.cast.framework.media.OooO OooO0O0() {
        return OooO00o;
    }

    public void OooO0OO() {}

    public void OooO0Oo() {}

    public void OooO0o() {
        OooO00o = null;
    }

    public void OooO0o0(@NonNull com.google.android.gms.cast.framework.OooO0o session) {
        // A null session clears the stored object instead of throwing, despite the NonNull
        // annotation.
        OooO00o = session != null ? session.OooOOo() : null;
    }
}
