/*
 * Runs a fetch for one Uri on an AsyncTask background thread and hands the result to a callback on
 * the main thread. The constructor builds the fetcher with a progress publisher bound to this
 * task. Progress reports therefore come back through postProgress into publishProgress. Failures
 * give a null bitmap instead of an exception.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class FetchBitmapTask
extends AsyncTask<Uri, Long, Bitmap> {
    private static final com.google.android.gms.cast.internal.OooO0O0_2 logger = new com.google.android.gms.cast.internal.OooO0O0_2("FetchBitmapTask");
    private final OooO0O0_2 callback;
    @Nullable
    private final IFetchBitmapTask fetcher;

    public FetchBitmapTask(Context context, int n, int n2, boolean bl, long l, int n3, int n4, int n5, OooO0O0_2 callback) {
        this.callback = callback;
        // The fetcher may come back null, in which case doInBackground returns null without
        // fetching.
        this.fetcher = com.google.android.gms.internal.cast.OooOO0.OooO0o0(context.getApplicationContext(), this, new OooO(this, null), n, n2, bl, l, n3, n4, n5);
    }

    // Gives the progress publisher access to the protected publishProgress.
    final void postProgress(Long[] values) {
        this.publishProgress(values);
    }

    @Override
    @Nullable
    protected final Bitmap doInBackground(Uri[] uris) {
        // Anything but exactly one non-null Uri, such as an empty array or two Uris, gives a null
        // result.
        if (uris.length == 1 && uris[0] != null && this.fetcher != null) {
            Uri uri = uris[0];
            Bitmap bitmap = null;
            try {
                bitmap = this.fetcher.doFetch(uri);
            }
            catch (RemoteException remoteException) {
                // The RemoteException is only logged, and the still-null bitmap is returned.
                logger.OooO0O0(remoteException, "Unable to call %s on %s.", "doFetch", IFetchBitmapTask.class.getSimpleName());
            }
            return bitmap;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        OooO0O0_2 callback = this.callback;
        // A null bitmap is still forwarded, so the callback must accept null.
        if (callback != null) {
            callback.OooO0O0(bitmap);
        }
    }
}
