package status;

/** Stand-in for the Play services status code names. */
public final class ErrorMessages {
    public static String get(int code) {
        switch (code) {
            case 0: return "SUCCESS";
            case 4: return "SIGN_IN_REQUIRED";
            case 10: return "DEVELOPER_ERROR";
            case 16: return "CANCELED";
            // Play services names more codes than these four.
            default: return "unknown status code: " + code;
        }
    }
}
