/*
 * Replays lifecycle callbacks onto a callback attached to a fragment: run reads the fragment's
 * stage number from zzd.OooO0o0 and calls the callback's methods in a fixed order, one more method
 * for each higher stage.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * Calls the callback's lifecycle methods for every state the fragment has reached so far.
 */
final class oo0oOO0 implements Runnable {
    final LifecycleCallback OooOO0O;
    final zzd OooOOO0;
    final String OooOO0o;

    oo0oOO0(zzd lifecycleFragment,
            LifecycleCallback callback, String bundleKey) {
        this.OooOOO0 = lifecycleFragment;
        this.OooOO0O = callback;
        this.OooOO0o = bundleKey;
    }

    @Override
    public final void run() {
        // Stage 1 or above hands over the saved bundle found under the stored key, or null when
        // the fragment holds no bundle; at stage 3, for example, OooO0o, OooOO0 and OooO0oo run,
        // in that order.
        if (zzd.OooO0o0(OooOOO0) > 0) {
            Bundle bundle = zzd.OooO0o(OooOOO0) != null ? zzd
                    .OooO0o(OooOOO0).getBundle(OooOO0o) : null;
            OooOO0O.OooO0o(bundle);
        }
        if (zzd.OooO0o0(OooOOO0) >= 2) {
            OooOO0O.OooOO0();
        }
        if (zzd.OooO0o0(OooOOO0) >= 3) {
            OooOO0O.OooO0oo();
        }
        if (zzd.OooO0o0(OooOOO0) >= 4) {
            OooOO0O.OooOO0O();
        }
        if (zzd.OooO0o0(OooOOO0) >= 5) {
            OooOO0O.OooO0oO();
        }
    }
}
