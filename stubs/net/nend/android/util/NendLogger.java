package net.nend.android.util;

import android.util.Log;

/** Stand-in for the ad SDK's developer-facing logger: writes to logcat. */
public final class NendLogger {
    private NendLogger() {}

    public static void log(String message) { Log.i("nend", message); }
}
