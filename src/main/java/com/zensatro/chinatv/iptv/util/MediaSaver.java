package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public class MediaSaver {

    /**
     * Saves the bitmap as a full-quality JPEG into the pictures collection (see ImageSaver.save).
     */
    public static Uri saveImage(Bitmap bitmap, Context context, String fileName, String folder) throws IOException {
        return ImageSaver.save(bitmap, context, fileName, folder, 100);
    }
}
