/*
 * Composite key pairing an API key with one Feature. Equality and hashing come from the Oooo000
 * helpers over both fields, so two instances with equal key and feature are interchangeable in
 * hash-based collections.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

final class o0000O00 {
    private final OooO0O0_2<?> OooO00o;
    private final Feature OooO0O0;

    o0000O00(OooO0O0_2 key, Feature feature, o0000 marker) {
        this.OooO00o = key;
        this.OooO0O0 = feature;
    }

    static Feature OooO00o(o0000O00 apiFeatureKey) {
        return apiFeatureKey.OooO0O0;
    }

    static OooO0O0_2 OooO0O0(o0000O00 apiFeatureKey) {
        return apiFeatureKey.OooO00o;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Any object that is not an o0000O00, null included, is unequal.
        if (obj == null || !(obj instanceof o0000O00)) {
            return false;
        }
        o0000O00 other = (o0000O00) obj;
        return com.google.android.gms.common.internal.Oooo000.OooO0O0(OooO00o, other.OooO00o)
                && com.google.android.gms.common.internal.Oooo000.OooO0O0(OooO0O0, other.OooO0O0);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, which keeps hashCode consistent with it.
        return com.google.android.gms.common.internal.Oooo000.OooO0OO(OooO00o, OooO0O0);
    }

    @Override
    public final String toString() {
        return com.google.android.gms.common.internal.Oooo000.OooO0Oo(this).OooO00o("key", OooO00o)
                .OooO00o("feature", OooO0O0)
                .toString();
    }
}
