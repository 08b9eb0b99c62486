/*
 * Loads images through Glide from an ImageRequest, with one shared loader reached through
 * getInstance. loadImage picks a Glide request manager from the view's context and refuses
 * activities that are finishing or destroyed. It then chooses one load source and layers on the
 * request's options, placeholder, cache flags, size multiplier and listeners. Last, it either
 * preloads the image or displays it in an ImageView. clearMemory and trimMemory pass memory
 * pressure on to the application's Glide instance.
 */
package com.zensatro.chinatv.iptv.imagelib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;

import java.util.List;

public class GlideImageLoader implements ImageLoader {

    private static final String TAG = "OooOOO";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(View view, ImageRequest request) {

        // Returns without loading when either argument is null; nothing is thrown to the caller.
        if (view == null || request == null) {
            TelneRiaLogger.logTagged(TAG, "View | DSJImgLoaderConfig is null !");
            return;
        }
        Context context = view.getContext();
        if (context == null) return;
        String url = request.getUrl();
        int resId = request.getResId();
        Uri uri = request.getUri();
        Bitmap bitmap = request.getBitmap();
        int placeholderResId = request.getPlaceholderResId();
        RequestOptions requestOptions = request.getRequestOptions();
        boolean crossFade = request.isCrossFade();
        boolean centerCrop = request.isCenterCrop();

        // Stays null when the activity is unusable or Glide throws, and the null check below then
        // ends the load.
        RequestBuilder requestBuilder = null;
        try {
            // An Application context ties the request to the process lifetime; any other context
            // is resolved to its Activity so the load follows that screen's lifecycle.
            if (context instanceof Application) {
                // centerCrop without crossFade decodes to a Bitmap; every other combination
                // decodes to a Drawable, with a cross-fade transition only when crossFade is set.
                if (!crossFade) {
                    if (centerCrop) {
                        requestBuilder = Glide.with(context).asBitmap();
                    } else {
                        requestBuilder = Glide.with(context).asDrawable();
                    }
                } else {
                    requestBuilder = Glide.with(context).asDrawable().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                }
            } else {
                final Activity activity = DisplayUtils.getActivity(context);

                // Glide rejects a destroyed activity, so such loads are dropped here instead of
                // throwing.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    TelneRiaLogger.logTagged(TAG, "Activity is null or finishing or desteoyed !");
                    return;
                }
                if (!crossFade) {
                    if (centerCrop) {
                        requestBuilder = Glide.with(activity).asBitmap();
                    } else {
                        requestBuilder = Glide.with(activity).asDrawable();
                    }
                } else {
                    requestBuilder = Glide.with(activity).asDrawable().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                }
            }
        } catch (Throwable throwable) {
            TelneRiaLogger.logThrowable(throwable);
        }

        if (requestBuilder == null) return;

        Object tag = request.getTag();
        // Exactly one source is loaded and the first match wins: a GlideUrl tag, a non-empty url,
        // a positive resId, a non-null uri, else the bitmap, which may itself be null. For
        // example, url "" with resId 7 loads the resource.
        if (tag instanceof GlideUrl) {
            requestBuilder.load((GlideUrl) tag);
        } else if (!TextUtils.isEmpty(url)) {
            requestBuilder.load(url);
        } else if (resId > 0) {
            requestBuilder.load(resId);
        } else if (uri != null) {
            requestBuilder.load(uri);
        } else {
            requestBuilder.load(bitmap);
        }

        // dontAnimate is set on the request's own options object before it is applied, so the
        // change stays on that object for later loads of the same request.
        if (requestOptions != null) {
            requestOptions.dontAnimate();
            requestBuilder.apply(requestOptions);
        }

        // Applied after the options, so this placeholder replaces any placeholder the options
        // carry.
        if (placeholderResId > 0) {
            requestBuilder.placeholder(placeholderResId);
        }

        // diskCache chooses between caching both original and transformed data, or caching
        // nothing; skipMemory is passed straight to Glide's memory-cache switch.
        requestBuilder.diskCacheStrategy(request.isDiskCache() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(request.isSkipMemory());

        // Only a positive multiplier is passed on; zero, the default, leaves Glide at full size.
        if (request.getSizeMultiplier() > 0) requestBuilder.sizeMultiplier(request.getSizeMultiplier());
        List<RequestListener> transformations = request.getTransformations();
        if (transformations != null && !transformations.isEmpty()) {
            // Listeners are attached in list order.
            for (RequestListener transformation : transformations) {
                requestBuilder.addListener(transformation);
            }
        }

        // With skipMemoryCache set, the image is only fetched into the caches and no view is
        // updated; otherwise only an ImageView target is supported, and other views are just
        // logged.
        if (request.isSkipMemoryCache()) {
            requestBuilder.preload();
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            try {
                requestBuilder.into(imageView);
            }catch (Throwable throwable) {
                TelneRiaLogger.logTagged(TAG,Log.getStackTraceString(throwable));
            }
        } else {
            TelneRiaLogger.logTagged(TAG,"Other Type View should be handled !");
        }
    }


    @Override
    public void clearMemory() {
        // Glide requires clearMemory on the main thread; any failure here is logged and swallowed.
        try {
            Glide.get(TelneRiaApp.getInstance()).clearMemory();
        }catch (Throwable throwable) {
            TelneRiaLogger.logTagged(TAG,Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void trimMemory(int level) {
        try{
            // On TRIM_MEMORY_UI_HIDDEN the memory caches are emptied first, then every level is
            // passed on to Glide; failures are logged, not rethrown.
            if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                Glide.get(TelneRiaApp.getInstance()).clearMemory();
            }
            Glide.get(TelneRiaApp.getInstance()).trimMemory(level);
        }catch (Throwable throwable) {
            TelneRiaLogger.logTagged(TAG,Log.getStackTraceString(throwable));
        }
    }
}
