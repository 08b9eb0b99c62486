/*
 * Holds an API handle and an optional VirtualDisplay for remote display. The static OooO0O0
 * releases that display, logging its id when a Display is attached. It always clears the field, so
 * a second call is a no-op.
 */
package com.google.android.gms.internal.cast;

import android.hardware.display.VirtualDisplay;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.OooO0O0_2;

@Deprecated
public final class o00O00OO implements com.google.android.gms.cast.OooO0o {

    private static final OooO0O0_2 OooO00o = new OooO0O0_2("CastRemoteDisplayApiImpl");
    /**
     * Callback object created at construction with this instance as its owner.
     */
    private final o00O0OO0 OooO0Oo = new oOO00O(this);
    private final com.google.android.gms.common.api.OooO00o OooO0O0;

    /**
     * Null whenever no virtual display is held.
     */
    @Nullable
    private VirtualDisplay OooO0OO;

    public o00O00OO(com.google.android.gms.common.api.OooO00o api) {
        this.OooO0O0 = api;
    }

    static OooO0O0_2 OooO00o() {
        return OooO00o;
    }

    static void OooO0O0(o00O00OO remoteDisplayApi) {
        VirtualDisplay virtualDisplay = remoteDisplayApi.OooO0OO;
        if (virtualDisplay != null) {
            if (virtualDisplay.getDisplay() != null) {
                OooO00o.OooO00o("releasing virtual display: " + virtualDisplay.getDisplay().getDisplayId());
            }
            virtualDisplay.release();
        }
        // The field is cleared even when it is already null, leaving the instance ready for a new
        // display.
        remoteDisplayApi.OooO0OO = null;
    }
}
