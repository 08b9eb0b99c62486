/*
 * Turns a Google Play services status code into help the user can act on: an error dialog whose
 * button starts the resolution intent, a spinner dialog while services update, or a system
 * notification carrying a pending intent. The static method OooOO0o hands out one shared instance,
 * and several overrides simply pass through to the parent class. Each dialog builder hands its
 * result to OooOOo, which shows it inside a dialog fragment. The notification path OooOOoo does
 * not notify for status 18. Instead it schedules an OooOO0o handler two minutes later, and that
 * handler can call back into OooOOO and so into OooOOoo again.
 */
package com.google.android.gms.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R$drawable;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.o000OO;
import com.google.android.gms.common.api.internal.zabx;
import com.google.android.gms.common.internal.DialogRedirect;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.o0OO00O;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.util.PlatformVersion;

public class OooO00o extends OooO0O0_2 {

    /**
     * Channel id that OooOOoo prefers on versions where it sets a channel. It is read under the
     * OooO0Oo lock. When it is null, the default availability channel is used instead.
     */
    @GuardedBy("mLock")
    private String OooO0o_3;

    private static final Object OooO0Oo = new Object();
    /**
     * The single instance returned by OooOO0o.
     */
    private static final OooO00o OooO0o0 = new OooO00o();
    public static final int OooO0OO = OooO0O0_2.OooO00o_4;

    @NonNull
    public static OooO00o OooOO0o() {
        return OooO0o0;
    }

    @Nullable
    public Dialog OooOO0(@NonNull Activity activity, int i, int i2, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        // Builds the error dialog for status i but does not show it. The button's listener is a
        // DialogRedirect wrapping the intent from OooO00o(activity, i, "d") and request code i2.
        // Status 0 yields null through OooOOOO.
        return OooOOOO(activity, i, DialogRedirect.OooO0O0(activity, OooO00o(activity, i, "d"), i2), onCancelListener);
    }

    @Nullable
    public PendingIntent OooOO0O(@NonNull Context context, @NonNull ConnectionResult connectionResult) {
        // A result whose OooOOoo() holds already carries its own pending intent, so that intent is
        // returned as is. Otherwise one is built from the result's error code with request code 0.
        if (connectionResult.OooOOoo()) {
            return connectionResult.OooOOOO();
        }
        return OooO0O0(context, connectionResult.OooOO0o(), 0);
    }

    @Override
    @NonNull
    public final String OooO0Oo(int i) {
        return super.OooO0Oo(i);
    }

    @Override
    public final boolean OooO(int i) {
        return super.OooO(i);
    }

    @Override
    public int OooO0o(@NonNull Context context) {
        return super.OooO0o(context);
    }

    @Override
    @Nullable
    public Intent OooO00o(@Nullable Context context, int i, @Nullable String str) {
        return super.OooO00o(context, i, str);
    }

    @Override
    @Nullable
    public PendingIntent OooO0O0(@NonNull Context context, int i, int i2) {
        return super.OooO0O0(context, i, i2);
    }

    @Override
    public int OooO0oO(@NonNull Context context, int i) {
        return super.OooO0oO(context, i);
    }

    @NonNull
    public final Dialog OooOOOo(@NonNull Activity activity, @NonNull DialogInterface.OnCancelListener onCancelListener) {
        // Builds an indeterminate large spinner with the message text for status 18 and shows it
        // at once under the tag GooglePlayServicesUpdatingDialog. It also returns the dialog so
        // the caller can dismiss it once updating ends.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        builder.setMessage(o0OO00O.OooO0Oo(activity, 18));
        builder.setPositiveButton("", (DialogInterface.OnClickListener) null);
        AlertDialog dialog = builder.create();
        OooOOo(activity, dialog, "GooglePlayServicesUpdatingDialog", onCancelListener);
        return dialog;
    }

    public void OooOOO(@NonNull Context context, int i) {
        // Notifies for status i with the pending intent from OooO0OO (request code 0, tag "n"). A
        // null or missing pending intent makes OooOOoo post nothing.
        OooOOoo(context, i, null, OooO0OO(context, i, 0, "n"));
    }

    /**
     * Returns false and shows nothing when OooOO0 gives no dialog, for example for status 0.
     * Otherwise it shows the dialog under the tag GooglePlayServicesErrorDialog and returns true.
     */
    public boolean OooOOO0(@NonNull Activity activity, int i, int i2, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        Dialog errorDialog = OooOO0(activity, i, i2, onCancelListener);
        if (errorDialog == null) {
            return false;
        }
        OooOOo(activity, errorDialog, "GooglePlayServicesErrorDialog", onCancelListener);
        return true;
    }

    @Nullable
    final Dialog OooOOOO(@NonNull Context context, int i, DialogRedirect dialogRedirect, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        if (i == 0) {
            return null;
        }
        // Uses the two-argument builder only when the theme's alertDialogTheme resolves to a
        // resource named Theme.Dialog.Alert. Any other theme gets the plain builder.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        AlertDialog.Builder builder = "Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(typedValue.resourceId)) ? new AlertDialog.Builder(context, 5) : null;
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(o0OO00O.OooO0Oo(context, i));
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        // The button, the title and the cancel listener are each added only when present. A status
        // with no button text therefore gives a dialog without a button.
        String buttonText = o0OO00O.OooO0OO(context, i);
        if (buttonText != null) {
            builder.setPositiveButton(buttonText, dialogRedirect);
        }
        String title = o0OO00O.OooO0oO(context, i);
        if (title != null) {
            builder.setTitle(title);
        }
        String.format("Creating dialog for Google Play services availability issue. ConnectionResult=%s", Integer.valueOf(i));
        new IllegalArgumentException();
        return builder.create();
    }

    @Nullable
    public final zabx OooOOo0(Context context, o000OO installListener) {
        // The receiver is registered before the package check, so an install that lands between
        // the two steps still reaches the listener. If OooO0oo accepts the services package, the
        // still-registered receiver is returned. Otherwise the listener's OooO00o runs at once,
        // OooO0O0 is called on the receiver, and the result is null.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        zabx installReceiver = new zabx(installListener);
        context.registerReceiver(installReceiver, intentFilter);
        installReceiver.OooO00o(context);
        if (OooO0oo(context, "com.google.android.gms")) {
            return installReceiver;
        }
        installListener.OooO00o();
        installReceiver.OooO0O0();
        return null;
    }

    @TargetApi(20)
    final void OooOOoo(Context context, int i, @Nullable String str, @Nullable PendingIntent pendingIntent) {
        int i2;
        String.format("GMS core API Availability. ConnectionResult=%s, tag=%s", Integer.valueOf(i), null);
        new IllegalArgumentException();
        // 18: services are updating, so check again later instead of notifying now
        if (i == 18) {
            OooOo00(context);
            return;
        }
        // A notification needs something to open, so a null pending intent ends the method without
        // posting.
        if (pendingIntent == null) {
            return;
        }
        String title = o0OO00O.OooO0o(context, i);
        String text = o0OO00O.OooO0o0(context, i);
        Resources resources = context.getResources();
        NotificationManager notificationManager = (NotificationManager) Preconditions.OooO(context.getSystemService("notification"));
        NotificationCompat.Builder localOnly = new NotificationCompat.Builder(context).setLocalOnly(true);
        localOnly.setAutoCancel(true).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // When DeviceProperties.OooO0OO holds, the notification uses the app icon and priority 2.
        // DeviceProperties.OooO0Oo then picks between an open-on-phone action button and a plain
        // tap target. Other devices get the warning icon, ticker text, a timestamp and body text.
        if (DeviceProperties.OooO0OO(context)) {
            Preconditions.OooOO0O(PlatformVersion.OooO0Oo());
            localOnly.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
            if (DeviceProperties.OooO0Oo(context)) {
                localOnly.addAction(R$drawable.common_full_open_on_phone, resources.getString(com.google.android.gms.base.R$string.common_open_on_phone), pendingIntent);
            } else {
                localOnly.setContentIntent(pendingIntent);
            }
        } else {
            localOnly.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(com.google.android.gms.base.R$string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setContentText(text);
        }
        // On versions where a channel is set, the instance's own id wins. Failing that, the
        // default channel is created if it is absent, or registered again if its localized name no
        // longer matches the text from o0OO00O.OooO0O0.
        if (PlatformVersion.OooO0oo()) {
            Preconditions.OooOO0O(PlatformVersion.OooO0oo());
            synchronized (OooO0Oo) {
                str = this.OooO0o_3;
            }
            if (str == null) {
                str = "com.google.android.gms.availability";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
                String channelName = o0OO00O.OooO0O0(context);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel("com.google.android.gms.availability", channelName, 4);
                    notificationManager.createNotificationChannel(notificationChannel);
                } else {
                    if (!channelName.contentEquals(notificationChannel.getName())) {
                        notificationChannel.setName(channelName);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
            }
            localOnly.setChannelId(str);
        }
        Notification notification = localOnly.build();
        // codes 1-3 share one notification id and clear the sent flag
        if (i == 1 || i == 2 || i == 3) {
            OooO0o.OooO0O0.set(false);
            // Codes 1 to 3 post under id 10436 and every other code under 39789. A later post with
            // the same id replaces the notification already showing rather than adding another
            // one.
            i2 = 10436;
        } else {
            i2 = 39789;
        }
        notificationManager.notify(i2, notification);
    }

    public final boolean OooOo0(@NonNull Activity activity, @NonNull com.google.android.gms.common.api.internal.OooOOO lifecycleHost, int i, int i2, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        // Same as OooOOO0, except the redirect is built from lifecycleHost with request code 2.
        Dialog errorDialog = OooOOOO(activity, i, DialogRedirect.OooO0OO(lifecycleHost, OooO00o(activity, i, "d"), 2), onCancelListener);
        if (errorDialog == null) {
            return false;
        }
        OooOOo(activity, errorDialog, "GooglePlayServicesErrorDialog", onCancelListener);
        return true;
    }

    final void OooOo00(Context context) {
        // Sends message 1 to a new OooOO0o handler 120000 ms (two minutes) ahead. That handler
        // rechecks availability and notifies only if OooO accepts the new status.
        new OooOO0o(this, context).sendEmptyMessageDelayed(1, 120000L);
    }

    public final boolean OooOo0O(@NonNull Context context, @NonNull ConnectionResult connectionResult, int i) {
        PendingIntent resolutionPendingIntent;
        // Gives false without notifying when OooOO0O.OooO00o.OooO00o(context) holds or OooOO0O
        // finds no resolution intent. Otherwise it wraps the resolution in a GoogleApiActivity
        // intent carrying request code i and posts that intent for the result's error code.
        if (com.google.android.gms.common.OooOO0O.OooO00o.OooO00o(context) || (resolutionPendingIntent = OooOO0O(context, connectionResult)) == null) {
            return false;
        }
        OooOOoo(context, connectionResult.OooOO0o(), null, com.google.android.gms.internal.base.OooO.OooO00o(context, 0, GoogleApiActivity.OooO00o(context, resolutionPendingIntent, i, true), com.google.android.gms.internal.base.OooO.OooO00o | 0x8000000));
        return true;
    }

    /**
     * A FragmentActivity shows the dialog through SupportErrorDialogFragment. Any other activity,
     * or one whose support classes fail to load, falls back to the framework ErrorDialogFragment.
     * Both paths use the same tag.
     */
    final void OooOOo(Activity activity, Dialog dialog, String str, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        try {
            if (activity instanceof FragmentActivity) {
                FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                SupportErrorDialogFragment.OooO0o0(dialog, onCancelListener).show(supportFragmentManager, str);
                return;
            }
        } catch (NoClassDefFoundError e) {
            // support library missing: use the framework fragment manager below
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        ErrorDialogFragment.OooO00o(dialog, onCancelListener).show(fragmentManager, str);
    }
}
