package api;

import com.google.android.gms.common.api.Status;

/** Stand-in for the Play services status exception (a failed call before it reached the service). */
public class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
