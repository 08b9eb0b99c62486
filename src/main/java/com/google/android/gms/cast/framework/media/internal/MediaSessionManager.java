/*
 * Keeps a MediaSessionCompat, a media notification and a ReconnectionService in step with a
 * RemoteMediaClient while a Cast device is in use. attachMediaSession registers a listener on the
 * client, may take audio focus, creates the session and then calls updateNotification;
 * detachMediaSession undoes those steps and clears the shared fields. updateNotification is the
 * central refresh: it picks the media to show, rebuilds playback state, actions and metadata
 * through updateMediaSession, then shows or stops the notification and starts or stops the
 * reconnection service. Artwork is requested from two image loaders whose callbacks hand bitmaps
 * back through applyMetadataBitmap. The attached flag keeps attach and detach from running twice
 * in a row.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.PlaybackStateCompat.CustomAction;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.o000OO;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.o00O0OO;
import com.google.android.gms.internal.cast.o0OO00O;
import com.google.android.gms.internal.cast.oo0o0O0;

import java.util.List;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Handles MediaSession, UI/notification and reconnection for media playback. */
public final class MediaSessionManager {
  /**
   * Zero serves several roles: the detach reason that also stops the reconnection service, the
   * empty playback state, the broadcast request code and the image type for the display icon
   * (album art uses 3).
   */
  public static final int NONE = 0;
  private static final com.google.android.gms.cast.internal.OooO0O0_2 LOG =
    new com.google.android.gms.cast.internal.OooO0O0_2("MediaSessionManager");

  /**
   * The same instance is added to the client in attachMediaSession and removed in
   * detachMediaSession, so removal always matches registration.
   */
  private final RemoteMediaClient.OooO00o remoteMediaClientListener =
    new o00oO0o(this, null);
  /**
   * Null when OooO0Oo() returns no shared instance, so anything read through getCastContext must
   * be null-checked.
   */
  @Nullable private final com.google.android.gms.cast.framework.OooOOO castContext;
  private final o0OO00O castSessionManager;
  private final Context context;
  /**
   * Null unless o000oOoO.OooO0o0(options) is true; then notification calls are skipped and
   * updateMediaSession publishes a playback state with no position or actions.
   */
  @Nullable private final o000oOoO notificationManager;
  // The component for starting the app UI
  @Nullable private final ComponentName sessionActivity;

  // The component for starting the app receiver which handles media buttons
  @Nullable private final ComponentName mediaButtonReceiver;
  @Nullable private final NotificationOptions notificationOptions;
  /**
   * Album art is requested with image type 3 and the display icon with type 0; keeping two loaders
   * lets both requests be outstanding at once.
   */
  private final OooO0O0_2 albumArtLoader;
  private final OooO0O0_2 iconLoader;
  private final CastOptions castOptions;
  /**
   * Bound to the main looper; used only to queue and cancel the delayed reconnection retry.
   */
  private final Handler handler;
  /**
   * Set only by a successful attach and cleared on detach; updateNotification does nothing while
   * it is null.
   */
  @Nullable private RemoteMediaClient remoteMediaClient;
  /**
   * Created only when mediaOptions.OooOOoo() is true at attach, so it can stay null even while
   * attached; every user checks it first.
   */
  @Nullable private MediaSessionCompat mediaSession;

  /** Set to true when the Cast media session & notification is attached. */
  private boolean attached;

  @Nullable private CastDevice castDevice;
  @Nullable private MediaSessionCompat.Callback mediaSessionCallback;

  // Re-usable custom actions (e.g. rewind, forward) to avoid re-creating them.
  @Nullable private CustomAction forwardAction;
  @Nullable private CustomAction rewindAction;
  /**
   * Disconnect and stop-casting use the same title and icon options but are cached separately so
   * each keeps its own action id.
   */
  @Nullable private CustomAction disconnectAction;
  @Nullable private CustomAction stopCastingAction;

  /**
   * Runs the start with retry false, so a delayed retry that fails again is not rescheduled: at
   * most one retry follows each failing start.
   */
  private final Runnable reconnectRunnable = () -> {
    startReconnectionService(/* retry= */ false);
  };

  /**
   * A missing or empty class name leaves the matching component null; a null media button receiver
   * later makes attachMediaSession skip entirely.
   */
  public MediaSessionManager(
          Context context, CastOptions options, o0OO00O mediaRouterManager) {
    this.context = context;
    castOptions = options;
    castSessionManager = mediaRouterManager;

    com.google.android.gms.cast.framework.OooO0O0_2 sharedObj =
        com.google.android.gms.cast.framework.OooO0O0_2.OooO0Oo();
    castContext = sharedObj != null ? sharedObj.OooO0OO() : null;

    CastMediaOptions mediaOptions = options.getCastMediaOptions();
    notificationOptions =
        mediaOptions == null ? null : mediaOptions.getNotificationOptions();

    String postNotificationWhileKillingClassName =
        mediaOptions == null ? null : mediaOptions.getExpandedControllerActivityClassName();

    // Used by updateMediaSession to build the session activity PendingIntent; when null no
    // activity is set on the session.
    sessionActivity =
        !TextUtils.isEmpty(postNotificationWhileKillingClassName)
            ? new ComponentName(context, postNotificationWhileKillingClassName)
            : null;

    String containerClassName =
        mediaOptions == null ? null : mediaOptions.getMediaIntentReceiverClassName();
    mediaButtonReceiver =
        !TextUtils.isEmpty(containerClassName) ? new ComponentName(context, containerClassName) : null;

    iconLoader = new OooO0O0_2(context);
    // Each loader gets its callback here, before updateMediaSession can request any URI from it.
    iconLoader.OooO0OO(new o00O0O(this));
    albumArtLoader = new OooO0O0_2(context);
    albumArtLoader.OooO0OO(new o00Oo0(this));

    handler = new o00O0OO(Looper.getMainLooper());

    notificationManager =
        o000oOoO.OooO0o0(options)
            ? new o000oOoO(context)
            : null;
  }

  // Accessors for the callback classes of this package.
  static ComponentName getMediaButtonReceiver(MediaSessionManager manager) {
    return manager.mediaButtonReceiver;
  }

  static Context getContext(MediaSessionManager manager) {
    return manager.context;
  }

  static com.google.android.gms.cast.framework.OooOOO getCastContext(MediaSessionManager manager) {
    return manager.castContext;
  }

  static NotificationOptions getNotificationOptions(MediaSessionManager manager) {
    return manager.notificationOptions;
  }

  static com.google.android.gms.cast.internal.OooO0O0_2 getLogger() {
    return LOG;
  }

  static RemoteMediaClient getRemoteMediaClient(MediaSessionManager manager) {
    return manager.remoteMediaClient;
  }

  /**
   * Entry point for the loader callbacks; a bitmapType of 0 fills the display icon and any other
   * value fills the album art.
   */
  static void applyMetadataBitmap(MediaSessionManager manager, Bitmap bitmap, int bitmapType) {
    manager.setMetadataBitmap(bitmap, bitmapType);
  }

  /**
   * With an ImagePicker the choice depends on type; without one the first image is used for every
   * type, so an item with two images gets the first image's URL for both the icon (0) and album
   * art (3). Returns null when nothing is picked or no images exist.
   */
  @Nullable
  private final Uri getImageUri(MediaMetadata metadata, int type) {
    CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();

    // Lookup uri from image picker if available, otherwise use the first image.
    ImagePicker imagePicker =
      mediaOptions == null ? null : mediaOptions.getImagePicker();

    WebImage webImage;
    if (imagePicker != null) {
      webImage = imagePicker.onPickImage(metadata, type);
    } else {
      webImage =
        metadata.hasImages() ? metadata.getImages().get(0) : null;
    }
    return webImage == null ? null : webImage.getUrl();
  }

  /**
   * These three ids become PlaybackStateCompat action flags; every other id is turned into a
   * custom action. A null action matches none of them.
   */
  private static final boolean isBuiltInAction(String action) {
    return TextUtils.equals(action, "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK")
        || TextUtils.equals(action, "com.google.android.gms.cast.framework.action.SKIP_PREV")
        || TextUtils.equals(action, "com.google.android.gms.cast.framework.action.SKIP_NEXT");
  }

  // Adds the custom action matching the given action id to the playback state.
  private final void addCustomAction(
          PlaybackStateCompat.Builder stateBuilder,
          String action,
          @Nullable NotificationAction actionNotification) {
    // The four known ids are built once and cached, so their titles are read from resources only
    // on first use; while notificationOptions is null nothing is added for them. Any other id
    // needs a NotificationAction, so ids coming from the plain string list (passed with null) are
    // dropped.
    CustomAction customAction;
    switch (action) {
      case "com.google.android.gms.cast.framework.action.FORWARD":
        customAction = forwardAction;
        if (customAction == null && notificationOptions != null) {
          long skipStepMs = notificationOptions.getSkipStepMs();
          // Title and icon resource ids are chosen by o0OOO0o from the options and the configured
          // skip step.
          int forwardTitleResId = o0OOO0o.OooO0O0(notificationOptions, skipStepMs);
          int forwardIconResId = o0OOO0o.OooO00o(notificationOptions, skipStepMs);
          customAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.FORWARD",
                  context.getResources().getString(forwardTitleResId), forwardIconResId).build();
          forwardAction = customAction;
        }
        break;
      case "com.google.android.gms.cast.framework.action.REWIND":
        customAction = rewindAction;
        if (customAction == null && notificationOptions != null) {
          long skipStepMs = notificationOptions.getSkipStepMs();
          int rewindTitleResId = o0OOO0o.OooO0Oo(notificationOptions, skipStepMs);
          int rewindIconResId = o0OOO0o.OooO0OO(notificationOptions, skipStepMs);
          customAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.REWIND",
                  context.getResources().getString(rewindTitleResId), rewindIconResId).build();
          rewindAction = customAction;
        }
        break;
      case "com.google.android.gms.cast.framework.action.STOP_CASTING":
        customAction = stopCastingAction;
        if (customAction == null && notificationOptions != null) {
          customAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.STOP_CASTING",
                  context.getResources().getString(notificationOptions.OoooOo0()),
                  notificationOptions.OooOOoo()).build();
          stopCastingAction = customAction;
        }
        break;
      case "com.google.android.gms.cast.framework.action.DISCONNECT":
        customAction = disconnectAction;
        if (customAction == null && notificationOptions != null) {
          customAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.DISCONNECT",
                  context.getResources().getString(notificationOptions.OoooOo0()),
                  notificationOptions.OooOOoo()).build();
          disconnectAction = customAction;
        }
        break;
      default:
        customAction = actionNotification == null ? null : new CustomAction.Builder(
                action, actionNotification.getContentDescription(), actionNotification.getIconResId()).build();
        break;
    }
    if (customAction != null) {
      stateBuilder.addCustomAction(customAction);
    }
  }

  ///////////////////////////////////////////////////
  //           MediaSession Methods                //
  ///////////////////////////////////////////////////
  // Detaches the media session and releases it.
  public final void detachMediaSession(int reason) {
    // Detach is a no-op unless attached, so repeated calls are harmless.
    if (!attached) {
      return;
    }
    attached = false;
    RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
    if (remoteMediaClient != null) {
      // Unregister first so no client callback arrives while the fields below are being torn down.
      remoteMediaClient.OoooO00(remoteMediaClientListener);
    }

    // Mirrors the focus request in attach under the same OooO0o0() check, so focus is only
    // abandoned where it was requested.
    if (!com.google.android.gms.common.util.OooOOO.OooO0o0()) {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager != null) {
        audioManager.abandonAudioFocus(null);
      }
    }

    // Clears what attach passed to o0000o0O before the session is released.
    castSessionManager.o0000o0O(null);

    if (iconLoader != null) {
      iconLoader.OooO00o();
    }

    if (albumArtLoader != null) {
      albumArtLoader.OooO00o();
    }

    // remoteMediaClient is still set here, so updateMediaSession can publish a zero state with the
    // last position; this must run before the field is cleared below.
    if (mediaSession != null) {
      mediaSession.setCallback(null);
      mediaSession.setMetadata(new MediaMetadataCompat.Builder().build());
      updateMediaSession(/* mediaStatus= */ NONE, /* mediaInfo= */ null);
    }

    if (mediaSession != null) {
      mediaSession.setActive(false);
      mediaSession.release();
      mediaSession = null;
    }

    this.remoteMediaClient = null;
    castDevice = null;
    mediaSessionCallback = null;
    stopNotification();
    // Only reason NONE stops the reconnection service; any other reason leaves it running.
    if (reason == NONE) {
      stopReconnectionService();
    }
  }

  /**
   * Requires options, media options, notification options, a client, a device and a media button
   * receiver; if any is missing, or already attached, it logs and returns without changing state.
   */
  public final void attachMediaSession(@Nullable RemoteMediaClient mediaClient, @Nullable CastDevice castDevice) {
    CastOptions castOptions = this.castOptions;
    CastMediaOptions mediaOptions = castOptions == null ? null : castOptions.getCastMediaOptions();
    if (attached
            || this.castOptions == null
            || mediaOptions == null
            || notificationOptions == null
            || mediaClient == null
            || castDevice == null
            || mediaButtonReceiver == null) {
      LOG.OooO00o("skip attaching media session");
      return;
    }
    remoteMediaClient = mediaClient;
    // Paired with OoooO00 in detach, which removes the same listener.
    mediaClient.OooOooo(remoteMediaClientListener);
    this.castDevice = castDevice;

    if (!com.google.android.gms.common.util.OooOOO.OooO0o0()) {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager != null) {
        audioManager.requestAudioFocus(null, 3, 3);
      }
    }

    final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
    intent.setComponent(mediaButtonReceiver);
    // Media button presses on the session are delivered as a broadcast to mediaButtonReceiver
    // through this intent.
    PendingIntent pendingIntent =
      PendingIntent.getBroadcast(context, NONE, intent, oo0o0O0.OooO00o);

    // Instantiates session only if necessary
    if (mediaOptions.OooOOoo()) {
      mediaSession = new MediaSessionCompat(context, "CastMediaSession", mediaButtonReceiver, pendingIntent);
      // The empty metadata set by this zero-status update must come first, or it would wipe the
      // device line written just below.
      updateMediaSession(NONE, /* mediaInfo= */ null);

      CastDevice currentDevice = this.castDevice;
      // Later updates start from a copy of the current metadata, so this line stays until a
      // zero-status update resets the metadata.
      if (currentDevice != null && !TextUtils.isEmpty(currentDevice.getFriendlyName())) {
        MediaMetadataCompat.Builder metadataBuilder =
                new MediaMetadataCompat.Builder()
                        .putString(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                                context
                                        .getResources()
                                        .getString(R.string.cast_casting_to_device, currentDevice.getFriendlyName()));
        mediaSession.setMetadata(metadataBuilder.build());
      }

      MediaSessionCompat.Callback sessionCallback = new o00Ooo(this);
      mediaSessionCallback = sessionCallback;
      mediaSession.setCallback(sessionCallback);
      mediaSession.setActive(true);
      castSessionManager.o0000o0O(mediaSession);
    }

    // Set even when no session was created, so the notification and reconnection service still
    // follow the client.
    attached = true;
    updateNotification(/* canSkipNotification= */ false);
  }

  /**
   * Does not check attached; with no client the follow-up update returns at once.
   */
  public final void updateCastDevice(CastDevice castDevice) {
    LOG.OooO0o0("update Cast device to %s", castDevice);
    this.castDevice = castDevice;
    updateNotification(/* canSkipNotification= */ false);
  }

  public final void updateNotification(boolean canSkipNotification) {
    RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
    if (remoteMediaClient == null) {
      return;
    }
    int status = remoteMediaClient.OoooO0();
    MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
    // When OooOOo() is true and OooO() yields an item with media, that item's media replaces
    // getMediaInfo().
    if (remoteMediaClient.OooOOo()) {
      MediaQueueItem item = remoteMediaClient.OooO();
      if (item != null && item.getMedia() != null) {
        mediaInfo = item.getMedia();
      }
    }

    updateMediaSession(status, mediaInfo);

    // Update notification state.
    if (!remoteMediaClient.OooOOOO()) {
      stopNotification();
      stopReconnectionService();
    } else if (status != 0) {
      if (notificationManager != null) {
        LOG.OooO00o("Update media notification.");
        notificationManager.OooO0Oo(
                castDevice, remoteMediaClient, mediaSession, canSkipNotification);
      }

      // Reconnection is started with one allowed retry only when OooOOo() is false.
      if (!remoteMediaClient.OooOOo()) {
        startReconnectionService(/* retry= */ true);
      }
    }
  }

  /**
   * Copying the current metadata lets partial updates such as one bitmap or a title keep every
   * other key; with no session or no metadata it starts empty.
   */
  private final MediaMetadataCompat.Builder getMetadataBuilder() {
    MediaSessionCompat mediaSession = this.mediaSession;
    MediaMetadataCompat mediaMetadata = mediaSession == null ? null : mediaSession.getController().getMetadata();
    return mediaMetadata == null
            ? new MediaMetadataCompat.Builder()
            : new MediaMetadataCompat.Builder(mediaMetadata);
  }

  private final void setMetadataBitmap(@Nullable Bitmap bitmap, int bitmapType) {
    MediaSessionCompat mediaSessionCompat = mediaSession;
    if (mediaSessionCompat == null) {
      return;
    }
    // A missing image becomes a 1x1 fully transparent bitmap, so the previous artwork is replaced
    // rather than left on screen.
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(0);
    }
    MediaMetadataCompat.Builder metadataBuilder = getMetadataBuilder();
    if (bitmapType == NONE) {
      metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);
    } else {
      metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
    }
    mediaSessionCompat.setMetadata(metadataBuilder.build());
  }

  @RequiresNonNull({"appContext", "handler", "options"})
  private final void startReconnectionService(boolean retry) {
    // Disabled entirely unless castOptions.OooOOO0() is true; stopReconnectionService uses the
    // same gate.
    if (!castOptions.OooOOO0()) {
      return;
    }
    if ((reconnectRunnable != null)) {
      // Cancelling any queued retry first keeps at most one retry pending.
      handler.removeCallbacks(reconnectRunnable);
    }
    final Intent intent = new Intent(context, ReconnectionService.class);
    intent.setPackage(context.getPackageName());
    try {
      // startService throws IllegalStateException when the platform does not allow the start at
      // that moment; only a retry-enabled call schedules another attempt one second later.
      context.startService(intent);
    } catch (IllegalStateException e) {
      if (retry) {
        // The service could not be started now; try again after a delay.
        handler.postDelayed(reconnectRunnable, 1000L);
      }
    }
  }

  private void stopNotification() {
    if (notificationManager != null) {
      LOG.OooO00o("Stopping media notification.");
      notificationManager.OooO0OO();
    }
  }

  /**
   * Rebuilds playback state, actions, extras, session activity and metadata from mediaStatus and
   * mediaInfo; it does nothing without a session.
   */
  private final void updateMediaSession(int mediaStatus, @Nullable MediaInfo mediaInfo) {
    MediaSessionCompat mediaSessionCompat = this.mediaSession;
    if (mediaSessionCompat == null) {
      return;
    }
    Bundle extras = new Bundle();
    PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
    final RemoteMediaClient controller = remoteMediaClient;
    // Without a client or notification manager the built state keeps its default values and no
    // actions.
    if (controller != null && notificationManager != null) {
      int playerState = controller.OoooO0();
      long playbackPosition =
          playerState != 0 && !controller.OooOOo0() ? controller.OooO0oO() : 0;

      stateBuilder.setState(mediaStatus, playbackPosition, /* playbackSpeed= */ 1.0f);

      if (mediaStatus != 0) {
        // Build the current list of actions.
        o000OO provider =
                notificationOptions == null ? null : notificationOptions.o00ooo();
        RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
        // Seeking is offered only when both OooOOo0() and OooOo0() are false.
        long actionFlags = remoteMediaClient != null && (!remoteMediaClient.OooOOo0()
                && !remoteMediaClient.OooOo0()) ? PlaybackStateCompat.ACTION_SEEK_TO : 0L;
        // Example: actions TOGGLE_PLAYBACK and SKIP_NEXT with status 3 and Oooooo() false give
        // PLAY_PAUSE and PAUSE (plus SEEK_TO if allowed) and put the skip-next reserve key into
        // extras; any other id becomes a custom action.
        if (provider != null) {
          List<NotificationAction> actions = o0OOO0o.OooO0o(provider);
          if (actions != null) {
            for (NotificationAction notificationAction : actions) {
              String action = notificationAction.getAction();
              boolean builtInAction = isBuiltInAction(action);
              if (builtInAction) {
                actionFlags = actionFlags | computeActionFlags(action, mediaStatus, extras);
              } else {
                addCustomAction(stateBuilder, action, notificationAction);
              }
            }
          }
        } else if (notificationOptions != null) {
          List<String> actions = notificationOptions.getActions();
          for (String action : actions) {
            boolean builtInAction = isBuiltInAction(action);
            if (builtInAction) {
              actionFlags = actionFlags | computeActionFlags(action, mediaStatus, extras);
            } else {
              addCustomAction(stateBuilder, action, null);
            }
          }
        }
        stateBuilder.setActions(actionFlags);
      }
    }
    mediaSessionCompat.setPlaybackState(stateBuilder.build());

    NotificationOptions notificationOptions = this.notificationOptions;
    // The options can also reserve the skip slots regardless of whether the skip actions are
    // present.
    if (notificationOptions != null && notificationOptions.o0ooOOo()) {
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
      }

    NotificationOptions notificationOptions2 = this.notificationOptions;
    if (notificationOptions2 != null && notificationOptions2.o00oO0O()) {
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
      }

    // setExtras runs only when a reserve key was added; otherwise the session's extras are left as
    // they were.
    if (extras.containsKey("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS")
            || extras.containsKey("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT")) {
      mediaSessionCompat.setExtras(extras);
    }

    if (mediaStatus != 0) {
      if (remoteMediaClient != null) {
        PendingIntent pendingIntent = null;
        if (sessionActivity != null) {
          Intent intent = new Intent();
          intent.setComponent(sessionActivity);
          // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent instead
          // of keeping an older one.
          pendingIntent = PendingIntent.getActivity(context, 0, intent, oo0o0O0.OooO00o | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (pendingIntent != null) {
          mediaSessionCompat.setSessionActivity(pendingIntent);
        }
      }

      if (remoteMediaClient != null && mediaSession != null && mediaInfo != null) {
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata != null) {
          // The duration is reported as 0 whenever OooOOo0() is true.
          long streamDuration =
              remoteMediaClient == null || !remoteMediaClient.OooOOo0()
                  ? mediaInfo.getStreamDuration()
                  : 0L;

          String title =
              mediaMetadata.getString(MediaMetadata.KEY_TITLE);
          String subtitle =
              mediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);

          MediaMetadataCompat.Builder metadataBuilder = getMetadataBuilder();
          metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, streamDuration);
          // A missing title or subtitle leaves the value copied from the previous metadata in
          // place.
          if (title != null) {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
          }

          if (subtitle != null) {
            metadataBuilder.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle);
          }

          mediaSessionCompat.setMetadata(metadataBuilder.build());

          // Each image type either starts an asynchronous load or is set at once to the
          // transparent placeholder.
          Uri imageUri =
              getImageUri(mediaMetadata, NONE);
          if (imageUri != null) {
            iconLoader.OooO0Oo(imageUri);
          } else {
            setMetadataBitmap(/* bitmap= */ null, NONE);
          }

          Uri albumArtUri =
              getImageUri(mediaMetadata, 3);
          if (albumArtUri != null) {
            albumArtLoader.OooO0Oo(albumArtUri);
            return;
          }
          setMetadataBitmap(/* bitmap= */ null, 3);
        }
      }
    } else {
      // A zero status clears all metadata, including the casting-to-device line.
      mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder().build());
    }
  }

  /**
   * Returns the flags a built-in action adds; the skip actions may instead write a reserve key
   * into extras, which the caller later applies to the session.
   */
  private long computeActionFlags(String action, int mediaStatus, Bundle extras) {
    long flags = 0;
    switch (action) {
      case "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK":
        // Status 3 yields PLAY_PAUSE and PAUSE, status 2 yields PLAY_PAUSE and PLAY, and any other
        // status yields PLAY_PAUSE alone.
        if (mediaStatus == 3) {
          flags |= PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE;
          mediaStatus = 3;
        } else {
          flags |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
        }
        if (mediaStatus == 2) {
          return PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY;
        }
        return flags;
      case "com.google.android.gms.cast.framework.action.SKIP_PREV":
        RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
        // When OoooooO() is false no flag is returned, but the reserve key keeps the
        // previous-button slot in the layout.
        if (remoteMediaClient != null && remoteMediaClient.OoooooO()) {
          return PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
        return flags;
      case "com.google.android.gms.cast.framework.action.SKIP_NEXT":
        RemoteMediaClient mediaClient = this.remoteMediaClient;
        // Same as skip-previous, gated on Oooooo() and reserving the next-button slot instead.
        if (mediaClient != null && mediaClient.Oooooo()) {
          return PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
        return flags;
      default:
        return flags;
    }
  }

  private final void stopReconnectionService() {
    if (!castOptions.OooOOO0()) {
      return;
    }
    // A queued retry is cancelled first so it cannot restart the service after it has been
    // stopped.
    handler.removeCallbacks(reconnectRunnable);
    final Intent intent = new Intent(context, ReconnectionService.class);
    intent.setPackage(context.getPackageName());
    context.stopService(intent);
  }
}
