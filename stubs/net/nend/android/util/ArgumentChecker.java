package net.nend.android.util;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the ad SDK's argument checks: each returns the value or throws IllegalArgumentException. */
public final class ArgumentChecker {
    private ArgumentChecker() {}

    public static Context checkContext(Context context) {
        if (context == null) throw new IllegalArgumentException("Context is null");
        return context;
    }

    /** A valid number is positive. */
    public static int checkInt(int value, String message) {
        if (value <= 0) throw new IllegalArgumentException(message);
        return value;
    }

    public static String checkString(String value, String message) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
        return value;
    }
}
