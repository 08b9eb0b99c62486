/*
 * Receives remote-display callbacks as a binder stub. The constructor fixes the interface
 * descriptor. OooOOoo unmarshals each transaction's arguments by code and forwards them to the
 * abstract o00O0O00 methods implemented by subclasses.
 */
package com.google.android.gms.internal.cast;

import android.os.Parcel;
import android.view.Surface;

public abstract class o00O0 extends o00oO0o
implements o00O0O00 {
    public o00O0() {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
    }

    // Dispatches incoming binder transactions to the callback methods.
    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        // Unknown codes return false without writing a reply. Every handled code writes a
        // no-exception reply and returns true.
        switch (code) {
            default: {
                return false;
            }
            case 5: {
                // Each case reads its arguments in the order the sender wrote them and calls
                // o0000O0.OooO0O0 on the parcel before dispatching.
                boolean active = o0000O0.OooO0o(data);
                o0000O0.OooO0O0(data);
                this.Oooo0oO(active);
                break;
            }
            case 4: {
                this.OooO00o();
                break;
            }
            case 3: {
                this.OooO0OO();
                break;
            }
            case 2: {
                int errorCode = data.readInt();
                o0000O0.OooO0O0(data);
                this.OooOO0O(errorCode);
                break;
            }
            case 1: {
                int displayWidth = data.readInt();
                int displayHeight = data.readInt();
                // Code 1 reads the width, then the height, then a Surface parcelable; reordering
                // these reads would misalign the parcel.
                Surface surface = (Surface) o0000O0.OooO00o(data, Surface.CREATOR);
                o0000O0.OooO0O0(data);
                // This last case has no break; it falls out of the switch to the reply write, like
                // the other cases.
                this.o0O0O00(displayWidth, displayHeight, surface);
            }
        }
        reply.writeNoException();
        return true;
    }
}
