package net.nend.android.util;

/** Stand-in for the ad SDK's result and argument error codes. */
public enum ErrorCode {
    SUCCESS(200, "Success."),
    ERR_INVALID_SPOT_ID(340, "Invalid spot id."),
    ERR_INVALID_API_KEY(341, "Invalid api key.");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage(String detail) { return message + " " + detail; }
}
