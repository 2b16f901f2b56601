/*
 * Keeps each TelemetryData sent with code 1 in one static list; any other code returns false.
 */
package gamesservice;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

import stub.ParcelStub;
import telemetry.TelemetryService;

/** Stand-in for the telemetry logging service (not rebuilt, plain): keeps each TelemetryData sent. */
public final class TelemetryStandIn extends ParcelStub {
    private static final TelemetryStandIn service = new TelemetryStandIn();
    private static final List<TelemetryData> received = new ArrayList<>();

    private TelemetryStandIn() {
        super(TelemetryService.DESCRIPTOR, 0);
    }

    public static IBinder bind() {
        return service;
    }

    public static List<TelemetryData> received() {
        return new ArrayList<>(received);
    }

    public static void reset() {
        received.clear();
    }

    @Override
    public boolean dispatch(int code, Parcel in, Parcel out) {
        if (code != 1) return false;
        received.add(in.readTypedObject(TelemetryData.CREATOR));
        return true;
    }
}
