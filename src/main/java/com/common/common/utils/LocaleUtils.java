/*
 * Maps the app's current primary locale to a numeric locale type or to its language code.
 */
package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    /**
     * 1 simplified Chinese, 2 traditional Chinese, 7 Spanish of Mexico, 0 any other locale.
     */
    public int getLocaleType(Context context) {
        // Primary locale only; for zh-TW the language is zh and the country TW.
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            // Chinese counts as traditional when the script is Hant or the region is TW, HK or MO;
            // zh-CN or a bare zh gives 1.
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? 2 : 1;
        }
        // Only Spanish with region MX gives 7; es-ES gives 0.
        if ("es".equals(locale.getLanguage()) && "MX".equals(country)) {
            return 7;
        }
        return 0;
    }

    public String getLanguageCode(Context context) {
        return getLocale(context).getLanguage();
    }

    private Locale getLocale(Context context) {
        // First entry of the configuration's locale list, the user's top choice.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
