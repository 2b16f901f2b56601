package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for the support fragment activity: an activity whose fragment manager hands on to the platform's. */
public class FragmentActivity extends Activity {
    private FragmentManager supportManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportManager == null) supportManager = new FragmentManager(this);
        return supportManager;
    }
}
