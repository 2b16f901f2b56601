package telemetry;

import android.os.IBinder;

import binder.BaseProxy;

/** Stand-in for the telemetry service proxy. */
public final class TelemetryService extends BaseProxy {
    public static final String DESCRIPTOR = "telemetry.ITelemetryService";

    public TelemetryService(IBinder remote) {
        super(DESCRIPTOR, remote);
    }
}
