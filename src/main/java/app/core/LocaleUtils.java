package app.core;

import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Language and locale of the app (the default locale, which the app's language setting changes)
 * and of the system (the first locale of the device settings).
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static String getLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public static String getAppLanguage() {
        return getLanguage();
    }

    public static String currentLanguage() {
        return getLanguage();
    }

    public static String getOsLanguage() {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return locale.getLanguage();
    }

    public static String getSystemLanguage() {
        return getOsLanguage();
    }

    /** The app locale's country in lower case, as the share links carry it. */
    public static String getRegion() {
        return getCurrentLocale().getCountry().toLowerCase(Locale.US);
    }

    /** language_COUNTRY, or only the language when the locale names no country. */
    public static String getLocaleCode() {
        Locale locale = getCurrentLocale();
        return TextUtils.isEmpty(locale.getCountry())
                ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
