package net.nend.android.http;

import java.util.UUID;

/** Stand-in for the ad SDK's unique id: one random id for the process. */
public final class UniqueIdProvider {
    private static final String ID = UUID.randomUUID().toString();

    private UniqueIdProvider() {}

    public static String get() { return ID; }
}
