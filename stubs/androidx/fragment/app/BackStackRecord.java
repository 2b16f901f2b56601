package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

/** Stand-in for the support fragment transaction: records adds and commits them through the platform's manager. */
public class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.activity.getFragmentManager().beginTransaction();
    }

    /** Records an add of fragment into container containerId (0: no view) under tag. */
    public void add(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
    }

    /** Commits the recorded operations; returns the back stack id. */
    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
