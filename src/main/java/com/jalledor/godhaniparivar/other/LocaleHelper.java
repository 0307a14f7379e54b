package com.jalledor.godhaniparivar.other;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources answer in the given language ("gu" reads values-gu, "en"
 * values), whatever the device language is.
 */
public class LocaleHelper {

    public static Context setLocale(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
