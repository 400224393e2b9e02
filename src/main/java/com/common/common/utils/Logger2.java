/*
 * Thin wrappers over android.util.Log: warn and debug use the fixed COM-Logger tag, while info and
 * error take the caller's tag.
 */
package com.common.common.utils;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "COM-Logger";

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
