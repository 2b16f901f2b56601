package net.nend.android.util;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the ad SDK's device helper. */
public final class DeviceUtil {
    private DeviceUtil() {}

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
