/*
 * Treats null, empty and whitespace-only strings all as blank.
 */
package app.util;

public class StringUtil {
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
