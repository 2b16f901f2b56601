package androidx.fragment.app;

/** Stand-in for the support dialog fragment: the platform's, with the flags a caller sets before showing it. */
public class DialogFragment extends android.app.DialogFragment {
    public boolean mDismissed;
    public boolean mShownByMe;
}
