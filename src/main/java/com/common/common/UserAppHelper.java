/*
 * Static shortcuts for SDK code: the running UserApp, its resumed activity, the debuggable flag,
 * manifest meta-data, toasts and debug logs. Each method except showToast and LogD goes through
 * curApp(), so it needs UserApp.onCreate to have run first.
 */
package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class UserAppHelper {
    /**
     * Public mutable device ID slot; the device tests set it to null so that getDeviceId has to
     * resolve the ID again.
     */
    public static String g_dbt_devceid;

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static Activity getTopAct() {
        // Null when no activity is resumed, since UserApp clears it on pause.
        return curApp().getTopAct();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isDebugVersion() {
        // Reads the debuggable flag bit from the installed application info, not a build-time
        // constant.
        return (curApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * A setting of the app's manifest, null when absent.
     */
    public static String getMetaData(String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled; metaData is null when the
            // manifest declares none, and getString gives null for a missing key.
            Bundle metaData = curApp().getPackageManager().getApplicationInfo(curApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
