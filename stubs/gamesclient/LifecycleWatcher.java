/*
 * Keeps one watcher per application, replacing it when another application asks; it tracks only
 * resume and pause, and a pause clears the activity only if it is still the resumed one.
 */
package gamesclient;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;

/** Stand-in for the games client's lifecycle watcher: keeps the application's resumed activity. */
public final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    private static LifecycleWatcher instance;
    public final Object lock = new Object();
    public boolean watching;
    public final Application application;
    public final Application.ActivityLifecycleCallbacks callbacks = this;
    private Activity resumed;

    private LifecycleWatcher(Application application) {
        this.application = application;
    }

    public static synchronized LifecycleWatcher getInstance(Application application) {
        if (instance == null || instance.application != application) instance = new LifecycleWatcher(application);
        return instance;
    }

    /** The window token of the resumed activity (where popups go), or null. */
    public IBinder windowToken() {
        Activity a = resumed;
        return a == null ? null : a.getWindow().getDecorView().getWindowToken();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) resumed = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
