package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * The application base of the common SDK: keeps the running instance, tracks the resumed
 * activity and knows whether the welcome screen's init has run in this process.
 */
public class UserApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static UserApp app;
    private Activity topAct;
    private boolean initDone;

    public static UserApp curApp() {
        return app;
    }

    public static void startActivity(Activity from, Class<?> to, boolean finish, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        if (finish) {
            from.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(this);
        UserAppHelper.LogD("UserApp", "common SDK started");
    }

    /**
     * True while the welcome screen's init has not run in this process, i.e. Android brought a
     * screen back after killing the process.
     */
    public boolean isRestored() {
        UserAppHelper.LogD("UserApp", "isRestored " + !initDone);
        return !initDone;
    }

    public void setInitDone() {
        initDone = true;
    }

    public Activity getTopAct() {
        return topAct;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topAct = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (topAct == activity) {
            topAct = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
