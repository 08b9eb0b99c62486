/*
 * Base iterator whose remove always throws UnsupportedOperationException.
 */
package com.google.android.gms.internal.cast;

import java.util.Iterator;

public abstract class o0oO0Ooo implements Iterator {
    protected o0oO0Ooo() {
    }

    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
