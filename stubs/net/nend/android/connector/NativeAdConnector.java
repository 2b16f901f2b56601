package net.nend.android.connector;

import net.nend.android.internal.connectors.NendNativeAdConnector;
import net.nend.android.model.NativeAd;

/** Stand-in for the ad SDK's connector of a plain native ad, given when a video ad falls back to one. */
public class NativeAdConnector implements NendNativeAdConnector {
    public final NativeAd ad;

    public NativeAdConnector(NativeAd ad) { this.ad = ad; }
}
