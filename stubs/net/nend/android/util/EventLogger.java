package net.nend.android.util;

import android.util.Log;

/** Stand-in for the ad SDK's event log: writes each named event and its value to logcat. */
public final class EventLogger {
    private EventLogger() {}

    public static void log(String event, Object value) { Log.v("nend", event + ": " + value); }
}
