package net.nend.android.error;

import net.nend.android.exception.ApiException;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;

/** Stand-in for the ad SDK's load failure with a client error code. */
public class NendException extends ApiException {
    public NendException(NendVideoAdClientError error) { super(error); }
}
