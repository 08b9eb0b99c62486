/*
 * Stream helpers for null-safe closing, buffered copying, and reading a classpath resource,
 * optionally gzipped, into a String that is empty on any failure.
 */
package com.zensatro.chinatv.iptv.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyStream(final InputStream input, final OutputStream output) throws IOException {
        final byte[] buffer = new byte[4096];
        int n = 0;
        // Copies in 4 KB chunks until read returns -1; neither stream is flushed or closed here.
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    public static String readAsset(final String resourceName) {
        return readResource("assets/" + resourceName, false);
    }

    public static String readResource(final String resourceName, boolean isGzipped) {
        String resourceContent = "";
        GZIPInputStream gzipInputStream = null;
        InputStream resourceStream = null;
        ByteArrayOutputStream baos = null;
        try {
            // The leading slash makes the name absolute from the classpath root; a missing
            // resource gives null, leaving the result empty.
            resourceStream = IoUtils.class.getResourceAsStream("/" + resourceName);
            if (isGzipped) {
                // With a null stream this constructor throws, and the catch absorbs it, so the
                // result stays empty.
                gzipInputStream = new GZIPInputStream(resourceStream);
                resourceStream = gzipInputStream;
            }
            baos = new ByteArrayOutputStream();
            if (resourceStream != null) {
                copyStream(resourceStream, baos);
                // Decodes with the platform default charset and only after the whole copy
                // succeeds, so a mid-read failure also yields an empty string.
                resourceContent = baos.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(resourceStream);
            closeQuietly(baos);
        }
        return resourceContent;
    }
}
