/*
 * Media router operations that OooOo00 dispatches from incoming Binder calls, one transaction code
 * per method; code 10 is answered by the stub itself.
 */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

public interface OooOo extends IInterface {
    void OooO(int discoveryState);

    @Nullable
    Bundle OooOOOO(String routeId);

    String OooO00o();

    boolean OooOo0O();

    void OooooOO(Bundle selector, Oooo0 callback);

    void OooO0oO();

    void OooO0OO();

    boolean OooO0oo();

    boolean OoooOoo(Bundle route, int eventType);

    void o00oO0o(Bundle route, int volume);

    void OooOO0o(Bundle route);

    void o0000OOO(String routeId);
}
