/*
 * Base class whose toString delegates to the object returned by the subclass's OooO0OO.
 */
package com.google.android.gms.internal.cast;

public abstract class o00OOOOo {
    protected o00OOOOo() {}

    protected abstract Object OooO0OO();

    @Override
    public final String toString() {
        return this.OooO0OO().toString();
    }
}
