package sdk.games;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.bridge.ObjectWrapper;

// Stand-in for the games SDK's activity tracker: an automatic sign-in attempt whenever an activity resumes.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public boolean registered;
    public final Application application;
    public final Object manager;

    public ActivityTracker(Application application, Object manager) {
        this.application = application;
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        new ObjectWrapper(0, manager).startAuthenticationIfNecessary();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
