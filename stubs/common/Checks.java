package common;

import android.os.Trace;

/** Stand-in for the startup library's trace check. */
public final class Checks {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
