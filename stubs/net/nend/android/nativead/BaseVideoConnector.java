package net.nend.android.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeMediaStateListener;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.http.HttpClient;
import net.nend.android.model.NativeAd;

/**
 * Stand-in for the ad SDK's native video ad: its video, click action and texts, or only a fallback native ad.
 * Clicks open the click URL in a browser or start the SDK's full-screen player (not rebuilt; it answers through
 * the ResultReceiver it is given). Play events go, in order, to the video ad's eventUrl as GET ...?event=NAME.
 */
public class BaseVideoConnector implements NendAdNativeVideo {
    /** What a click on the video does. */
    public enum ClickAction { FullScreen, LP }

    /** A video ad: the cached video, the page a click opens, where play events go. */
    public static class VideoAd {
        public String videoPath, clickUrl, eventUrl;
    }

    public static class Builder {
        VideoAd videoAd;
        ClickAction clickAction;
        NativeAd adContent, fallbackAd;

        public Builder setVideoAd(VideoAd v) { videoAd = v; return this; }

        public Builder setClickAction(ClickAction a) { clickAction = a; return this; }

        public Builder setAdContent(NativeAd c) { adContent = c; return this; }

        public Builder setFallbackAd(NativeAd f) { fallbackAd = f; return this; }
    }

    /** The full-screen player's intent action and extras. */
    public static final String ACTION_PLAY = "net.nend.android.action.PLAY_VIDEO", EXTRA_RECEIVER = "receiver",
            EXTRA_VIDEO_PATH = "videoPath", EXTRA_SEEK_TIME = "seekTime";
    public static final String INFORMATION_URL = "https://nend.example/information";
    /** Played milliseconds after which a play counts as a view. */
    static final int VIEW_MSEC = 3000;
    /** Sends the play events one after another, in the order they happen. */
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nend-events");
        t.setDaemon(true);
        return t;
    });

    private final VideoAd videoAd;
    private final ClickAction clickAction;
    private final NativeAd adContent, fallbackAd;
    private WeakReference<Context> contextRef;
    private Bundle adParams;
    private int seekTime;
    private boolean viewSent;
    /** The ad's downloaded image, once delivered. */
    public Bitmap image;

    public BaseVideoConnector(Builder b) {
        videoAd = b.videoAd;
        clickAction = b.clickAction;
        adContent = b.adContent;
        fallbackAd = b.fallbackAd;
    }

    @Override
    public boolean hasVideo() { return videoAd != null; }

    @Override
    public NativeAd getFallbackAd() { return fallbackAd; }

    VideoAd getVideoAd() { return videoAd; }

    ClickAction getClickAction() { return clickAction; }

    NativeAd getAdContent() { return adContent; }

    WeakReference<Context> getContextReference() { return contextRef; }

    void setContextReference(WeakReference<Context> ref) { contextRef = ref; }

    Bundle getAdParams() { return adParams; }

    void setAdParams(Bundle params) { adParams = params; }

    /** The ad is shown in a media view of at least this size. */
    public void activate(int minWidth, int minHeight) { track("impression"); }

    public void setSeekTime(int seekTime) { this.seekTime = seekTime; }

    public int getSeekTime() { return seekTime; }

    public String getClickUrl() { return videoAd != null ? videoAd.clickUrl : null; }

    void performClick(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        track("click");
    }

    void openFullScreen(Activity activity, ResultReceiver receiver) {
        activity.startActivity(new Intent(ACTION_PLAY).setPackage(activity.getPackageName())
                .putExtra(EXTRA_RECEIVER, receiver).putExtra(EXTRA_VIDEO_PATH, videoAd.videoPath)
                .putExtra(EXTRA_SEEK_TIME, seekTime));
    }

    void openInformation(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(INFORMATION_URL)));
    }

    void handleFullScreenEvent(Context context) { track("fullscreen"); }

    void onFullScreenClick(Context context, String clickUrl) { performClick(context, clickUrl); }

    /** The play position follows the player; past VIEW_MSEC the view is counted once. */
    void onVideoProgress(Context context, int totalMsec, int remainingMsec) {
        seekTime = totalMsec - remainingMsec;
        if (shouldSendViewEvent(seekTime, true)) sendVideoViewEvent(context);
    }

    void onVideoStopped(Context context, int seekTime, boolean isCompletion, NendAdNativeMediaView view,
            NendAdNativeMediaStateListener listener, boolean fullScreen) {
        if (listener == null) return;
        if (isCompletion) listener.onCompletePlay(view);
        else listener.onStopPlay(view);
    }

    void onVideoError(int code, String message, NendAdNativeMediaStateListener listener) {
        Log.w("nend", "Video error " + code + ": " + message);
        if (listener != null) listener.onError(code, message);
    }

    /** Back from the player: the inline view is laid out and drawn again. */
    void updateMediaView(int width, int height, NendAdNativeMediaView view, NendAdNativeMediaStateListener listener) {
        view.requestLayout();
        view.invalidate();
    }

    boolean shouldSendViewEvent(int timeMSec, boolean playing) { return playing && !viewSent && timeMSec >= VIEW_MSEC; }

    void sendVideoViewEvent(Context context) {
        viewSent = true;
        track("view");
    }

    void sendVideoStopEvent(Activity activity, boolean isAutoAction) { track(isAutoAction ? "stop_auto" : "stop"); }

    private void track(String event) {
        if (videoAd == null || videoAd.eventUrl == null) return;
        String url = videoAd.eventUrl + "?event=" + event;
        EVENTS.execute(() -> HttpClient.request(url, "GET", null, true));
    }

    public static void deliverImage(BaseVideoConnector connector, NendAdNative.Callback callback, Bitmap image) {
        connector.image = image;
        callback.onSuccess(image);
    }

    public static void handleImageError(BaseVideoConnector connector, Context context, String url, Exception e) {
        Log.w("nend", "Failed to download " + url, e);
    }
}
