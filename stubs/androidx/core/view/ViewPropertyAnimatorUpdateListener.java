package androidx.core.view;

import android.view.View;

/** Stand-in for the view property animator's per-frame update listener. */
public interface ViewPropertyAnimatorUpdateListener {
    void onAnimationUpdate(View view);
}
