/*
 * Holds the parameters of one image load for GlideImageLoader, built through the nested Builder.
 * Builder setters only record values. build creates an empty request, and applyBuilder turns the
 * recorded values into a RequestOptions: size override, one transformation, error image,
 * placeholder and animation switch. It then copies the remaining fields across. The loader, in the
 * same package, reads them through package-private getters.
 */
package com.zensatro.chinatv.iptv.imagelib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageRequest {

    private String url;
    private int resId;
    private Uri uri;
    private Bitmap bitmap;
    private int placeholderResId;
    private RequestOptions options;
    private boolean crossFade;
    private boolean centerCrop;
    private boolean skipMemory;
    private boolean diskCache;
    private boolean skipMemoryCache;
    private List<RequestListener> transformations;
    private Object tag;
    private float sizeMultiplier;

    /**
     * Private, so instances come from Builder.build.
     */
    private ImageRequest() {
    }

    /**
     * Zero unless set; the loader ignores values that are not positive.
     */
    float getSizeMultiplier() {
        return sizeMultiplier;
    }

    @SuppressLint("CheckResult")
    public void applyBuilder(Builder builder) {
        // A fresh options object on each call, so requests built here never share one.
        RequestOptions options = new RequestOptions();
        // The override applies only when both sides are positive; size(0, 200) leaves Glide's own
        // sizing.
        if (builder.width > 0 && builder.height > 0) {
            options.override(builder.width, builder.height);
        }
        // Only one transformation is applied, in this order of precedence: an explicit
        // transformation, then the circle crop, then center crop with rounded corners whose radius
        // is fallbackResId. For example, fallbackResId(16) with circle off gives 16-pixel corners.
        if (builder.transformation != null) {
            options.transform(builder.transformation);
        } else if (builder.skipMemory) {
            options.transform(new CircleCrop());
        } else if (builder.fallbackResId > 0) {
            options.transform(new MultiTransformation<Bitmap>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(builder.fallbackResId)));
        }

        // The error image is set only for a positive resource id.
        if (builder.errorResId > 0) {
            options.error(builder.errorResId);
        }

        if (builder.placeholderDrawable != null) {
            options.placeholder(builder.placeholderDrawable);
        }

        // Checked after the drawable, so a positive resource id wins when both placeholders are
        // given.
        if (builder.placeholderResId > 0) {
            options.placeholder(builder.placeholderResId);
        }

        // Animations are switched off unless builder.centerCrop is set.
        if (!builder.centerCrop) {
            options.dontAnimate();
        }
        // Copies the remaining builder fields into this request; the options built above replace
        // any earlier ones.
        this.url = builder.url;
        this.resId = builder.rotation;
        this.uri = builder.uri;
        this.bitmap = builder.bitmap;
        this.skipMemory = builder.crossFade;
        this.placeholderResId = builder.diskCacheStrategy;
        this.transformations = builder.transformations;
        this.options = options;
        this.diskCache = builder.diskCache;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.centerCrop = builder.useCenterCrop;
        this.crossFade = builder.useCrossFade;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.tag = builder.tag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    int getResId() {
        return resId;
    }

    List<RequestListener> getTransformations() {
        return transformations;
    }

    public String getUrl() {
        return url;
    }

    public RequestOptions getRequestOptions() {
        return options;
    }

    public Object getTag(){
        return tag;
    }

    int getPlaceholderResId() {
        return placeholderResId;
    }

    boolean isCenterCrop() {
        return centerCrop;
    }

    boolean isCrossFade() {
        return crossFade;
    }

    boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    boolean isDiskCache() {
        return diskCache;
    }


    boolean isSkipMemory() {
        return skipMemory;
    }

    /**
     * Fluent builder: each setter stores one value and returns this for chaining, and each call to
     * build creates a new request with new options.
     */
    public static class Builder {

        private String url;
        private int fallbackResId;
        private Transformation transformation;
        private boolean skipMemory;
        private int errorResId;
        private Drawable placeholderDrawable;
        private int placeholderResId;
        private int width;
        private int height;
        private boolean centerCrop;
        private int rotation;
        private Uri uri;
        private Bitmap bitmap;
        private boolean crossFade;
        private int diskCacheStrategy;
        private boolean diskCache;
        private boolean skipMemoryCache;
        private List<RequestListener> transformations;
        private boolean useCrossFade;
        private boolean useCenterCrop;
        private Object tag;
        private float sizeMultiplier;

        public Builder placeholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ImageRequest build() {
            ImageRequest request = new ImageRequest();
            request.applyBuilder(this);
            return request;
        }

        public Builder errorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * applyBuilder uses this value as the RoundedCorners radius when no transformation and no
         * circle crop are set.
         */
        public Builder fallbackResId(int fallbackResId) {
            this.fallbackResId = fallbackResId;
            return this;
        }

        /** Crops the image to a circle (applyBuilder turns skipMemory into CircleCrop). */
        public Builder circle(boolean circle) {
            this.skipMemory = circle;
            return this;
        }
    }
}
