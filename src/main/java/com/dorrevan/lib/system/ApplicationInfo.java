/*
 * Gives static access to the app name and version and to the user's language, region and locale.
 * Locale values come from the first entry in the activity's configured locale list.
 */
package com.dorrevan.lib.system;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ApplicationInfo {

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    public static Locale getLocale() {
        return ConfigurationCompat.getLocales(Cocos2dxHelper.getActivity().getResources().getConfiguration()).get(0);
    }

    public static String getName() {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    /**
     * Returns the language of the user's locale that best matches the supported language tags.
     */
    public static String getPreferredLanguage(String[] supportedLanguages) {
        return ConfigurationCompat.getLocales(Cocos2dxHelper.getActivity().getResources().getConfiguration())
                                  .getFirstMatch(supportedLanguages).getLanguage();
    }

    public static String getRegion() {
        // Returns an empty string when the locale has no country.
        return getLocale().getCountry();
    }

    public static String getVersion() {
        return Cocos2dxHelper.getVersion();
    }
}
