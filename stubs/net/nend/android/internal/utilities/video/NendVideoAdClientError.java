package net.nend.android.internal.utilities.video;

/** Stand-in for the ad SDK's client-side error codes of video and fallback loads. */
public enum NendVideoAdClientError {
    NETWORK_IS_NOT_ACTIVE(601, "Network is not active."),
    FAILED_AD_FALLBACK(602, "Failed to load the fallback ad.");

    public final int code;
    public final String message;

    NendVideoAdClientError(int code, String message) { this.code = code; this.message = message; }
}
