package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Loader callbacks for SignInHubActivity. Creating a loader makes a zbc tied to the activity. When
 * that loader finishes, the activity's stored result is set and the activity closes. Reset does
 * nothing.
 */
final class o0OOO0o implements LoaderManager.LoaderCallbacks {
    final SignInHubActivity OooO00o;

    /**
     * The second argument is not used.
     */
    o0OOO0o(SignInHubActivity signInHubActivity, o0ooOOo ignored) {
        this.OooO00o = signInHubActivity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new zbc(this.OooO00o, com.google.android.gms.common.api.OooO0o.OooO0O0());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        SignInHubActivity signInHubActivity = this.OooO00o;
        // The result code and data come from the activity's own state, not from the loader's
        // result.
        signInHubActivity.setResult(SignInHubActivity.OooO0o0(signInHubActivity), SignInHubActivity.OooO0o(signInHubActivity));
        this.OooO00o.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
