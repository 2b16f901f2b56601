package net.nend.android.logging;

/** Stand-in for the ad SDK's logging error codes. */
public enum ErrorCode {
    ERR_HTTP_REQUEST("Failed to send an HTTP request.");

    public final String message;

    ErrorCode(String message) { this.message = message; }
}
