/*
 * Resolves the locale the app should use and applies it to a Context. The first call to
 * getSystemLocale in a process captures the device locale and stores its parts in shared
 * preferences. Later calls rebuild the locale from those stored values, so the captured system
 * locale stays fixed for the rest of the process even if the device language changes.
 * getSetLanguageLocale chooses between that stored system locale and a user-chosen locale kept in
 * preferences, and setLocal hands the chosen locale to updateResources.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocalManageUtil {
    /**
     * Stays true until getSystemLocale has captured and stored the device locale once; it is
     * shared by both lookup methods and is not synchronized.
     */
    private static boolean isFirst = true;

    /**
     * A language_type of -1 means read the saved "language_type" (default 0); 0 means follow the
     * stored system locale; any other value builds a locale from the stored language, country and
     * variant, which default to "en", "" and "".
     */
    public static Locale getSetLanguageLocale(Context context, int language_type) {
        // Records the device default on the first call even when a custom language is selected, so
        // that later system lookups read the stored value.
        if (isFirst) {
            getSystemLocale(context);
        }
        if(language_type == -1) {
            language_type = SPUtil.getAppSharePreferences(context).getInt("language_type", 0);
        }
        LogUtil.i("xdt_test_20200609", "language_type = " + language_type);
        // With a null context the system branch is skipped and the stored custom locale is built
        // instead.
        if(language_type == 0 && context != null) {
            LogUtil.i("xdt_test_20200609", "getSystemLocale(context)");
            return getSystemLocale(context);
        } else {
            String language = SPUtil.getAppSharePreferences(context).getString("language_language", "en");
            String country = SPUtil.getAppSharePreferences(context).getString("language_country", "");
            String variant = SPUtil.getAppSharePreferences(context).getString("language_variant", "");
            LogUtil.i("xdt_test_20200609", "language_language = " + language + "," + country + "," + variant);
            return new Locale(
                    language,
                    country,
                    variant
            );
        }
    }
    public static Locale getSystemLocale(Context context) {
        Locale locale;
        if (isFirst) {
            // On N and later, the first entry of the LocaleList is the user's top-priority
            // language.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(context).edit();
            editor.putString("language_default_language", locale.getLanguage());
            editor.putString("language_default_country", locale.getCountry());
            editor.putString("language_default_variant", locale.getVariant());
            LogUtil.i("xdt_test_20200610", "locale.getLanguage()1 = " + locale.getLanguage());
            // commit writes synchronously, so the stored default is in place before the flag flips
            // and before the else branch can read it.
            editor.commit();
            isFirst = false;
        } else {
            String language = SPUtil.getAppSharePreferences(context).getString("language_default_language", "en");
            String country = SPUtil.getAppSharePreferences(context).getString("language_default_country", "");
            String variant = SPUtil.getAppSharePreferences(context).getString("language_default_variant", "");
            LogUtil.i("xdt_test_20200610", "language_default_language = " + language );
            return new Locale(
                    language,
                    country,
                    variant
            );
        }

        return locale;
    }

    public static Context setLocal(Context context, int language_type) {
        return updateResources(context, getSetLanguageLocale(context, language_type));
    }

    private static Context updateResources(Context context, Locale locale) {
        // Sets the process-wide default, which affects all later locale-dependent formatting, not
        // just resources.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        // From API 17 the locale goes into a new Context that the caller must use. On older
        // versions the shared Resources are changed in place and the same context is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return context;
    }
}
