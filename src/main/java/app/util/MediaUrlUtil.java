package app.util;

import java.io.Closeable;

/**
 * Media URL validation helper.
 */
public class MediaUrlUtil {

    /**
     * Null is ignored and any exception from close() is swallowed, so this can be used in cleanup
     * paths.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * Extract URL scheme (protocol).
     *
     * @param url URL string
     * @return scheme or {@code null}
     */
    private static String extractScheme(String url) {
        // The scheme is the text before the first "://". A leading "://" (index 0) or no "://" at
        // all gives null.
        int index = url.indexOf("://");
        if (index > 0) {
            return url.substring(0, index).trim();
        }
        return null;
    }

    /**
     * Extract path extension.
     *
     * @param url URL string
     * @return extension (for example, .mp4) or {@code null}
     */
    private static String extractExtension(String url) {
        int index = url.lastIndexOf(".");
        if (index > 0) {
            try {
                String _url = null;
                if (url.contains("?")) {
                    int markIndex = url.indexOf("?");
                    // A dot inside the query string gives null, e.g. "v.mp4?x=1.2".
                    if (markIndex < index) {
                        return null;
                    }
                    _url = url.substring(index, markIndex);
                } else {
                    _url = url.substring(index);
                }

                return _url.trim();
            } catch (Exception exception) {
                // ignore
            }
        }

        return null;
    }

    /**
     * Check whether the URL is an allowed media stream URL.
     *
     * @param url URL
     * @return {@code true} if the URL looks like a supported media stream
     */
    public static boolean isMediaUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        String scheme = extractScheme(url);
        String extension = extractExtension(url);
        // Both parts are required; each is then matched case-insensitively against the fixed lists
        // below.
        if (scheme == null || extension == null) {
            return false;
        }

        // Whitelist scheme and path extension
        String[] schemes = new String[]     { "http", "https", "rtmp" };
        String[] extensions = new String[]  { ".mp4", ".flv", ".m3u8", ".ctv" };

        boolean matchedScheme = false;
        boolean matchedExtension = false;

        for (String s : schemes) {
            if (scheme.equalsIgnoreCase(s)) {
                matchedScheme = true;
                break;
            }
        }

        for (String s : extensions) {
            if (extension.equalsIgnoreCase(s)) {
                matchedExtension = true;
                break;
            }
        }

        return matchedScheme && matchedExtension;
    }
}
