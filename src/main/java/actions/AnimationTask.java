/*
 * Carries an activity and a prepared AlphaAnimation so that running the task applies the animation
 * to that activity's overlay view.
 */
package actions;

import android.view.animation.AlphaAnimation;

import jp.syderix.kurunku.AppActivity;

/**
 * Starts the overlay's fade on the UI thread.
 */
public final class AnimationTask implements Runnable {

    public final AppActivity activity;
    public final AlphaAnimation animation;

    public AnimationTask(int kind, AppActivity argActivity, AlphaAnimation argAnimation) {
        activity = argActivity;
        animation = argAnimation;
    }

    @Override
    public final void run() {
        // The overlay field is read only when the task runs, so it must be set by then.
        activity.overlay.startAnimation(animation);
    }
}
