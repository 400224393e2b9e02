/*
 * Reads the connected Wi-Fi MAC address; a missing service, connection info or address falls back
 * to the empty string.
 */
package com.common.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressHelper {
    /**
     * The Wi-Fi MAC address, "" when unknown.
     */
    public static String getMacAddress(Context context) {
        // Taken from the application context, whatever context the caller passes.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
