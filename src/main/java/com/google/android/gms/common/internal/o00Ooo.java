/*
 * Describes a key holding one optional string, exposed as a Bundle and compared by that string
 * alone. The builder's string field is never assigned, so every key it builds, the shared OooOO0O
 * included, holds null.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class o00Ooo implements com.google.android.gms.common.api.OooO00o.OooO0o {
    @NonNull
    public static final o00Ooo OooOO0O = OooO00o().OooO00o();
    @Nullable
    private final String OooOO0o;

    o00Ooo(String str, o0OOO0o keyMarker) {
        this.OooOO0o = str;
    }

    public static class OooO00o {
        @Nullable
        private String OooO00o;

        OooO00o(o0ooOOo builderMarker) {
        }

        @NonNull
        public o00Ooo OooO00o() {
            return new o00Ooo(this.OooO00o, null);
        }
    }

    @NonNull
    public static OooO00o OooO00o() {
        return new OooO00o(null);
    }

    @NonNull
    public final Bundle OooO0O0() {
        Bundle bundle = new Bundle();
        String str = this.OooOO0o;
        // With a null string the bundle comes back empty, so the default key adds no "api" entry.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof o00Ooo)) {
            return false;
        }
        // Equality and hashCode both rest on the string through Oooo000, keeping them consistent
        // for map use.
        return Oooo000.OooO0O0(this.OooOO0o, ((o00Ooo) obj).OooOO0o);
    }

    @Override
    public final int hashCode() {
        return Oooo000.OooO0OO(this.OooOO0o);
    }
}
