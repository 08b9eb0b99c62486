/*
 * Operations that the ISessionProxy stub o00000 dispatches to: a getter for the wrapped session, a
 * long getter, five calls taking a Bundle and one taking a boolean, each bound to a transaction
 * code there.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface o00000O0 extends IInterface {
    IObjectWrapper OooO00o();

    long OooO0O0();

    void OooOo0o(@Nullable Bundle bundle);

    void OooOO0o(@Nullable Bundle bundle);

    void Oooo(@Nullable Bundle bundle);

    void Oooo000(boolean flag);

    void OooooO0(@Nullable Bundle bundle);

    void o0000OOo(@Nullable Bundle bundle);
}
