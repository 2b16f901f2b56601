package net.nend.android.logging;

import android.util.Log;

/** Stand-in for the ad SDK's logger used by its HTTP client: writes to logcat. */
public final class NendLogger {
    private NendLogger() {}

    public static void error(ErrorCode code, Throwable t) { Log.e("nend", code.message, t); }
}
