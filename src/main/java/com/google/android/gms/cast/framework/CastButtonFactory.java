/*
 * Wires MediaRouteButton instances to the cast route selector and, when casting is available, to
 * the device dialog factory from zzaa. The public setup method computes availability once,
 * configures the button through the private helpers, keeps it in a weak list and then reports
 * which dialog kind is in use. The Oooo000 instance passed to OooO0O0 is kept in a static field
 * shared by all callers.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.common.internal.o000oOoO;
import com.google.android.gms.internal.cast.l5;
import com.google.android.gms.internal.cast.zzaa;
import com.google.android.gms.internal.cast.zzln;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CastButtonFactory {
    private static final com.google.android.gms.cast.internal.OooO0O0_2 OooO00o = new com.google.android.gms.cast.internal.OooO0O0_2("CastButtonFactory");
    private static final List OooO0O0 = new ArrayList();
    private static final List OooO0OO = new ArrayList();
    /**
     * Set only by OooO0O0; starts as null.
     */
    @Nullable
    private static Oooo000 OooO0Oo = null;

    public static void OooO00o(@NonNull Context context, @NonNull MediaRouteButton mediaRouteButton) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        boolean isCastAvailable = OooO0o(context);
        if (mediaRouteButton != null) {
            // OooO0oO repeats the availability check, so the button is forced visible exactly when
            // isCastAvailable is true.
            if (OooO0oO(context, null)) {
                mediaRouteButton.setAlwaysVisible(true);
            }
            // With casting available the button gets the factory from zzaa; otherwise OooO0OO
            // yields null and OooO0o0 leaves the button's current dialog factory in place.
            OooO0o0(context, mediaRouteButton, OooO0OO(null, isCastAvailable));
            // Buttons are held weakly so they can be updated later without leaking them.
            OooO0OO.add(new WeakReference(mediaRouteButton));
        }
        // Runs even for a null button, so the dialog kind is reported on every call.
        OooO0Oo(null, isCastAvailable);
    }

    static void OooO0O0(Oooo000 castContext) {
        OooO0Oo = castContext;
        try {
            // Calls o000oOoO(false) on the object obtained from the context's OooO00o field; a
            // RemoteException is logged rather than thrown, and the static field stays set either
            // way.
            OooO0O0_2.OooO0oo(((o000OO) castContext).OooO00o).o000oOoO(false);
        } catch (RemoteException e) {
            Object[] args = {"setCustomMediaRouteDialogFactorySetUp", o0O0ooO.class.getSimpleName()};
            OooO0O0_2.OooO().OooO0O0(e, "Unable to call %s on %s.", args);
        }
    }

    @Nullable
    private static MediaRouteDialogFactory OooO0OO(@Nullable MediaRouteDialogFactory mediaRouteDialogFactory, boolean useCastDialog) {
        if (useCastDialog) {
            return zzaa.OooO00o();
        }
        return null;
    }

    private static void OooO0Oo(@Nullable MediaRouteDialogFactory mediaRouteDialogFactory, boolean useCastDialog) {
        // Passes l5 the enum value naming the cast SDK device dialog when casting is available, or
        // the default media router dialog otherwise.
        l5.OooO0Oo(useCastDialog ? zzln.CAST_SDK_DEFAULT_DEVICE_DIALOG : zzln.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
    }

    private static boolean OooO0o(Context context) {
        OooO0O0_2 instance = OooO0O0_2.OooO0o(context);
        // Availability needs both a non-null OooO0O0_2 instance for the context and a true
        // Oooo00O() on its OooO00o() value; if either fails the result is false.
        return instance != null && instance.OooO00o().Oooo00O();
    }

    private static void OooO0o0(Context context, MediaRouteButton mediaRouteButton, @Nullable MediaRouteDialogFactory mediaRouteDialogFactory) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        OooO0O0_2 instance = OooO0O0_2.OooO0o(context);
        if (instance != null) {
            // A null selector leaves whatever selector the button already has.
            MediaRouteSelector selector = instance.OooO0O0();
            if (selector != null) {
                mediaRouteButton.setRouteSelector(selector);
            }
        }
        if (mediaRouteDialogFactory != null) {
            mediaRouteButton.setDialogFactory(mediaRouteDialogFactory);
        }
    }

    private static boolean OooO0oO(Context context, @Nullable MediaRouteDialogFactory mediaRouteDialogFactory) {
        if (!OooO0o(context)) {
            return false;
        }
        return true;
    }
}
