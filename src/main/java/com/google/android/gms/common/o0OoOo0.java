/*
 * Caches the bytes produced by the subclass's o0000o0 behind the o0000OoO accessor from Oooo0,
 * while still handing the constructor bytes to the superclass.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class o0OoOo0 extends Oooo0
{

    /**
     * This reference is shared and empty, so the first o0000OoO call finds nothing and computes
     * the bytes.
     */
    private static final WeakReference OooO0O0 = new WeakReference(null);
    private WeakReference OooO0OO;

    o0OoOo0(byte bytes[])
    {
        super(bytes);
        OooO0OO = OooO0O0;
    }

    protected abstract byte[] o0000o0();

    // The computed bytes are held weakly and recomputed once collected.
    @Override
    final byte[] o0000OoO()
    {
        synchronized (this)
        {
            byte bytes[];
            bytes = (byte[])OooO0OO.get();
            if(bytes == null)
            {
                bytes = o0000o0();
                OooO0OO = new WeakReference(bytes);
            }
            return bytes;
        }
    }
}
