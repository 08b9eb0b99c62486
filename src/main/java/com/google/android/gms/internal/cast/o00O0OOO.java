/*
 * Stateless singleton transformer that serializes a message into an exact-size byte array. It asks
 * the message for its serialized size, wraps a buffer of that length in an output, writes the
 * message and finalizes the output.
 */
package com.google.android.gms.internal.cast;

import java.io.IOException;

public final class o00O0OOO implements com.google.android.datatransport.Transformer {
    public static final o00O0OOO OooO00o = new o00O0OOO();

    /**
     * The constructor is private, so callers use the shared OooO00o instance.
     */
    private o00O0OOO() {}

    @Override
    public final Object apply(Object object) {
        u7 message = (l0) object;
        try {
            if (false) {
                throw (IOException) null;
            }
            int size = message.OooOoO0();
            byte[] bytes = new byte[size];
            e6 output = e6.OooOoOO(bytes, 0, size);
            message.OooO0OO(output);
            output.OooO00o();
            return bytes;
        } catch (IOException iOException) {
            // Any IOException is rethrown unchecked with the message class name attached.
            throw new RuntimeException("Serializing " + message.getClass().getName() + " to a byte array threw an IOException (should never happen).", iOException);
        }
    }
}
