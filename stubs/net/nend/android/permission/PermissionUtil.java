package net.nend.android.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the ad SDK's permission check. */
public final class PermissionUtil {
    private PermissionUtil() {}

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
