package com.zensatro.chinatv.iptv.imagelib;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zensatro.chinatv.iptv.R;

/**
 * An image loader (GlideImageLoader is the one in use), and the static calls the screens use,
 * which build an ImageRequest and hand it to GlideImageLoader. "placeholder" shows
 * home_image_default while loading and on failure; "radius" rounds the corners (px, 0 = none).
 */
public interface ImageLoader {

    void loadImage(View view, ImageRequest request);

    void clearMemory();

    void trimMemory(int level);

    static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    static void load(ImageView view, String url) {
        load(view, url, 0, 0, 0, false);
    }

    static void load(ImageView view, String url, boolean placeholder) {
        load(view, url, 0, 0, 0, placeholder);
    }

    static void load(ImageView view, String url, int radius, boolean placeholder) {
        load(view, url, 0, 0, radius, placeholder);
    }

    static void load(ImageView view, String url, int width, int height, boolean placeholder) {
        load(view, url, width, height, 0, placeholder);
    }

    static void load(ImageView view, @DrawableRes int resId) {
        if (view != null) view.setImageResource(resId);
    }

    static void display(ImageView view, String url, boolean circle, boolean placeholder) {
        ImageRequest.Builder builder = new ImageRequest.Builder().url(url).circle(circle);
        if (placeholder) builder.placeholderResId(R.drawable.home_image_default).errorResId(R.drawable.home_image_default);
        GlideImageLoader.getInstance().loadImage(view, builder.build());
    }

    private static void load(ImageView view, String url, int width, int height, int radius, boolean placeholder) {
        ImageRequest.Builder builder = new ImageRequest.Builder().url(url).size(width, height).fallbackResId(radius);
        if (placeholder) builder.placeholderResId(R.drawable.home_image_default).errorResId(R.drawable.home_image_default);
        GlideImageLoader.getInstance().loadImage(view, builder.build());
    }
}
