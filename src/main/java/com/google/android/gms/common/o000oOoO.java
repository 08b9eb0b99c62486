package com.google.android.gms.common;

import java.util.Arrays;

final class o000oOoO extends Oooo0 {
    private final byte[] OooO0O0;

    /**
     * The full array is kept by reference and compared whole in equals.
     */
    o000oOoO(byte[] bytes) {
        // only the first 25 bytes feed the hash
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.OooO0O0 = bytes;
    }

    @Override
    final byte[] o0000OoO() {
        return this.OooO0O0;
    }
}
