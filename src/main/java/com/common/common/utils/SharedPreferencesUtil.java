/*
 * Singleton store for the SDK's string settings, such as consent, the online config, the device
 * token and the device ID, all kept in one private preferences file named common_sdk.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE = "common_sdk";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public String getString(Context context, String key, String def) {
        // def comes back when the key is absent.
        return prefs(context).getString(key, def);
    }

    public void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
