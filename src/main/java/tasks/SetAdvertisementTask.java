/*
 * Runnable that holds an int and, when run, sets AppActivity's bannerShown flag and the banner
 * view's visibility from it.
 */
package tasks;

import android.app.Activity;
import android.view.View;

import jp.syderix.kurunku.AppActivity;

/**
 * Shows the banner for a parameter other than 0 and hides it for 0.
 */
public final class SetAdvertisementTask implements Runnable {

    public final int parameter;
    public final AppActivity activity;

    public SetAdvertisementTask(int argParameter, int kind, Activity argActivity) {
        parameter = argParameter;
        // The activity must be an AppActivity; anything else fails here with ClassCastException,
        // at construction rather than when run.
        activity = (AppActivity) argActivity;
    }

    @Override
    public final void run() {
        activity.bannerShown = parameter != 0;
        // GONE, unlike INVISIBLE, gives up the banner's layout space; any non-zero value, such as
        // 2 or -1, counts as shown.
        activity.bannerAd.setVisibility(activity.bannerShown ? View.VISIBLE : View.GONE);
    }
}
