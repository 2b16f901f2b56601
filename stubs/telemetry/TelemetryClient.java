package telemetry;

import clients.BaseClient;
import gamesservice.TelemetryStandIn;

/** Stand-in for the telemetry logging client: connected to the (stand-in) telemetry service. */
public final class TelemetryClient extends BaseClient {
    public TelemetryClient() {
        super(new TelemetryService(TelemetryStandIn.bind()));
    }
}
