/*
 * Four operations that o000OO00 decodes from transaction codes 1 to 4 and that o000Oo0 implements.
 */
package com.google.android.gms.cast.framework;

import android.os.IInterface;

import com.google.android.gms.cast.LaunchOptions;

public interface o000OOo0 extends IInterface {
    void o0000OO(String str, LaunchOptions launchOptions);

    void o00000oo(String str, String str2);

    void OooOOOo(int i);

    void Ooooo00(String str);
}
