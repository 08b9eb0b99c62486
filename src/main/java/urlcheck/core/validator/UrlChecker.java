package urlcheck.core.validator;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the url of a live source line ("name,url") before it is added to a channel group.
 */
public class UrlChecker {

    /**
     * Schemes the player opens: network streams, and the p2p/ulive/youtube links its spiders
     * resolve.
     */
    private static final List<String> SCHEMES = Arrays.asList(
            "http", "https", "rtmp", "rtsp", "rtp", "udp", "mms", "p2p", "ulive", "youtube");

    /**
     * scheme "://" authority, then an optional path, query or fragment.
     */
    private static final Pattern URL = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]*)://([^/?#]+)([/?#].*)?$");

    /**
     * True for a url with a known scheme, a host and, if given, a port of 1 to 65535; blanks inside
     * it make it invalid. Surrounding blanks are ignored.
     */
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.matches(".*\\s.*")) {
            return false;
        }
        Matcher m = URL.matcher(trimmed);
        if (!m.matches() || !SCHEMES.contains(m.group(1).toLowerCase(Locale.ROOT))) {
            return false;
        }
        String hostPort = m.group(2);
        int at = hostPort.lastIndexOf('@');
        if (at >= 0) {
            hostPort = hostPort.substring(at + 1);
        }
        String host = hostPort;
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0 && hostPort.indexOf(']', colon) < 0) {
            host = hostPort.substring(0, colon);
            String port = hostPort.substring(colon + 1);
            if (!port.matches("\\d{1,5}") || Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) {
                return false;
            }
        }
        return !host.isEmpty();
    }
}
