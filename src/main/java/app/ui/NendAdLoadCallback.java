/*
 * Callback for a native ad request. On success it binds the loaded ad into the view with id ad
 * inside the container, using the given view binder. On failure it removes the whole container
 * from its parent layout, so no empty slot is left.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.syderix.kurunku.R;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;

public final class NendAdLoadCallback implements NendAdNativeClient.Callback {

    public final RelativeLayout adContainer;
    public final NendAdNativeViewBinder viewBinder;
    public final LinearLayout parentLayout;

    public NendAdLoadCallback(RelativeLayout container, NendAdNativeViewBinder binder, LinearLayout parent) {
        adContainer = container;
        viewBinder = binder;
        parentLayout = parent;
    }

    @Override
    public final void onFailure(NendAdNativeClient.NendError nendError) {
        parentLayout.removeView(adContainer);
    }

    @Override
    public final void onSuccess(NendAdNative nendAdNative) {
        nendAdNative.intoView(adContainer.findViewById(R.id.ad), viewBinder);
    }
}
