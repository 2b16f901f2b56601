package net.nend.android;

import net.nend.android.model.NativeAd;

/** Stand-in for the ad SDK's native video ad: it has a video, or only the plain native ad shown instead. */
public interface NendAdNativeVideo {
    boolean hasVideo();

    NativeAd getFallbackAd();
}
