/*
 * Drives a native video ad: it is built from an existing BaseVideoConnector and shows the video in
 * its own NendAdNativeMediaView. A click either opens the full-screen player, passing
 * resultReceiver, or opens the click URL. The player's results come back on the main thread as
 * numeric codes, and each code is forwarded to a base-class handler and to the optional media
 * state listener. The seek time is shared across these steps: clickVideo sets it, a stop result
 * reads it, and it is reset to 0 after a completion or after a full-screen event.
 */
package net.nend.android.nativead;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import net.nend.android.NendAdNativeMediaStateListener;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.connector.NativeAdConnector;
import net.nend.android.internal.connectors.NendNativeAdConnector;
import net.nend.android.internal.connectors.NendNativeVideoAdConnector;

public class NativeVideoConnector extends BaseVideoConnector implements NendNativeVideoAdConnector {

    private NendAdNativeMediaView mediaView;
    private NendAdNativeMediaStateListener mediaStateListener;
    /** Set by full screen events; a following stop resets the seek time. */
    private boolean fullScreenOpen = false;

    /**
     * With a video, the builder gets the video ad, click action and content and no fallback.
     * Without one, it gets only the fallback ad.
     */
    private static Builder createConfig(NendAdNativeVideo video) {
        return video.hasVideo() ? new Builder().setVideoAd(((BaseVideoConnector) video).getVideoAd())
                .setClickAction(((BaseVideoConnector) video).getClickAction())
                .setAdContent(((BaseVideoConnector) video).getAdContent())
                : new Builder().setFallbackAd(video.getFallbackAd());
    }

    /**
     * Constructor
     *
     * @param video {@link NendAdNativeVideo}
     */
    public NativeVideoConnector(BaseVideoConnector video) {
        // The config is built by a static helper because the superclass constructor must run
        // before any instance code.
        super(createConfig(video));
        setContextReference(video.getContextReference());
        setAdParams(video.getAdParams());
        // The media view is created from the context that the shared reference holds at
        // construction time.
        this.mediaView = new NendAdNativeMediaView(video.getContextReference().get());
    }

    @Override
    public void activate(int minWidth, int minHeight) {
        // These minimums are stored on the media view and read back when result code 10 asks for a
        // layout update.
        mediaView.setMinimumWidth(minWidth);
        mediaView.setMinimumHeight(minHeight);
        super.activate(minWidth, minHeight);
    }

    /**
     * The Handler on the main looper makes onReceiveResult run on the main thread, whatever thread
     * sends the result.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Without a video ad only the close (1) and error (13) results are handled.
            if (getVideoAd() == null && resultCode != 1 && resultCode != 13) {
                return;
            }
            switch (resultCode) {
                case 3:
                    handleFullScreenEvent(getContextReference().get());
                    fullScreenOpen = true;
                    break;
                case 11:
                    // Bundle.getInt returns 0 for a missing key, so absent progress values arrive
                    // as 0.
                    onVideoProgress(getContextReference().get(),
                                    resultData.getInt("totalMsec"),
                                    resultData.getInt("remainingMsec"));
                    break;
                case 2:
                    onFullScreenClick(getContextReference().get(), resultData.getString("click_url"));
                    fullScreenOpen = true;
                    break;
                case 12:
                    boolean isCompletion = resultData.getBoolean("isCompletion");
                    // The current seek time is passed before any reset below, so the stop handler
                    // sees the position where playback stopped.
                    onVideoStopped(getContextReference().get(),
                            getSeekTime(),
                            isCompletion,
                            mediaView,
                            mediaStateListener,
                            mediaView.fullScreen);
                    // The seek time is kept only for a stop that is neither a completion nor after
                    // a full-screen event. Otherwise it returns to 0 and the flag clears.
                    if (isCompletion || fullScreenOpen) {
                        fullScreenOpen = false;
                        setSeekTime(0);
                    }
                    break;
                case 13:
                    onVideoError(resultData.getInt("errorCode"),
                            resultData.getString("errorMessage"),
                            mediaStateListener);
                    break;
                case 10:
                    updateMediaView(mediaView.getMinimumWidth(), mediaView.getMinimumHeight(), mediaView, mediaStateListener);
                    break;
                case 1:
                    // The flag is cleared before the listener is told, so the listener sees the
                    // view as no longer full screen.
                    mediaView.fullScreen = false;
                    if (mediaStateListener != null) mediaStateListener.onCloseFullScreen(mediaView);
            }
        }
    };

    @Override
    public void setMediaStateListener(NendAdNativeMediaStateListener mediaStateListener) {
        this.mediaStateListener = mediaStateListener;
    }

    @Override
    public void setSeekTime(int seekTime) {
        super.setSeekTime(seekTime);
    }

    @Override
    public int getSeekTime() {
        return super.getSeekTime();
    }

    @Override
    public String getClickUrl() {
        return super.getClickUrl();
    }

    @Override
    public String getVideoPath() {
        return getVideoAd().videoPath;
    }

    @Override
    public void clickVideo(Activity activity, int seekTime) {
        // Click actions other than FullScreen and LP do nothing.
        switch (getClickAction()) {
            case FullScreen:
                // The seek time is stored before the player opens, and a later stop result reads
                // it back.
                setSeekTime(seekTime);
                openFullScreen(activity, resultReceiver);
                if (mediaStateListener != null) mediaStateListener.onOpenFullScreen(mediaView);
                // The listener is notified before fullScreen is set, so during onOpenFullScreen
                // the view still reports the earlier value.
                mediaView.fullScreen = true;
                break;
            case LP:
                performClick(activity, getClickUrl());
                break;
        }
    }

    @Override
    public void clickAd(Activity activity) {
        performClick(activity, getClickUrl());
    }

    @Override
    public void sendEventVideoView(Activity activity, int timeMSec, boolean playing) {
        // The view event is sent only when shouldSendViewEvent accepts this playback time and
        // playing state.
        if (shouldSendViewEvent(timeMSec, playing)) sendVideoViewEvent(activity);
    }

    @Override
    public void sendEventVideoStop(Activity activity, boolean isAutoAction) {
        sendVideoStopEvent(activity, isAutoAction);
    }

    @Override
    public NendNativeAdConnector getFallbackAdConnector() {
        // Each call wraps the fallback ad in a new connector.
        return new NativeAdConnector(getFallbackAd());
    }

    @Override
    public void clickInformation(Activity activity) {
        openInformation(activity);
    }

}
