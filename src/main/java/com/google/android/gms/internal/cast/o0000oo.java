/*
 * Shows artwork for the current cast media in an ImageView, falling back to a placeholder bitmap,
 * a placeholder view, or both. The artwork URI comes from the image picker in the cast media
 * options when one is configured and returns a URI; otherwise it comes from OooO0OO_2.OooO00o with
 * argument 0. The URI is then handed to a loader. On session attach the loader's callback is set
 * to an o0000 built on this object. On detach the loader gets OooO00o and the placeholder is shown
 * again.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.OooO0o;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.OooO;
import com.google.android.gms.cast.framework.media.OooO0OO_2;
import com.google.android.gms.cast.framework.media.OooOO0;
import com.google.android.gms.cast.framework.media.internal.OooO0O0_2;
import com.google.android.gms.common.images.WebImage;

public final class o0000oo extends OooOO0.OooO00o
{
    private final ImageView OooO0O0;
    @Nullable
    private final View OooO0o0;
    @Nullable
    private final Bitmap OooO0Oo;
    private final OooO0O0_2 OooO0oo;
    private final ImageHints OooO0OO;
    @Nullable
    private final com.google.android.gms.cast.framework.media.OooO00o OooO0o;
    @Nullable
    private final o0000O00 OooO0oO;
    
    /**
     * A placeholder resource id of 0 means no placeholder bitmap. The picker stays null when the
     * cast framework instance or its media options are absent. The loader is given the application
     * context rather than the passed one.
     */
    public o0000oo(final ImageView imageView, final Context context, final ImageHints imageHints, final int placeholderResId, @Nullable final View placeholderView, @Nullable final o0000O00 listener) {
        this.OooO0O0 = imageView;
        this.OooO0OO = imageHints;
        this.OooO0oO = listener;
        Bitmap bitmap;
        if (placeholderResId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), placeholderResId);
        }
        else {
            bitmap = null;
        }
        this.OooO0Oo = bitmap;
        this.OooO0o0 = placeholderView;
        final com.google.android.gms.cast.framework.OooO0O0_2 frameworkInstance = com.google.android.gms.cast.framework.OooO0O0_2.OooO0o(context);
        com.google.android.gms.cast.framework.media.OooO00o provider;
        if (frameworkInstance != null) {
            final CastMediaOptions mediaOptions = frameworkInstance.OooO00o().OooOO0o();
            if (mediaOptions == null) {
                provider = null;
            }
            else {
                provider = mediaOptions.OooOOO0();
            }
        }
        else {
            provider = null;
        }
        this.OooO0o = provider;
        this.OooO0oo = new OooO0O0_2(context.getApplicationContext());
    }
    
    /**
     * Static accessors expose the listener, placeholder view and image view to other classes in
     * the package.
     */
    static o0000O00 OooO(final o0000oo controller) {
        return controller.OooO0oO;
    }
    
    static View OooO0oO(final o0000oo controller) {
        return controller.OooO0o0;
    }
    
    static ImageView OooO0oo(final o0000oo controller) {
        return controller.OooO0O0;
    }
    
    /**
     * When a placeholder view exists, it is shown (VISIBLE) and the image view is hidden
     * (INVISIBLE). Separately, the placeholder bitmap is set when one was decoded. With neither,
     * nothing changes.
     */
    private final void OooOO0() {
        final View placeholderView = this.OooO0o0;
        if (placeholderView != null) {
            placeholderView.setVisibility(0);
            this.OooO0O0.setVisibility(4);
        }
        final Bitmap placeholderBitmap = this.OooO0Oo;
        if (placeholderBitmap != null) {
            this.OooO0O0.setImageBitmap(placeholderBitmap);
        }
    }
    
    /**
     * Any path that yields no URI, including a missing client or OooOOOO being false, shows the
     * placeholder instead of requesting a load.
     */
    private final void OooOO0O() {
        final OooO client = this.OooO0O0();
        if (client == null || !client.OooOOOO()) {
            this.OooOO0();
            return;
        }
        final MediaInfo mediaInfo = client.OooOO0();
        Uri uri;
        if (mediaInfo == null) {
            uri = null;
        }
        else {
            final MediaMetadata metadata = mediaInfo.Oooo000();
            // The picker's image is used only when the image exists and has a non-null URI;
            // otherwise the code falls back to OooO0OO_2.OooO00o with argument 0.
            if (this.OooO0o != null && metadata != null) {
                final WebImage image = this.OooO0o.OooO0O0(metadata, this.OooO0OO);
                if (image != null && image.OooOOO0() != null) {
                    uri = image.OooOOO0();
                }
                else {
                    uri = OooO0OO_2.OooO00o(mediaInfo, 0);
                }
            }
            else {
                uri = OooO0OO_2.OooO00o(mediaInfo, 0);
            }
        }
        if (uri == null) {
            this.OooOO0();
            return;
        }
        this.OooO0oo.OooO0Oo(uri);
    }
    
    @Override
    public final void OooO0OO() {
        this.OooOO0O();
    }
    
    @Override
    public final void OooO0o() {
        this.OooO0oo.OooO00o();
        this.OooOO0();
        super.OooO0o();
    }
    
    /**
     * The loader callback is set before any load is requested, and the placeholder is shown before
     * OooOO0O picks a URI.
     */
    @Override
    public final void OooO0o0(final OooO0o castSession) {
        super.OooO0o0(castSession);
        this.OooO0oo.OooO0OO(new o0000(this));
        this.OooOO0();
        this.OooOO0O();
    }
}
