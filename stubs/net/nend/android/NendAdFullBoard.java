package net.nend.android;

import net.nend.android.model.NativeAd;

/** Stand-in for the ad SDK's full-board ad: a native ad shown full screen, with the listener of its events. */
public class NendAdFullBoard {
    /** Told the events of the shown ad. */
    public interface FullBoardAdListener {
    }

    public final NativeAd ad;
    FullBoardAdListener listener;

    public NendAdFullBoard(NativeAd ad) { this.ad = ad; }

    public void setAdListener(FullBoardAdListener listener) { this.listener = listener; }
}
