package net.nend.android.util;

import android.util.Log;

/** Stand-in for the ad SDK's internal logger: writes to logcat. */
public final class SdkLogger {
    private SdkLogger() {}

    public static void log(String message) { Log.d("nend", message); }
}
