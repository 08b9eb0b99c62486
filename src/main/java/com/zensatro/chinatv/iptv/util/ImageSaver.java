package com.zensatro.chinatv.iptv.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * Saves the bitmap as a JPEG in the shared pictures collection (Pictures, or Pictures/folder
     * when a folder is given) and returns its content URI. A failed save removes the entry and
     * throws IOException.
     */
    public static Uri save(Bitmap bitmap, Context context, String fileName, String folder, int quality) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, TextUtils.isEmpty(folder)
                    ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_PICTURES + "/" + folder);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("cannot create " + fileName);
        }
        OutputStream os = null;
        try {
            os = resolver.openOutputStream(uri);
            if (os == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("cannot write " + fileName);
            }
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        } finally {
            IoUtils.closeQuietly(os);
        }
        return uri;
    }
}
