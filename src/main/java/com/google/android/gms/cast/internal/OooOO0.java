/*
 * Callback interface through which one Bundle at a time is delivered to o000000.
 */
package com.google.android.gms.cast.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface OooOO0 extends IInterface {
    void o000000(Bundle bundle);
}
