package locale.support.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the app language chosen in the app (stored in preferences) and applies it to contexts
 * and resources. Without a stored choice every context keeps the system language.
 */
public class LocaleHelper {
    private static final String PREFS = "locale_helper";
    private static final String KEY_LANGUAGE = "language";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale getStoredLocale(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }

    private static void applyToResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the stored language, if any, to the application's resources.
     */
    public static void init(Context context) {
        Locale locale = getStoredLocale(context);
        if (locale != null) {
            applyToResources(context.getApplicationContext(), locale);
        }
    }

    /**
     * Stores the language and applies it at once to the application's and this context's
     * resources. Returns whether it differs from the language stored before; screens built
     * earlier keep their language until they are created again.
     */
    public static boolean setLocale(Context context, Locale locale) {
        Locale previous = getStoredLocale(context);
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        applyToResources(context.getApplicationContext(), locale);
        if (context != context.getApplicationContext()) {
            applyToResources(context, locale);
        }
        return !locale.equals(previous);
    }

    /**
     * A context whose resources use the stored language; the base itself when none is stored.
     */
    public static Context wrapContext(Context base) {
        Locale locale = getStoredLocale(base);
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
