package net.nend.android.internal.connectors;

import android.app.Activity;

import net.nend.android.NendAdNativeMediaStateListener;

/** Stand-in for the ad SDK's connector of a native video ad: the clicks on it, its player, seek position and events. */
public interface NendNativeVideoAdConnector {
    void activate(int minWidth, int minHeight);

    void setMediaStateListener(NendAdNativeMediaStateListener listener);

    void setSeekTime(int seekTime);

    int getSeekTime();

    String getClickUrl();

    String getVideoPath();

    void clickVideo(Activity activity, int seekTime);

    void clickAd(Activity activity);

    void clickInformation(Activity activity);

    void sendEventVideoView(Activity activity, int timeMSec, boolean playing);

    void sendEventVideoStop(Activity activity, boolean isAutoAction);

    NendNativeAdConnector getFallbackAdConnector();
}
