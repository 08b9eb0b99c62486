/*
 * Fans out two framework callbacks to a synchronized set of OooO0o listeners that OooOo0 fills:
 * OooO00o calls zza and OooO0o0 calls OooO0O0 on each listener. OooO0O0 returns this object
 * wrapped through OooO0O0_2.
 */
package com.google.android.gms.internal.cast;

import com.google.android.gms.dynamic.OooO0O0_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class OooO extends com.google.android.gms.cast.framework.o000O0O0 {
    public final Set OooO00o = Collections.synchronizedSet(new HashSet());

    @Override
    public final com.google.android.gms.dynamic.OooO00o OooO0O0() {
        return OooO0O0_2.o0000OoO(this);
    }

    @Override
    public final void OooO0o0() {
        Iterator it;
        // Copying under the set's lock and iterating outside it lets a listener register listeners
        // without breaking the loop; listeners added meanwhile miss this round.
        synchronized (this.OooO00o) {
            it = new HashSet(this.OooO00o).iterator();
        }
        while (it.hasNext()) {
            ((OooO0o) it.next()).OooO0O0();
        }
    }

    public final void OooOo0(OooO0o listener) {
        this.OooO00o.add(listener);
    }

    @Override
    public final void OooO00o() {
        Iterator it;
        synchronized (this.OooO00o) {
            it = new HashSet(this.OooO00o).iterator();
        }
        while (it.hasNext()) {
            ((OooO0o) it.next()).zza();
        }
    }
}
