/*
 * Present-value case of an optional-style type. It wraps one object and is equal only to another
 * instance of this class whose wrapped value is equal. zza returns the wrapped object.
 */
package com.google.android.gms.internal.cast;

import javax.annotation.CheckForNull;

final class o00OOO0 extends zzeq {
    private final Object OooOO0O;

    o00OOO0(Object object) {
        this.OooOO0O = object;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object instanceof o00OOO0) {
            o00OOO0 other = (o00OOO0) object;
            return this.OooOO0O.equals(other.OooOO0O);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the wrapped hash plus a fixed offset, so equal wrapped values give equal
        // hashes, consistent with equals.
        return this.OooOO0O.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String string = this.OooOO0O.toString();
        // Example: wrapping 5 prints Optional.of(5).
        return "Optional.of(" + string + ")";
    }

    @Override
    public final Object zza() {
        return this.OooOO0O;
    }
}
