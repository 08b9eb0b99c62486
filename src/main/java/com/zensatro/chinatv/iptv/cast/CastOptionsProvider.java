/*
 * Supplies the Google Cast framework with its settings: a media notification with skip, play/pause
 * and stop buttons, an image picker for cast artwork, launch options that relaunch the receiver if
 * it is already running, and the receiver application id. getCastOptions builds these from the
 * inside out, nesting the notification options inside the media options and those inside the
 * returned CastOptions.
 */
package com.zensatro.chinatv.iptv.cast;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No additional session providers are supplied.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {

        List<String> buttonActions = Arrays.asList(
                "com.google.android.gms.cast.framework.action.SKIP_NEXT",
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING");
        // These indices point into buttonActions, so the compact notification shows entries 1 and
        // 2 (TOGGLE_PLAYBACK and STOP_CASTING), while SKIP_NEXT appears only in the expanded view.
        // Each index must stay below the list size of three.
        int[] compatButtonActionsIndices = new int[]{ 1, 2 };
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new MetadataImagePicker())
                .setNotificationOptions(notificationOptions)
                .build();

        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setRelaunchIfRunning(true)
                .build();

        return new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    private static class MetadataImagePicker extends ImagePicker {

        @Override
        public WebImage onPickImage(MediaMetadata metadata, ImageHints hints) {
            int imageType = hints.getType();
            if (metadata != null && metadata.hasImages()) {
                List<WebImage> images = metadata.getImages();
                // With a single image the first is always used, which keeps index 1 from going out
                // of range. Otherwise hint type 0 takes the first image and any other type takes
                // the second; for example, two images with type 2 yield images.get(1).
                return (images.size() == 1 || imageType == 0)
                        ? images.get(0)
                        : images.get(1);
            }
            // When there is no metadata or no image, null is returned and no artwork is picked.
            return null;
        }
    }
}
