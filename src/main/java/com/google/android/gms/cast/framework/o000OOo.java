/*
 * Listener for nine session events, each receiving the session as an OooO00o wrapper, some with an
 * int, String or boolean; o0O0O00 decodes binder transactions into these calls.
 */
package com.google.android.gms.cast.framework;

import android.os.IInterface;

import com.google.android.gms.dynamic.OooO00o;

public interface o000OOo extends IInterface {
    /**
     * o0O0O00 writes this result into the reply for code 1.
     */
    OooO00o OooO0O0();

    void OoooOo0(OooO00o sessionWrapper, int errorCode);

    void o00000oO(OooO00o sessionWrapper);

    void Oooo00O(OooO00o sessionWrapper, int errorCode);

    void o0OOO0o(OooO00o sessionWrapper, boolean wasSuspended);

    void ooOO(OooO00o sessionWrapper, String sessionId);

    void OooOoo(OooO00o sessionWrapper, int errorCode);

    void OoooO(OooO00o sessionWrapper, String sessionId);

    void o00000OO(OooO00o sessionWrapper);

    void o0000Ooo(OooO00o sessionWrapper, int errorCode);
}
