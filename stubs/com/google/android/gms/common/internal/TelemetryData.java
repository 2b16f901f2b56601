package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Play services telemetry record: a config version and the method it reports. */
public final class TelemetryData implements Parcelable {
    public final int version;
    public final String method;

    public TelemetryData(int version, String method) {
        this.version = version;
        this.method = method;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This writes the version and one method string as a plain int and string. The Play
        // services TelemetryData is a SafeParcelable that holds a list of method invocations
        // instead.
        out.writeInt(version);
        out.writeString(method);
    }

    public static final Creator<TelemetryData> CREATOR = new Creator<TelemetryData>() {
        public TelemetryData createFromParcel(Parcel in) {
            return new TelemetryData(in.readInt(), in.readString());
        }

        public TelemetryData[] newArray(int size) {
            return new TelemetryData[size];
        }
    };
}
