package appbar;

import android.view.View;

/** Stand-in for the window decor action bar: its container view. */
public class DecorActionBar {
    public final View containerView;

    public DecorActionBar(View containerView) {
        this.containerView = containerView;
    }
}
