/*
 * Plain stand-in for the SafeDK ad-safety SDK's start hook: logs the application it got.
 */
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Logger.d("appClassOnCreateBefore " + context.getClass().getName());
    }
}
