package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for the support fragment manager: the activity whose platform manager runs its transactions. */
public class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
