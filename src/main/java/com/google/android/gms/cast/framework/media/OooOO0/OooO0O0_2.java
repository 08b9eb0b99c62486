/*
 * Binds Android views to the client taken from a connected session and keeps every view's
 * listeners in step with that client. The constructor registers this object with the session
 * manager from the activity's context and attaches at once if a connected session already exists;
 * later session callbacks attach or detach it. Each bind method checks the main thread, may
 * install a click listener, and adds a state listener to a per-view list; client callbacks then
 * fan out to every listener in every list. Seek-bar events go through a separate set of listeners
 * and are shifted by the offset of a shared OooO0OO_2 before any seek. Oooo00o must be called to
 * detach, forget the views and unregister from the manager.
 */
package com.google.android.gms.cast.framework.media.OooOO0;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.common.internal.o000oOoO;
import com.google.android.gms.internal.cast.l5;
import com.google.android.gms.internal.cast.o000;
import com.google.android.gms.internal.cast.o00000O;
import com.google.android.gms.internal.cast.o00000OO;
import com.google.android.gms.internal.cast.o0000O;
import com.google.android.gms.internal.cast.o0000O00;
import com.google.android.gms.internal.cast.o0000O0O;
import com.google.android.gms.internal.cast.o0000Ooo;
import com.google.android.gms.internal.cast.o0000oo;
import com.google.android.gms.internal.cast.o000O0;
import com.google.android.gms.internal.cast.o000O00;
import com.google.android.gms.internal.cast.o000O000;
import com.google.android.gms.internal.cast.o000O00O;
import com.google.android.gms.internal.cast.o000O0Oo;
import com.google.android.gms.internal.cast.o000O0o;
import com.google.android.gms.internal.cast.o000OO;
import com.google.android.gms.internal.cast.o000OO0O;
import com.google.android.gms.internal.cast.o000Oo0;
import com.google.android.gms.internal.cast.zzln;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Helper class that binds UI widgets, such as {@link ImageView}, {@link ProgressBar}, {@link
 * TextView}, etc, to the remote media client and caters UI updates.
 */
public class OooO0O0_2 implements com.google.android.gms.cast.framework.media.OooO.OooO0O0_2,
        com.google.android.gms.cast.framework.OooOOOO<com.google.android.gms.cast.framework.OooO0o> {
    /**
     * Shared with the seek-bar and skip-view listeners. Its OooO00o field holds the same client as
     * this controller while attached and is nulled on detach. Its OooO0o0() offset is added to
     * every seek-bar progress value before that value becomes a stream position.
     */
    @VisibleForTesting
    final OooO0OO_2 OooO0o;
    /**
     * Maps each bound view to the list of its state listeners. A view bound twice keeps both
     * listeners in one list, and listeners on different views are visited in HashMap order, which
     * is not fixed.
     */
    private final Map OooO0Oo;
    /**
     * Seek listeners added through Oooooo, which receive OooO0oO flags and user-driven positions;
     * because this is a HashSet, adding the same listener twice keeps one entry.
     */
    private final Set OooO0o0;
    private final Activity OooO0O0;
    /**
     * Null when the context lookup in the constructor returned null; in that case o00Oo0 drops
     * every bind call and no session callbacks are registered.
     */
    @Nullable private final com.google.android.gms.cast.framework.OooOOO OooO0OO;
    /**
     * Non-null exactly while attached: Ooooooo sets it, OoooooO clears it, and Oooo0O0 tests it.
     */
    @Nullable private com.google.android.gms.cast.framework.media.OooO remoteMediaClient;
    /**
     * Optional outside listener; each client callback is forwarded to it after the views have been
     * refreshed.
     */
    @Nullable private com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 OooO0oO;
    private static final com.google.android.gms.cast.internal.OooO0O0_2 OooO00o = new com.google.android.gms.cast.internal.OooO0O0_2("UIMediaController");

    public OooO0O0_2(@NonNull Activity activity) {
        this.OooO0o = OooO0OO_2.OooO0o();
        this.OooO0Oo = new HashMap();
        this.OooO0o0 = new HashSet();
        this.OooO0O0 = activity;
        // The context lookup may return null, and then the controller stays detached for its whole
        // lifetime.
        com.google.android.gms.cast.framework.OooO0O0_2 castContext = com.google.android.gms.cast.framework.OooO0O0_2.OooO0o(activity);
        l5.OooO0Oo(zzln.UI_MEDIA_CONTROLLER);
        this.OooO0OO = castContext != null ? castContext.OooO0OO() : null;
        if (this.OooO0OO != null) {
            // Registering before the attach attempt means later session events are received too,
            // while the immediate Ooooooo call covers a session that was already connected when
            // the controller was built.
            this.OooO0OO.OooO00o(this, com.google.android.gms.cast.framework.OooO0o.class);
            this.Ooooooo(this.OooO0OO.OooO0OO());
        }

    }

    /**
     * Detaches from the current client: clears the shared object's client, calls OooO0o() on every
     * view listener, then unregisters this object from the client. It does nothing when not
     * attached, so repeated end or failure callbacks have no further effect.
     */
    private final void OoooooO() {
        if (this.Oooo0O0()) {
            this.OooO0o.OooO00o = null;
            Iterator viewIterator = this.OooO0Oo.values().iterator();

            while(viewIterator.hasNext()) {
                List listenerList = (List)viewIterator.next();
                Iterator listenerIterator = listenerList.iterator();

                while(listenerIterator.hasNext()) {
                    OooO00o listener = (OooO00o)listenerIterator.next();
                    listener.OooO0o();
                }
            }

            o000oOoO.OooO(this.remoteMediaClient);
            this.remoteMediaClient.Oooo000(this);
            this.remoteMediaClient = null;
        }

    }

    /**
     * Attaches only when not already attached and the session reports OooO0OO() as true; the
     * session is then cast to OooO0o. If its OooOOo() returns null the field stays null and
     * nothing else happens. Otherwise this object registers on the client, the shared object gets
     * the client, each view listener receives the session, and all views are refreshed.
     */
    private final void Ooooooo(@Nullable com.google.android.gms.cast.framework.OooOOO0 session) {
        if (!this.Oooo0O0()) {
            if (session != null && session.OooO0OO()) {
                com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o)session;
                this.remoteMediaClient = castSession.OooOOo();
                com.google.android.gms.cast.framework.media.OooO client = this.remoteMediaClient;
                if (client != null) {
                    client.OooO0O0(this);
                    o000oOoO.OooO(this.OooO0o);
                    this.OooO0o.OooO00o = castSession.OooOOo();
                    Iterator viewIterator = this.OooO0Oo.values().iterator();

                    while(viewIterator.hasNext()) {
                        List listenerList = (List)viewIterator.next();
                        Iterator listenerIterator = listenerList.iterator();

                        while(listenerIterator.hasNext()) {
                            OooO00o listener = (OooO00o)listenerIterator.next();
                            listener.OooO0o0(castSession);
                        }
                    }

                    // The refresh runs only after every listener has received the session.
                    this.o00Ooo();
                }
            }

        }
    }

    /**
     * Passes true to every seek listener's OooO0oO even when not attached, then seeks only if
     * attached and the client's OooOOOO() holds. The target is progress plus the shared offset,
     * for example progress 5000 with offset 120000 seeks to 125000.
     */
    private final void o00O0O(int progress) {
        Iterator iterator = this.OooO0o0.iterator();

        while(iterator.hasNext()) {
            o000O0Oo listener = (o000O0Oo)iterator.next();
            listener.OooO0oO(true);
        }

        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            long streamPosition = (long)progress + this.OooO0o.OooO0o0();
            com.google.android.gms.cast.OooOO0O.OooO00o builder = new com.google.android.gms.cast.OooOO0O.OooO00o();
            builder.OooO0Oo(streamPosition);
            // The builder's OooO0OO flag is true only when the client's OooOOo0() is true and the
            // shared object's OooOOO accepts the computed position.
            boolean seekToInfinity = client.OooOOo0() && this.OooO0o.OooOOO(streamPosition);
            builder.OooO0OO(seekToInfinity);
            client.Oooo0OO(builder.OooO00o());
        }
    }

    /**
     * Common registration path for every bind method. With no manager the view is never stored.
     * Otherwise the listener is appended to the view's list, which is created on first use. If
     * already attached, the new listener receives the manager's current session at once and all
     * views are refreshed, so a view bound late gets the same treatment as one bound before
     * attachment.
     */
    private final void o00Oo0(View view, OooO00o listener) {
        if (this.OooO0OO == null) {
            return;
        }

        List listenerList = (List)this.OooO0Oo.get(view);
        if (listenerList == null) {
            listenerList = new ArrayList();
            this.OooO0Oo.put(view, listenerList);
        }

        listenerList.add(listener);
        if (this.Oooo0O0()) {
            listener.OooO0o0(o000oOoO.OooO(this.OooO0OO.OooO0OO()));
            this.o00Ooo();
        }

    }

    /**
     * General refresh: calls OooO0OO() on every listener of every view. It runs after attaching,
     * after a late bind, and in most client callbacks.
     */
    private final void o00Ooo() {
        Iterator viewIterator = this.OooO0Oo.values().iterator();

        while(viewIterator.hasNext()) {
            List listenerList = (List)viewIterator.next();
            Iterator listenerIterator = listenerList.iterator();

            while(listenerIterator.hasNext()) {
                OooO00o listener = (OooO00o)listenerIterator.next();
                listener.OooO0OO();
            }
        }

    }

    /**
     * Only user-driven changes are forwarded. Each seek listener gets progress plus the shared
     * offset, the same position o00O0O would seek to.
     */
    private final void o0OoOo0(int progress, boolean fromUser) {
        if (fromUser) {
            Iterator iterator = this.OooO0o0.iterator();

            while(iterator.hasNext()) {
                o000O0Oo listener = (o000O0Oo)iterator.next();
                listener.OooO0oo((long)progress + this.OooO0o.OooO0o0());
            }
        }

    }

    /**
     * Passes false to every seek listener's OooO0oO and, unlike o00O0O, issues no seek.
     */
    private final void ooOO() {
        Iterator iterator = this.OooO0o0.iterator();

        while(iterator.hasNext()) {
            o000O0Oo listener = (o000O0Oo)iterator.next();
            listener.OooO0oO(false);
        }

    }

    /**
     * Client callback that refreshes all views, then forwards the call to the outside listener if
     * one is set; OooO00o, OooO0O0, OooO0oO and OooOO0o below follow the same pattern.
     */
    @Override
    public void OooO() {
        this.o00Ooo();
        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooO();
        }

    }

    @Override
    public void OooO00o() {
        this.o00Ooo();
        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooO00o();
        }

    }

    @Override
    public void OooO0O0() {
        this.o00Ooo();
        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooO0O0();
        }

    }

    /**
     * Unlike the other client callbacks, this one calls OooO0Oo() on each listener instead of the
     * general OooO0OO() refresh, then forwards.
     */
    @Override
    public void OooO0OO() {
        Iterator viewIterator = this.OooO0Oo.values().iterator();

        while(viewIterator.hasNext()) {
            List listenerList = (List)viewIterator.next();
            Iterator listenerIterator = listenerList.iterator();

            while(listenerIterator.hasNext()) {
                OooO00o listener = (OooO00o)listenerIterator.next();
                listener.OooO0Oo();
            }
        }

        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooO0OO();
        }

    }

    @Override
    public void OooO0oO() {
        this.o00Ooo();
        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooO0oO();
        }

    }

    @Override
    public void OooOO0o() {
        this.o00Ooo();
        com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener = this.OooO0oO;
        if (listener != null) {
            listener.OooOO0o();
        }

    }

    /**
     * Binds an image listener with a default drawable resource and no fallback view or options;
     * OooooO0 instead passes 0 and a fallback view.
     */
    public void OooOOOo(@NonNull ImageView imageView, @NonNull ImageHints imageHints, @DrawableRes int defaultImageRes) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(imageView, new o0000oo(imageView, this.OooO0O0, imageHints, defaultImageRes, null, null));
    }

    /**
     * The click listener is set directly on the view, while only the state listener goes into the
     * view map. Oooo00o therefore clears the map but leaves the click listener on the view.
     */
    public void OooOOo(@NonNull ImageView imageView, @NonNull Drawable playImage, @NonNull Drawable pauseImage, @NonNull Drawable loadingImage, @Nullable View view, boolean showLoadingIndefinitely) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        l5.OooO0Oo(zzln.PAUSE_CONTROLLER);
        imageView.setOnClickListener(new OooO(this));
        this.o00Oo0(imageView, new o000O000(imageView, this.OooO0O0, playImage, pauseImage, loadingImage, view, showLoadingIndefinitely));
    }

    public void OooOOo0(@NonNull ImageView view) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooO0o(this));
        this.o00Oo0(view, new o000(view, this.OooO0O0));
    }

    /**
     * Delegates with a fixed interval of 1000 ms.
     */
    public void OooOOoo(@NonNull ProgressBar progressBar) {
        this.OooOo00(progressBar, 1000L);
    }

    public void OooOo(@NonNull TextView textView) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(textView, new o000O0(textView));
    }

    /**
     * Stores a callback object in the seek bar's OooOOOo field. The seek listener receives the
     * shared object whose offset o00O0O adds.
     */
    public void OooOo0(@NonNull CastSeekBar seekBar, long intervalMs) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        l5.OooO0Oo(zzln.SEEK_CONTROLLER);
        seekBar.OooOOOo = new OooOOOO(this);
        this.o00Oo0(seekBar, new o00000O(seekBar, intervalMs, this.OooO0o));
    }

    public void OooOo00(@NonNull ProgressBar progressBar, long intervalMs) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(progressBar, new o000O0o(progressBar, intervalMs));
    }

    /**
     * Wraps the single string in a one-element list and delegates.
     */
    public void OooOo0O(@NonNull TextView textView, @NonNull String text) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.OooOo0o(textView, Collections.singletonList(text));
    }

    public void OooOo0o(@NonNull TextView textView, @NonNull List<String> labels) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(textView, new o0000O(textView, labels));
    }

    /**
     * The listener gets the shared object, and the click listener carries durationMs for the
     * action it triggers.
     */
    public void OooOoO(@NonNull View view, long durationMs) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOOO0(this, durationMs));
        this.o00Oo0(view, new o0000Ooo(view, this.OooO0o));
    }

    public void OooOoO0(@NonNull View view) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOo(this));
        this.o00Oo0(view, new o00000OO(view, this.OooO0O0));
    }

    public void OooOoOO(@NonNull View view) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOo00(this));
        this.o00Oo0(view, new o0000O0O(view));
    }

    public void OooOoo(@NonNull View view, long durationMs) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOOO(this, durationMs));
        this.o00Oo0(view, new o000Oo0(view, this.OooO0o));
    }

    public void OooOoo0(@NonNull View destinationView) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(destinationView, new o000OO(destinationView));
    }

    public void OooOooO(@NonNull View view, int drawableRes) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOO0(this));
        this.o00Oo0(view, new o000O00(view, drawableRes));
    }

    public void OooOooo(@NonNull View view, int drawableRes) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        view.setOnClickListener(new OooOO0O(this));
        this.o00Oo0(view, new o000O00O(view, drawableRes));
    }

    /**
     * Moves back by durationMs from the client's OooO0oO() position when attached and OooOOOO()
     * holds. When o0OoOo0() is true, the target is floored at OooO0Oo() plus the offset: position
     * 30000, duration 10000, OooO0Oo() 5000 and offset 20000 give max(20000, 25000) = 25000.
     * Otherwise the difference is passed on unclamped.
     */
    protected void Oooo(@NonNull View view, long durationMs) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            if (client.o0OoOo0()) {
                long repositionedSeekPos = client.OooO0oO() - durationMs;
                client.Oooo0(Math.max(repositionedSeekPos, this.OooO0o.OooO0Oo() + this.OooO0o.OooO0o0()));
            } else {
                client.Oooo0(client.OooO0oO() - durationMs);
            }
        }

    }

    /**
     * Returns null whenever the controller is detached; every action method checks this first.
     */
    @Nullable
    public com.google.android.gms.cast.framework.media.OooO Oooo0() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        return this.remoteMediaClient;
    }

    /**
     * Public entry for caller-built listeners, which go through the same path as the built-in
     * ones.
     */
    public void Oooo000(@NonNull View view, @NonNull OooO00o listener) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(view, listener);
    }

    public void Oooo00O(@NonNull View view, int countdownText) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(view, new o000OO0O(view, countdownText));
    }

    /**
     * Teardown detaches first, so each listener gets OooO0o() while still in the map. It then
     * clears the map, unregisters from the manager if there is one, and drops the outside
     * listener.
     */
    public void Oooo00o() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.OoooooO();
        this.OooO0Oo.clear();
        com.google.android.gms.cast.framework.OooOOO manager = this.OooO0OO;
        if (manager != null) {
            manager.OooO0o0(this, com.google.android.gms.cast.framework.OooO0o.class);
        }

        this.OooO0oO = null;
    }

    /**
     * Tells the nullness checker that the client field is non-null whenever this returns true.
     */
    @EnsuresNonNullIf(
            expression = {"remoteMediaClient"},
            result = true
    )
    public boolean Oooo0O0() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        return this.remoteMediaClient != null;
    }

    /**
     * Shows the tracks dialog only when attached, when the client's OooOOOO() holds, and when the
     * activity is a FragmentActivity. Any fragment already under the same tag is removed in the
     * same transaction, so repeated clicks leave a single dialog.
     */
    protected void Oooo0OO(@NonNull View view) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            if (!(this.OooO0O0 instanceof FragmentActivity)) {
                return;
            }

            DialogFragment dialog = TracksChooserDialogFragment.OooO0o0();
            FragmentTransaction transaction = ((FragmentActivity)this.OooO0O0).getSupportFragmentManager().beginTransaction();
            Fragment previous = ((FragmentActivity)this.OooO0O0).getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
            if (previous != null) {
                transaction.remove(previous);
            }

            dialog.show(transaction, "TRACKS_CHOOSER_DIALOG_TAG");
        }

    }

    /**
     * Needs no attached client, but the context lookup must return non-null because its result is
     * used directly. If the options name a non-empty class, it starts that activity with an
     * explicit intent whose package comes from the application context.
     */
    protected void Oooo0o(@NonNull View view) {
        CastMediaOptions castOptions = com.google.android.gms.cast.framework.OooO0O0_2.OooO0o0(this.OooO0O0).OooO00o().OooOO0o();
        if (castOptions != null && !TextUtils.isEmpty(castOptions.OooOO0o())) {
            ComponentName targetActivity = new ComponentName(this.OooO0O0.getApplicationContext(), castOptions.OooOO0o());
            Intent intent = new Intent();
            intent.setComponent(targetActivity);
            this.OooO0O0.startActivity(intent);
        }

    }

    /**
     * Mirror of Oooo: moves forward by durationMs and, when o0OoOo0() is true, caps the target at
     * OooO0OO() plus the offset. For example, position 50000 plus 10000 is 60000, and with
     * OooO0OO() 30000 and offset 20000 the target becomes min(60000, 50000) = 50000.
     */
    protected void Oooo0o0(@NonNull View view, long durationMs) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            if (client.o0OoOo0()) {
                long repositionedSeekPos = client.OooO0oO() + durationMs;
                client.Oooo0(Math.min(repositionedSeekPos, this.OooO0o.OooO0OO() + this.OooO0o.OooO0o0()));
            } else {
                client.Oooo0(client.OooO0oO() + durationMs);
            }
        }

    }

    /**
     * Reads the session from the application context's manager rather than using the client, so it
     * acts whenever that session reports OooO0OO() as true, attached or not.
     */
    protected void Oooo0oO(@NonNull ImageView view) {
        com.google.android.gms.cast.framework.OooO0o session = com.google.android.gms.cast.framework.OooO0O0_2.OooO0o0(this.OooO0O0.getApplicationContext())
                .OooO0OO().OooO0OO();
        if (session != null) {
            if (!session.OooO0OO()) {
                return;
            }

            try {
                if (false) {
                    throw (IOException) null;
                }
                // Passes the negation of OooOOoo(), toggling that value; an IOException or
                // IllegalArgumentException is logged and not rethrown.
                session.OooOo0(!session.OooOOoo());
            } catch (IOException | IllegalArgumentException e) {
                OooO00o.OooO0OO("Unable to call CastSession.setMute(boolean).", e);
            }
        }

    }

    /**
     * Calls the client's Oooo() when attached and OooOOOO() holds; like the other actions, it
     * silently does nothing otherwise.
     */
    protected void Oooo0oo(@NonNull ImageView view) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            client.Oooo();
        }

    }

    /**
     * Session callback that attaches to the given session; the boolean is ignored, and Ooooooo
     * does nothing if already attached.
     */
    @Override
    public void OooOO0O(@NonNull com.google.android.gms.cast.framework.OooO0o session, boolean wasSuspended) {
        this.Ooooooo(session);
    }

    @Override
    public void OooOOOO(@NonNull com.google.android.gms.cast.framework.OooO0o castSession) {
        // No need to handle
    }

    /**
     * Session callback that detaches and ignores the error code, as do OooOOO0 and OooOO0 below.
     */
    @Override
    public void OooO0o(@NonNull com.google.android.gms.cast.framework.OooO0o castSession, int error) {
        this.OoooooO();
    }

    @Override
    public void OooOOO0(@NonNull com.google.android.gms.cast.framework.OooO0o castSession, int error) {
        this.OoooooO();
    }

    @Override
    public void OooO0o0(@NonNull com.google.android.gms.cast.framework.OooO0o castSession, @NonNull String sessionId) {
        // No need to handle
    }

    @Override
    public void OooO0oo(@NonNull com.google.android.gms.cast.framework.OooO0o castSession, @NonNull String sessionId) {
        // Attaches to the given session, ignoring the id.
        this.Ooooooo(castSession);
    }

    @Override
    public void OooOOO(@NonNull com.google.android.gms.cast.framework.OooO0o castSession) {
        // No need to handle
    }

    @Override
    public void OooO0Oo(@NonNull com.google.android.gms.cast.framework.OooO0o session, int error) {
        // No need to handle
    }

    /**
     * When attached and OooOOOO() holds, calls the client's OooOoo with null.
     */
    protected void OoooOoO(@NonNull View view) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            client.OooOoo(null);
        }

    }

    /**
     * When attached and OooOOOO() holds, calls the client's OooOooO with null.
     */
    protected void OoooOoo(@NonNull View view) {
        com.google.android.gms.cast.framework.media.OooO client = this.Oooo0();
        if (client != null) {
            if (!client.OooOOOO()) {
                return;
            }

            client.OooOooO(null);
        }

    }

    /**
     * Passing null turns forwarding off; Oooo00o also resets this field.
     */
    public void Ooooo00(@Nullable com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 listener) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.OooO0oO = listener;
    }

    /**
     * Exposes the same shared instance that the seek-bar and skip-view listeners hold.
     */
    public final OooO0OO_2 Ooooo0o() {
        return this.OooO0o;
    }

    /**
     * Passes 0 as the default resource and supplies a view and options instead.
     */
    public final void OooooO0(ImageView imageView, ImageHints imageHints, View noImageView, @Nullable o0000O00 artworkOptions) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        this.o00Oo0(imageView, new o0000oo(imageView, this.OooO0O0, imageHints, 0, noImageView, artworkOptions));
    }

    /**
     * Handles progress callbacks, of which only user-driven ones reach the seek listeners.
     */
    protected final void OooooOO(@NonNull CastSeekBar seekBar, int progress, boolean fromUser) {
        this.o0OoOo0(progress, fromUser);
    }

    protected final void OooooOo(@NonNull CastSeekBar seekBar) {
        this.ooOO();
    }

    /**
     * Adds a seek listener; adding the same one again has no effect because the set ignores
     * duplicates.
     */
    public final void Oooooo(o000O0Oo listener) {
        this.OooO0o0.add(listener);
    }

    /**
     * Reads the bar's progress at call time and hands it to o00O0O, which notifies the seek
     * listeners and then seeks.
     */
    protected final void Oooooo0(@NonNull CastSeekBar seekBar) {
        this.o00O0O(seekBar.getProgress());
    }

    @Override
    public void OooOO0(@NonNull com.google.android.gms.cast.framework.OooO0o session, int error) {
        this.OoooooO();
    }
}
