/*
 * Wraps an androidx MediaRouter so callers can pass route selectors as Bundles and work with
 * routes by ID. Callbacks are recorded per selector by OooooOO and reach the router only when
 * o00oO0o adds them; OooOO0o takes them off the router again, and OooO0OO removes all of them and
 * forgets them. Those add and remove steps run on the main thread, posting there when called from
 * elsewhere. On SDK 33 and above, the constructor also sets router params once an asynchronous
 * flag query to the cast client returns.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouterParams;
import androidx.mediarouter.media.MediaTransferReceiver;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.internal.OooO0O0_2;
import com.google.android.gms.cast.internal.o00000;
import com.google.android.gms.common.internal.o000oOoO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class o0OO00O extends OooOo00 {

    /**
     * Logger for this proxy, tagged "MediaRouterProxy".
     */
    private static final OooO0O0_2 OooO00o = new OooO0O0_2("MediaRouterProxy");

    /**
     * The wrapped router; every route query, selection and callback change goes through it.
     */
    private final MediaRouter OooO0O0;
    // Router callbacks grouped by the selector they were registered for
    private final Map OooO0Oo = new HashMap();
    /**
     * Read again inside the flag callback to choose transfer-to-local and output-switcher
     * settings.
     */
    private final CastOptions OooO0OO;
    @Nullable
    private o00000O0 OooO0o0;
    /**
     * True when this app's own package declares a MediaTransferReceiver; it stays false on SDK 32
     * and below because the constructor returns early.
     */
    private boolean OooO0o;

    public o0OO00O(Context context, MediaRouter mediaRouter, CastOptions castOptions, o00000 castClient) {
        this.OooO0O0 = mediaRouter;
        this.OooO0OO = castOptions;
        // Devices at SDK 32 or lower skip the receiver lookup, the flag query and the router
        // params entirely.
        if (Build.VERSION.SDK_INT <= 32) {
            OooO00o.OooO0o0("Don't need to set MediaRouterParams for Android S v2 or below");
            return;
        }
        OooO00o.OooO00o("Set up MediaRouterParams based on module flag and CastOptions for Android T or above");
        this.OooO0o0 = new o00000O0(castOptions);
        Intent intent = new Intent(context, MediaTransferReceiver.class);
        intent.setPackage(context.getPackageName());
        // The intent is limited to this app's package, so a non-empty result means the app itself
        // declares the receiver.
        List queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        this.OooO0o = !queryBroadcastReceivers.isEmpty();
        if (this.OooO0o) {
            l5.OooO0Oo(zzln.CAST_OUTPUT_SWITCHER_ENABLED);
        }
        // The flag query is asynchronous, so router params are set in this callback after the
        // constructor has already returned.
        castClient.OooOoo0(new String[]{"com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED"}).OooO00o(task -> {
            // The module flag counts as enabled unless the module explicitly reports otherwise
            boolean moduleFlag = true;
            // The bundle is read only when this check on the task passes; otherwise moduleFlag
            // keeps its default of true.
            if (task.OooO()) {
                Bundle result = task.OooO0o();
                boolean hasFlag = result != null && result.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
                OooO00o.OooO00o("The module-to-client output switcher flag %s", hasFlag ? "existed" : "not existed");
                if (hasFlag) {
                    moduleFlag = result.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
                }
            }
            OooO00o.OooO0o0("Set up output switcher flags: %b (from module), %b (from CastOptions)", Boolean.valueOf(moduleFlag), Boolean.valueOf(castOptions.Oooo0OO()));
            // Media transfer needs both sources to agree: a module flag of true with Oooo0OO()
            // false gives false.
            boolean mediaTransferEnabled = moduleFlag && castOptions.Oooo0OO();
            if (this.OooO0O0 != null && this.OooO0OO != null) {
                boolean transferToLocal = this.OooO0OO.Oooo00o();
                boolean outputSwitcher = this.OooO0OO.Oooo000();
                this.OooO0O0.setRouterParams(new MediaRouterParams.Builder().setMediaTransferReceiverEnabled(mediaTransferEnabled).setTransferToLocalEnabled(transferToLocal).setOutputSwitcherEnabled(outputSwitcher).build());
                OooO00o.OooO0o0("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", Boolean.valueOf(this.OooO0o), Boolean.valueOf(mediaTransferEnabled), Boolean.valueOf(transferToLocal), Boolean.valueOf(outputSwitcher));
                if (transferToLocal) {
                    // The prepare-transfer listener wraps OooO0o0, which was created at the top of
                    // this SDK 33+ path.
                    this.OooO0O0.setOnPrepareTransferListener(new zzbb(o000oOoO.OooO(this.OooO0o0)));
                    l5.OooO0Oo(zzln.CAST_TRANSFER_TO_LOCAL_ENABLED);
                }
            }
        });
    }

    // Adds every callback registered for the selector to the router
    private final void o0000o(@Nullable MediaRouteSelector mediaRouteSelector, int flags) {
        // The selector is the map key, so lookups depend on MediaRouteSelector equality; a
        // selector that was never registered leaves the router untouched.
        Set<MediaRouter.Callback> set = (Set) this.OooO0Oo.get(mediaRouteSelector);
        if (set == null) {
            return;
        }
        for (MediaRouter.Callback callback : set) {
            // Each callback in the set is added with the same selector and flags.
            this.OooO0O0.addCallback(mediaRouteSelector, callback, flags);
        }
    }

    // Removes every callback registered for the selector from the router
    private final void o0000oO0(@Nullable MediaRouteSelector mediaRouteSelector) {
        Set<MediaRouter.Callback> set = (Set) this.OooO0Oo.get(mediaRouteSelector);
        if (set == null) {
            return;
        }
        for (MediaRouter.Callback callback : set) {
            this.OooO0O0.removeCallback(callback);
        }
    }

    @Override
    public final void OooO(int reason) {
        this.OooO0O0.unselect(reason);
    }

    @Override
    public final String OooO00o() {
        return this.OooO0O0.getSelectedRoute().getId();
    }

    @Override
    public final void OooO0OO() {
        // Takes every recorded callback off the router and then empties the map, so a later
        // o00oO0o adds nothing until callbacks are registered again.
        Iterator iterator = this.OooO0Oo.values().iterator();
        while (iterator.hasNext()) {
            for (MediaRouter.Callback callback : (Set<MediaRouter.Callback>) iterator.next()) {
                this.OooO0O0.removeCallback(callback);
            }
        }
        this.OooO0Oo.clear();
    }

    @Override
    public final void OooO0oO() {
        MediaRouter mediaRouter = this.OooO0O0;
        mediaRouter.selectRoute(mediaRouter.getDefaultRoute());
    }

    @Override
    public final boolean OooO0oo() {
        MediaRouter.RouteInfo defaultRoute = this.OooO0O0.getDefaultRoute();
        // Compares by route ID and returns false when the router reports no default route.
        return defaultRoute != null && this.OooO0O0.getSelectedRoute().getId().equals(defaultRoute.getId());
    }

    @Override
    public final void OooOO0o(@Nullable Bundle bundle) {
        final MediaRouteSelector fromBundle = MediaRouteSelector.fromBundle(bundle);
        if (fromBundle == null) {
            return;
        }
        // MediaRouter must be used on the main thread, so calls from other threads are posted to a
        // main-looper o00O0OO.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            o0000oO0(fromBundle);
        } else {
            new o00O0OO(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    o0OO00O.this.o0000oO0(fromBundle);
                }
            });
        }
    }

    @Override
    @Nullable
    public final Bundle OooOOOO(String routeId) {
        // Linear search by ID; returns null when no current route matches.
        for (MediaRouter.RouteInfo routeInfo : this.OooO0O0.getRoutes()) {
            if (routeInfo.getId().equals(routeId)) {
                return routeInfo.getExtras();
            }
        }
        return null;
    }

    @Nullable
    public final o00000O0 OooOo0() {
        return this.OooO0o0;
    }

    @Override
    public final boolean OooOo0O() {
        MediaRouter.RouteInfo bluetoothRoute = this.OooO0O0.getBluetoothRoute();
        return bluetoothRoute != null && this.OooO0O0.getSelectedRoute().getId().equals(bluetoothRoute.getId());
    }

    @Override
    public final boolean OoooOoo(@Nullable Bundle bundle, int flags) {
        MediaRouteSelector fromBundle = MediaRouteSelector.fromBundle(bundle);
        if (fromBundle == null) {
            // A bundle that yields no selector counts as no route available.
            return false;
        }
        return this.OooO0O0.isRouteAvailable(fromBundle, flags);
    }

    @Override
    public final void OooooOO(@Nullable Bundle bundle, Oooo0 callback) {
        MediaRouteSelector fromBundle = MediaRouteSelector.fromBundle(bundle);
        if (fromBundle == null) {
            return;
        }
        // Registration only records a zzas wrapper in the map; the router is not touched until
        // o00oO0o runs for this selector.
        if (!this.OooO0Oo.containsKey(fromBundle)) {
            this.OooO0Oo.put(fromBundle, new HashSet());
        }
        ((Set) this.OooO0Oo.get(fromBundle)).add(new zzas(callback));
    }

    @Override
    public final void o0000OOO(String routeId) {
        OooO00o.OooO00o("select route with routeId = %s", routeId);
        // If no route has this ID, nothing is selected and nothing reports the miss.
        for (MediaRouter.RouteInfo routeInfo : this.OooO0O0.getRoutes()) {
            if (routeInfo.getId().equals(routeId)) {
                OooO00o.OooO00o("media route is found and selected", new Object[0]);
                this.OooO0O0.selectRoute(routeInfo);
                return;
            }
        }
    }

    public final void o0000o0O(@Nullable MediaSessionCompat mediaSessionCompat) {
        this.OooO0O0.setMediaSessionCompat(mediaSessionCompat);
    }

    public final boolean o0000o0o() {
        // False on SDK 32 and below, or when the app declares no MediaTransferReceiver.
        return this.OooO0o;
    }

    @Override
    public final void o00oO0o(@Nullable Bundle bundle, final int flags) {
        final MediaRouteSelector fromBundle = MediaRouteSelector.fromBundle(bundle);
        if (fromBundle == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            o0000o(fromBundle, flags);
        } else {
            new o00O0OO(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // On the posted path the callbacks are added while holding the map's lock.
                    synchronized (o0OO00O.this.OooO0Oo) {
                        o0OO00O.this.o0000o(fromBundle, flags);
                    }
                }
            });
        }
    }
}
