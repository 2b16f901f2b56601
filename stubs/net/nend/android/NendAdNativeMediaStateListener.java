package net.nend.android;

/** Stand-in for the ad SDK's listener of a native video ad's player: full screen, stop, completion, error. */
public interface NendAdNativeMediaStateListener {
    void onOpenFullScreen(NendAdNativeMediaView view);

    void onCloseFullScreen(NendAdNativeMediaView view);

    void onStopPlay(NendAdNativeMediaView view);

    void onCompletePlay(NendAdNativeMediaView view);

    void onError(int code, String message);
}
