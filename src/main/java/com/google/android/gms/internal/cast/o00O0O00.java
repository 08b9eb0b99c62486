/*
 * Callback contract for remote display, dispatched by the binder stub for transaction codes 1 to
 * 5.
 */
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.view.Surface;

public interface o00O0O00 extends IInterface {
    void Oooo0oO(boolean active);

    void o0O0O00(int displayWidth, int displayHeight, Surface surface);

    void OooOO0O(int errorCode);

    void OooO00o();

    void OooO0OO();
}
