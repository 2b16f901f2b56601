package net.nend.android;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's inline video view of a native video ad; knows whether the video plays full screen. */
public class NendAdNativeMediaView extends View {
    public boolean fullScreen;

    public NendAdNativeMediaView(Context context) { super(context); }
}
