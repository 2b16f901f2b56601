package api;

import com.google.android.gms.common.api.Status;

/** Stand-in for the Play services API exception: a failed call with its Status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // A null statusMessage shows as "null" here, where Play services puts an empty string.
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }

    public int getStatusCode() {
        return status.statusCode;
    }
}
