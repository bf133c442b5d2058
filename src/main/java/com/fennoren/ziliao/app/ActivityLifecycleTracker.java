/*
 * Mirrors each activity's creation and destruction onto the stack kept by ActivityStackManager,
 * and logs every lifecycle callback under one tag. The callbacks take effect only after register
 * has been called with the Application. A created activity is pushed before it is logged, and a
 * destroyed one is logged before it is removed.
 */
package com.fennoren.ziliao.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "com.fennoren.ziliao.app.a";

    public static ActivityLifecycleTracker getInstance() {
        return Holder.INSTANCE;
    }

    private ActivityLifecycleTracker() {
    }

    /**
     * Hooks this single instance into the platform's lifecycle dispatch; until then, no callback
     * below runs.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackManager.getInstance().pushActivity(activity);
        Log.i(TAG, activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i(TAG, activity + " - onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, activity + " - onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, activity + " - onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, activity + " - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, activity + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, activity + " - onActivityDestroyed");
        ActivityStackManager.getInstance().removeActivity(activity);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches Holder, once and
     * thread-safely, with no locking.
     */
    private static final class Holder {
        private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

}
