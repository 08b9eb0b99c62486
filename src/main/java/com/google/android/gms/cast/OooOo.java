/*
 * A subclass of the internal o00O0 callback whose constructor ignores its OooOo00 argument and
 * whose three overridden methods each throw UnsupportedOperationException, so calling any of them
 * fails at once.
 */
package com.google.android.gms.cast;

import android.view.Surface;

/**
 * Callback stub whose operations are all unsupported.
 */
class OooOo extends com.google.android.gms.internal.cast.o00O0
{

    OooOo(OooOo00 api)
    {
    }

    @Override
    public void OooO00o()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void Oooo0oO(boolean isRemoteDisplay)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void o0O0O00(int width, int height, Surface surface)
    {
        throw new UnsupportedOperationException();
    }

}
