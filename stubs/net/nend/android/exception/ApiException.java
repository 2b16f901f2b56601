package net.nend.android.exception;

import net.nend.android.internal.utilities.video.NendVideoAdClientError;

/** Stand-in for the ad SDK's API failure: the HTTP status (or client error code) and a message. */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(NendVideoAdClientError error) { this(error.code, error.message); }
}
