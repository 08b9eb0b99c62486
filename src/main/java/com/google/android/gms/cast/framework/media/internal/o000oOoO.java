/*
 * Builds, posts and hides the ongoing media notification for a cast session. The constructor reads
 * every setting from the shared CastContext, and on first use creates the notification channel
 * that the builder later names. updateNotificationState turns the device, media client and session
 * into an Oooo000 display state, and republishes only when that state differs or an update is
 * forced. It then asks imageLoader for artwork through an OooOo callback.
 * cacheAndPublishNotification rebuilds the action list on each call, reusing predefined actions
 * that findActionByName keeps in fields, and posts under one fixed tag and id that
 * hideNotification cancels.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.R$string;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.OooO0o;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.o000OO;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.OooOOO;
import com.google.android.gms.internal.cast.l5;
import com.google.android.gms.internal.cast.oo0o0O0;
import com.google.android.gms.internal.cast.zzln;

import java.util.ArrayList;
import java.util.List;

final class o000oOoO {
    private static final com.google.android.gms.cast.internal.OooO0O0_2 logger =
            new com.google.android.gms.cast.internal.OooO0O0_2("MediaNotificationProxy");
    /**
     * Positions in actions that MediaStyle shows in compact view. This is replaced on each publish
     * and stays null when the actions provider returns no indices.
     */
    @Nullable
    private int[] compactViewActionIndices;
    /**
     * Last published display state. It stays null until updateNotificationState gets complete
     * input, and publishing does nothing while it is null; findActionByName dereferences it for
     * the skip and toggle cases.
     */
    private Oooo000 displayState;
    /**
     * Holder of the current artwork. Its OooO0O0 bitmap becomes the large icon, and a null holder
     * means no large icon.
     */
    private Oooo0 artwork;
    @Nullable
    private NotificationCompat.Action defaultPlayPauseAction;
    private Notification notification;
    @Nullable
    private NotificationCompat.Action playPauseAction;
    @Nullable
    private NotificationCompat.Action disconnectAction;
    @Nullable
    private NotificationCompat.Action skipPrevAction;
    @Nullable
    private NotificationCompat.Action skipNextAction;
    @Nullable
    private NotificationCompat.Action forwardAction;
    @Nullable
    private NotificationCompat.Action rewindAction;
    @Nullable
    private NotificationCompat.Action stopCastingAction;
    /**
     * Actions added to the notification, in order. The compact view indices point into this list,
     * and it is rebuilt from scratch on each publish.
     */
    private List actions = new ArrayList();
    private final Context context;
    @Nullable
    private final NotificationManager notificationManager;
    @Nullable
    private final CastContext castContext;
    private final NotificationOptions notificationOptions;
    @Nullable
    private final ImagePicker imageProvider;
    private final Resources resources;
    private final ComponentName receiverComponent;
    @Nullable
    private final ComponentName activityComponent;
    private final long skipStepMs;
    private final ImageHints imageHints;
    private final OooO0O0_2 imageLoader;

    /**
     * Fails through Preconditions.checkNotNull when there is no shared CastContext or when its
     * cast options, media options or notification options are missing, so it must only be created
     * where all of these exist.
     */
    o000oOoO(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
        this.castContext = Preconditions.checkNotNull(CastContext.getSharedInstance());
        CastMediaOptions mediaOptions = Preconditions.checkNotNull(
                Preconditions.checkNotNull(this.castContext.getCastOptions()).getCastMediaOptions()
        );

        this.notificationOptions = Preconditions.checkNotNull(mediaOptions.getNotificationOptions());
        this.imageProvider = mediaOptions.getImagePicker();
        this.resources = context.getResources();
        // Every action intent is made explicit by targeting this component, whose class name comes
        // from mediaOptions.OooOOOO().
        this.receiverComponent = new ComponentName(
                context.getApplicationContext(),
                mediaOptions.OooOOOO()
        );
        // The activity is set only when OoooO() is non-empty; otherwise it is null and the
        // notification gets no content intent.
        if (!TextUtils.isEmpty(this.notificationOptions.OoooO())) {
            this.activityComponent = new ComponentName(
                    context.getApplicationContext(),
                    this.notificationOptions.OoooO()
            );
        } else {
            this.activityComponent = null;
        }
        this.skipStepMs = this.notificationOptions.Oooo();
        // The icon size comes from a dimension resource. The resulting square ImageHints are
        // passed both to the image picker and to the image loader.
        int iconSize = this.resources.getDimensionPixelSize(this.notificationOptions.OooooOo());
        this.imageHints = new ImageHints(1, iconSize, iconSize);
        this.imageLoader = new OooO0O0_2(context.getApplicationContext(), this.imageHints);

        // The channel id must match the one passed to NotificationCompat.Builder when publishing.
        // The channel is created with low importance and no badge, and only when OooOOO.OooO0oo()
        // is true and a manager exists.
        if (OooOOO.OooO0oo() && this.notificationManager != null) {
            String channelName = Preconditions.checkNotNull(context)
                    .getResources()
                    .getString(R$string.media_notification_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    "cast_media_notification",
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationChannel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        l5.OooO0Oo(zzln.CAF_MEDIA_NOTIFICATION_PROXY);
    }

    @Nullable
    private final NotificationCompat.Action findActionByName(String str) {
        NotificationCompat.Action action;
        PendingIntent pendingIntent = null;
        switch (str) {
            case "com.google.android.gms.cast.framework.action.REWIND":
                // The skip step is final, so the extra written when the action is first built
                // stays valid for every later call. The icon and title resources are chosen from
                // the step by o0OOO0o helpers.
                long rewindStepMs = this.skipStepMs;
                if (this.rewindAction == null) {
                    Intent rewindIntent = new Intent("com.google.android.gms.cast.framework.action.REWIND");
                    rewindIntent.setComponent(this.receiverComponent);
                    rewindIntent.putExtra("googlecast-extra_skip_step_ms", rewindStepMs);
                    // Every broadcast here uses request code 0. The platform tells these
                    // PendingIntents apart by action and component, not by extras.
                    PendingIntent rewindBroadcast = PendingIntent.getBroadcast(this.context, 0, rewindIntent, oo0o0O0.OooO00o | 134217728);
                    int rewindIcon = o0OOO0o.OooO0OO(this.notificationOptions, rewindStepMs);
                    int rewindTitle = o0OOO0o.OooO0Oo(this.notificationOptions, rewindStepMs);
                    this.rewindAction = new NotificationCompat.Action.Builder(
                            rewindIcon,
                            this.resources.getString(rewindTitle),
                            rewindBroadcast
                    ).build();
                }
                return this.rewindAction;
            case "com.google.android.gms.cast.framework.action.FORWARD":
                long forwardStepMs = this.skipStepMs;
                if (this.forwardAction == null) {
                    Intent forwardIntent = new Intent("com.google.android.gms.cast.framework.action.FORWARD");
                    forwardIntent.setComponent(this.receiverComponent);
                    forwardIntent.putExtra("googlecast-extra_skip_step_ms", forwardStepMs);
                    PendingIntent forwardBroadcast = PendingIntent.getBroadcast(this.context, 0, forwardIntent, oo0o0O0.OooO00o | 134217728);
                    int forwardIcon = o0OOO0o.OooO00o(this.notificationOptions, forwardStepMs);
                    int forwardTitle = o0OOO0o.OooO0O0(this.notificationOptions, forwardStepMs);
                    this.forwardAction = new NotificationCompat.Action.Builder(
                            forwardIcon,
                            this.resources.getString(forwardTitle),
                            forwardBroadcast
                    ).build();
                }
                return this.forwardAction;
            case "com.google.android.gms.cast.framework.action.SKIP_PREV":
                boolean hasPrevious = this.displayState.OooO0oO;
                // The cached action is rebuilt whenever the presence of its intent disagrees with
                // the flag. For example, a cached action with a null intent is rebuilt with a
                // broadcast once the flag turns true. When the flag is false, the action is built
                // with a null intent.
                if (this.skipPrevAction == null || hasPrevious != (this.skipPrevAction.getActionIntent() != null)) {
                    if (hasPrevious) {
                        Intent skipPrevIntent = new Intent("com.google.android.gms.cast.framework.action.SKIP_PREV");
                        skipPrevIntent.setComponent(this.receiverComponent);
                        pendingIntent = PendingIntent.getBroadcast(this.context, 0, skipPrevIntent, oo0o0O0.OooO00o);
                    }
                    this.skipPrevAction = new NotificationCompat.Action.Builder(
                            this.notificationOptions.Oooo0OO(),
                            this.resources.getString(this.notificationOptions.o00o0O()),
                            pendingIntent
                    ).build();
                }
                return this.skipPrevAction;
            case "com.google.android.gms.cast.framework.action.SKIP_NEXT":
                boolean hasNext = this.displayState.OooO0o;
                // This follows the same rule as SKIP_PREV, driven by displayState.OooO0o: the
                // action is rebuilt when the flag and the presence of an intent disagree.
                if (this.skipNextAction == null || hasNext != (this.skipNextAction.getActionIntent() != null)) {
                    if (hasNext) {
                        Intent skipNextIntent = new Intent("com.google.android.gms.cast.framework.action.SKIP_NEXT");
                        skipNextIntent.setComponent(this.receiverComponent);
                        pendingIntent = PendingIntent.getBroadcast(this.context, 0, skipNextIntent, oo0o0O0.OooO00o);
                    }
                    this.skipNextAction = new NotificationCompat.Action.Builder(
                            this.notificationOptions.Oooo0O0(),
                            this.resources.getString(this.notificationOptions.o00Ooo()),
                            pendingIntent
                    ).build();
                }
                return this.skipNextAction;
            case "com.google.android.gms.cast.framework.action.DISCONNECT":
                if (this.disconnectAction == null) {
                    Intent disconnectIntent = new Intent("com.google.android.gms.cast.framework.action.DISCONNECT");
                    disconnectIntent.setComponent(this.receiverComponent);
                    PendingIntent disconnectBroadcast = PendingIntent.getBroadcast(this.context, 0, disconnectIntent, oo0o0O0.OooO00o);
                    // Disconnect and stop casting share the icon OooOOoo() and the title resource
                    // OoooOo0(); here an empty string is passed as the format argument.
                    this.disconnectAction = new NotificationCompat.Action.Builder(
                            this.notificationOptions.OooOOoo(),
                            this.resources.getString(this.notificationOptions.OoooOo0(), ""),
                            disconnectBroadcast
                    ).build();
                }
                return this.disconnectAction;
            case "com.google.android.gms.cast.framework.action.STOP_CASTING":
                if (this.stopCastingAction == null) {
                    Intent stopCastingIntent = new Intent("com.google.android.gms.cast.framework.action.STOP_CASTING");
                    stopCastingIntent.setComponent(this.receiverComponent);
                    PendingIntent stopCastingBroadcast = PendingIntent.getBroadcast(this.context, 0, stopCastingIntent, oo0o0O0.OooO00o);
                    this.stopCastingAction = new NotificationCompat.Action.Builder(
                            this.notificationOptions.OooOOoo(),
                            this.resources.getString(this.notificationOptions.OoooOo0()),
                            stopCastingBroadcast
                    ).build();
                }
                return this.stopCastingAction;
            case "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK":
                int streamType = this.displayState.OooO0OO;
                // The stream type read on the first build fixes the icon and title of
                // playPauseAction: value 2 selects OoooO0()/OoooO0O(), and any other value selects
                // OooOoO()/Oooooo0(). Later calls return the cached action unchanged.
                if (this.displayState.OooO0O0) {
                    if (this.playPauseAction == null) {
                        boolean isLive = streamType == 2;
                        int iconId = isLive ? this.notificationOptions.OoooO0() : this.notificationOptions.OooOoO();
                        int titleId = isLive ? this.notificationOptions.OoooO0O() : this.notificationOptions.Oooooo0();
                        Intent pauseIntent = new Intent("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
                        pauseIntent.setComponent(this.receiverComponent);
                        this.playPauseAction = new NotificationCompat.Action.Builder(
                                iconId,
                                this.resources.getString(titleId),
                                PendingIntent.getBroadcast(this.context, 0, pauseIntent, oo0o0O0.OooO00o)
                        ).build();
                    }
                    action = this.playPauseAction;
                } else {
                    if (this.defaultPlayPauseAction == null) {
                        Intent playIntent = new Intent("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
                        playIntent.setComponent(this.receiverComponent);
                        this.defaultPlayPauseAction = new NotificationCompat.Action.Builder(
                                this.notificationOptions.OooOoOO(),
                                this.resources.getString(this.notificationOptions.o0OoOo0()),
                                PendingIntent.getBroadcast(this.context, 0, playIntent, oo0o0O0.OooO00o)
                        ).build();
                    }
                    action = this.defaultPlayPauseAction;
                }
                return action;
            default:
                logger.OooO0OO("Action: %s is not a pre-defined action.", str);
                return null;
        }
    }

    /**
     * Accepts the options when there is no actions provider, because the configured action names
     * are used instead. With a provider, it needs 1 to 5 actions and a non-empty set of compact
     * indices that all lie in [0, size). For example, 3 actions with indices {0, 2} pass, while
     * {0, 3} fail because 3 >= 3.
     */
    static boolean validateOptions(CastOptions castOptions) {
        CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();
        if (mediaOptions == null) {
            return false;
        }
        NotificationOptions notificationOptions = mediaOptions.getNotificationOptions();
        if (notificationOptions == null) {
            return false;
        }
        o000OO actionsProvider = notificationOptions.o00ooo();
        if (actionsProvider == null) {
            return true;
        }
        List actions = o0OOO0o.OooO0o(actionsProvider);
        int[] compactViewActionIndices = o0OOO0o.OooO0oO(actionsProvider);
        int size = actions == null ? 0 : actions.size();
        if (actions == null || actions.isEmpty()) {
            logger.OooO0OO(OooO0o.class.getSimpleName() + " doesn't provide any action.", new Object[0]);
            return false;
        }
        if (actions.size() > 5) {
            logger.OooO0OO(OooO0o.class.getSimpleName() + " provides more than 5 actions.", new Object[0]);
            return false;
        }
        if (compactViewActionIndices == null || compactViewActionIndices.length == 0) {
            logger.OooO0OO(OooO0o.class.getSimpleName() + " doesn't provide any actions for compact view.", new Object[0]);
            return false;
        }
        for (int index : compactViewActionIndices) {
            if (index < 0 || index >= size) {
                logger.OooO0OO(OooO0o.class.getSimpleName() + "provides a compact view action whose index is out of bounds.", new Object[0]);
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when there is no manager or no display state. Otherwise it builds the whole
     * notification from scratch, including the actions and compact indices, and posts it.
     */
    private final void cacheAndPublishNotification() {
        PendingIntent intent;
        if (this.notificationManager == null || this.displayState == null) {
            return;
        }
        Bitmap bitmap = this.artwork == null ? null : this.artwork.OooO0O0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "cast_media_notification")
                .setLargeIcon(bitmap)
                .setSmallIcon(this.notificationOptions.OoooO00())
                .setContentTitle(this.displayState.OooO0Oo)
                .setContentText(this.resources.getString(this.notificationOptions.OooOOO0(), this.displayState.OooO0o0))
                .setOngoing(true)
                .setShowWhen(false)
                .setVisibility(1);
        // The content intent opens the configured activity on top of its parent stack through
        // TaskStackBuilder, using request code 1. The flattened component name is set as the
        // intent action, and the component is also added as the targetActivity extra.
        if (this.activityComponent == null) {
            intent = null;
        } else {
            Intent targetIntent = new Intent();
            targetIntent.putExtra("targetActivity", this.activityComponent);
            targetIntent.setAction(this.activityComponent.flattenToString());
            targetIntent.setComponent(this.activityComponent);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
            stackBuilder.addNextIntentWithParentStack(targetIntent);
            intent = stackBuilder.getPendingIntent(1, oo0o0O0.OooO00o | 134217728);
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        o000OO actionsProvider = this.notificationOptions.o00ooo();
        if (actionsProvider != null) {
            logger.OooO00o("actionsProvider != null");
            int[] indices = null;
            // The indices are cloned, so the stored array does not share storage with the array
            // the provider returned.
            int[] compactViewActionIndices = o0OOO0o.OooO0oO(actionsProvider);
            if (compactViewActionIndices != null) {
                indices = (int[]) compactViewActionIndices.clone();
            }
            this.compactViewActionIndices = indices;
            List<NotificationAction> actions = o0OOO0o.OooO0o(actionsProvider);

            this.actions = new ArrayList();
            if (actions != null) {
                for (NotificationAction notificationAction : actions) {
                    String action = notificationAction.OooOO0o();
                    NotificationCompat.Action compatAction = null;
                    // The seven predefined names go through findActionByName and its cache. Any
                    // other action string becomes a new broadcast of that string to the receiver,
                    // using the provider's icon and title.
                    if (action.equals("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK") || action.equals("com.google.android.gms.cast.framework.action.SKIP_NEXT") || action.equals("com.google.android.gms.cast.framework.action.SKIP_PREV") || action.equals("com.google.android.gms.cast.framework.action.FORWARD") || action.equals("com.google.android.gms.cast.framework.action.REWIND") || action.equals("com.google.android.gms.cast.framework.action.STOP_CASTING") || action.equals("com.google.android.gms.cast.framework.action.DISCONNECT")) {
                        compatAction = findActionByName(notificationAction.OooOO0o());
                    } else {
                        Intent customIntent = new Intent(notificationAction.OooOO0o());
                        customIntent.setComponent(this.receiverComponent);
                        compatAction = new NotificationCompat.Action.Builder(
                                notificationAction.OooOOOO(),
                                notificationAction.OooOOO0(),
                                PendingIntent.getBroadcast(this.context, 0, customIntent, oo0o0O0.OooO00o)
                        ).build();
                    }
                    if (compatAction != null) {
                        this.actions.add(compatAction);
                    }
                }
            }
        } else {
            // Without a provider, the configured names are looked up one by one, and any name
            // findActionByName does not know is left out. The compact indices are cloned from the
            // configured options.
            logger.OooO00o("actionsProvider == null");
            this.actions = new ArrayList();
            for (String actionName : this.notificationOptions.getActions()) {
                NotificationCompat.Action predefinedAction = findActionByName(actionName);
                if (predefinedAction != null) {
                    this.actions.add(predefinedAction);
                }
            }
            this.compactViewActionIndices = (int[]) this.notificationOptions.getCompactViewActionIndices().clone();
        }
        // Actions are added in list order, which is the order the compact view indices refer to.
        for (NotificationCompat.Action compatAction : (List<NotificationCompat.Action>) this.actions) {
            builder.addAction(compatAction);
        }
        // MediaStyle is applied only on SDK 21 and above, with the compact indices and session
        // token set only when they are non-null.
        if (Build.VERSION.SDK_INT >= 21) {
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            if (this.compactViewActionIndices != null) {
                mediaStyle.setShowActionsInCompactView(this.compactViewActionIndices);
            }
            MediaSessionCompat.Token token = this.displayState.OooO00o;
            if (token != null) {
                mediaStyle.setMediaSession(token);
            }
            builder.setStyle(mediaStyle);
        }
        this.notification = builder.build();
        // This tag and id match the cancel in hideNotification, and each publish replaces the
        // previous notification with the same tag and id.
        this.notificationManager.notify("castMediaNotification", 1, this.notification);
    }

    /**
     * Only stores the holder; the notification shows the new artwork only after a later publish,
     * for example through refreshNotification.
     */
    static void setArtwork(o000oOoO proxy, Oooo0 holder) {
        proxy.artwork = holder;
    }

    static void refreshNotification(o000oOoO proxy) {
        proxy.cacheAndPublishNotification();
    }

    /**
     * Calls imageLoader.OooO00o() first, then cancels the notification under the tag and id used
     * for publishing.
     */
    final void hideNotification() {
        this.imageLoader.OooO00o();
        if (this.notificationManager != null) {
            this.notificationManager.cancel("castMediaNotification", 1);
        }
    }

    /**
     * Returns without touching state when the device, client or session is null, or when the
     * client has no media info or metadata. Otherwise it derives the queue flags, republishes if
     * needed, and then requests artwork.
     */
    final void updateNotificationState(
            @Nullable CastDevice castDevice,
            @Nullable RemoteMediaClient remoteMediaClient,
            @Nullable MediaSessionCompat mediaSession,
            boolean forceUpdate
    ) {
        boolean hasPrevious;
        boolean hasNext;
        if (castDevice == null || remoteMediaClient == null || mediaSession == null) {
            return;
        }
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        MediaMetadata metadata = mediaInfo.getMetadata();
        if (metadata == null) {
            return;
        }
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        // With no media status, both queue flags are false.
        if (mediaStatus == null) {
            hasNext = false;
            hasPrevious = false;
        } else {
            int playerState = mediaStatus.OoooO0O();
            // For player state values 1, 2 and 3, both flags are set true without consulting the
            // queue.
            if (playerState == 1 || playerState == 2 || playerState == 3) {
                hasNext = true;
                hasPrevious = true;
            } else {
                Integer queueIndex = mediaStatus.OooOo(mediaStatus.OooOOoo());

                // For example, index 0 with OoooO0() returning 3 gives hasPrevious false and
                // hasNext true, because 0 < 2. A null index clears both flags.
                if (queueIndex != null) {
                    hasPrevious = queueIndex.intValue() > 0;
                    hasNext = queueIndex.intValue() < mediaStatus.OoooO0() - 1;
                } else {
                    hasNext = false;
                    hasPrevious = false;
                }
            }
        }
        // isPlaying is true only when OooOOO0() returns 2. The title comes from the metadata TITLE
        // key.
        boolean isPlaying = remoteMediaClient.OooOOO0() == 2;
        Oooo000 displayState = new Oooo000(isPlaying, mediaInfo.Oooo0O0(), metadata.OooOo0o("com.google.android.gms.cast.metadata.TITLE"), castDevice.OooOOOO(), mediaSession.getSessionToken(), hasNext, hasPrevious);
        // Republishes when forced, on the first call, or when any of the six compared fields
        // differ; the two text fields are compared with OooOO0O. The session token is not
        // compared, so a new token alone triggers no republish unless forceUpdate is set.
        if (forceUpdate || this.displayState == null || displayState.OooO0O0 != this.displayState.OooO0O0 || displayState.OooO0OO != this.displayState.OooO0OO || !com.google.android.gms.cast.internal.OooO00o.OooOO0O(displayState.OooO0Oo, this.displayState.OooO0Oo) || !com.google.android.gms.cast.internal.OooO00o.OooOO0O(displayState.OooO0o0, this.displayState.OooO0o0) || displayState.OooO0o != this.displayState.OooO0o || displayState.OooO0oO != this.displayState.OooO0oO) {
            this.displayState = displayState;
            cacheAndPublishNotification();
        }
        // The image picker chooses the image when one is configured. Otherwise the first metadata
        // image is used when OooOoO() is true, and the image is null in all other cases.
        WebImage webImage = null;
        if (this.imageProvider != null) {
            webImage = this.imageProvider.onPickImage(metadata, this.imageHints);
        } else if (metadata.OooOoO()) {
            webImage = (WebImage) metadata.OooOOoo().get(0);
        }
        Oooo0 bitmapHolder = new Oooo0(webImage);
        // A load starts only when there is no artwork yet or the chosen image differs from the
        // current one. The OooOo callback, bound to this proxy and the new holder, is registered
        // before OooO0Oo is called with the image.
        if (this.artwork == null || !com.google.android.gms.cast.internal.OooO00o.OooOO0O(bitmapHolder.OooO00o, this.artwork.OooO00o)) {
            this.imageLoader.OooO0OO(new OooOo(this, bitmapHolder));
            this.imageLoader.OooO0Oo(bitmapHolder.OooO00o);
        }
    }
}
