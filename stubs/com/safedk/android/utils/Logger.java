/*
 * Plain stand-in for the SafeDK ad-safety SDK's logger: writes to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
