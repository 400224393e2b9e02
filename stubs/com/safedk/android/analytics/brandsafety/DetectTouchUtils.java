/*
 * Plain stand-in for the SafeDK ad-safety SDK's touch detection: logs each touch it got.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import com.safedk.android.utils.Logger;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Logger.d("activityOnTouch " + sdkPackage + " " + MotionEvent.actionToString(event.getAction()) + " at " + event.getX() + "," + event.getY());
    }
}
