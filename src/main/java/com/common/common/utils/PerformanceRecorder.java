/*
 * Singleton that writes event names, optionally with the milliseconds since process start, under
 * the PerformanceRecorder log tag.
 */
package com.common.common.utils;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

public class PerformanceRecorder {
    private static final String TAG = "PerformanceRecorder";
    private static final PerformanceRecorder instance = new PerformanceRecorder();

    public static PerformanceRecorder getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    /**
     * Logs the event with the milliseconds since the process started.
     */
    public void logTiming(String event) {
        // Both clocks count from boot, so with now at 5200 ms and process start at 4000 ms it logs
        // "event 1200ms".
        Log.i(TAG, event + " " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + "ms");
    }
}
