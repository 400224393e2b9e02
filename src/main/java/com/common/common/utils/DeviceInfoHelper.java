/*
 * Reads device facts from Build, secure settings and the telephony service, and keeps a
 * per-install random token in shared preferences. Props reads on every call, without caching,
 * through curApp(), so UserApp must be created first. Token creates a UUID only when none is
 * stored and saves it, so later calls return the same string.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.common.UserAppHelper;

import java.util.UUID;

public class DeviceInfoHelper {
    public static class Props {
        public static String getAndroidId() {
            // Null when the setting is absent, as the device ID tests arrange.
            return Settings.Secure.getString(UserAppHelper.curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        /**
         * "" when the app may not read it.
         */
        public static String getImei() {
            // getImei needs phone-state permission; without it the SecurityException is turned
            // into "".
            try {
                String imei = telephony().getImei();
                return imei == null ? "" : imei;
            } catch (SecurityException e) {
                return "";
            }
        }

        public static String getDeviceName() {
            return Build.MODEL;
        }

        public static String getHardwareName() {
            return Build.HARDWARE;
        }

        public static String getBootloader() {
            return Build.BOOTLOADER;
        }

        public static String getCpuAbiList() {
            // Comma-joined in the device's preference order, e.g. "arm64-v8a,armeabi-v7a".
            return String.join(",", Build.SUPPORTED_ABIS);
        }

        public static String getSimOperator() {
            return telephony().getSimOperator();
        }

        private static TelephonyManager telephony() {
            // Looked up anew on each call from the running application.
            return (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    public static class Token {
        private static final String TOKEN = "device_token";

        /**
         * A random token, made once per install.
         */
        public static String getToken() {
            SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
            String token = prefs.getString(UserAppHelper.curApp(), TOKEN, "");
            // Empty means no token yet; the new UUID string is 36 characters long.
            if (token.isEmpty()) {
                token = UUID.randomUUID().toString();
                // apply writes to disk in the background, but the in-memory preferences already
                // return the new token.
                prefs.setString(UserAppHelper.curApp(), TOKEN, token);
            }
            return token;
        }
    }
}
