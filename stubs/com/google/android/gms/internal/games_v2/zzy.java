package com.google.android.gms.internal.games_v2;

/** Stand-in for the games sign-in request: its type (1 automatic, 0 from the sign-in button) and config. */
public final class zzy {
    public final int signInType;
    public final Object config;

    public zzy(int signInType, Object config) {
        this.signInType = signInType;
        this.config = config;
    }
}
