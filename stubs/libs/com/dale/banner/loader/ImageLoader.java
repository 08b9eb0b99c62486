// Stand-in for the com.dale.banner carousel's image loader, written for this app from its caller.
package com.dale.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the view of one banner page and loads its image from the path given to setImages. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context, Object path) {
        return new ImageView(context);
    }
}
