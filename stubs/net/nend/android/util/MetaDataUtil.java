package net.nend.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the ad SDK's reader of the app's manifest meta-data. */
public final class MetaDataUtil {
    private MetaDataUtil() {}

    /** The meta-data value of the key, or the default when the app has none. */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData != null ? info.metaData.getString(key) : null;
            return value != null ? value : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
