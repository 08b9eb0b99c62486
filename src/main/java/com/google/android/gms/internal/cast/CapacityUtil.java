/*
 * Computes a grown array capacity from the old capacity and a required minimum, clamping at
 * Integer.MAX_VALUE on overflow.
 */
package com.google.android.gms.internal.cast;

public class CapacityUtil {

    CapacityUtil() {
    }

    static int newCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }

        // First tries 1.5× plus one. If that is too small, it uses the smallest power of two at
        // least minCapacity. Example: old 4 and min 20 give 7, which is too small, and
        // highestOneBit(19) = 16 gives 32.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            int heighestOneBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = heighestOneBit + heighestOneBit;
        }

        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }

        return newCapacity;
    }
}
