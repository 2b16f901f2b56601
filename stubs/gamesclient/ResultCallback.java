package gamesclient;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import api.ApiException;
import sdk.games.ParcelUtils;
import stub.ParcelStub;
import tasks.ResultSource;

/**
 * Stand-in for the games service callback binder. The service answers with a Status and the
 * call's value: kind 0 a submitted score (the best one kept), kind 1 an unlocked achievement id.
 */
public final class ResultCallback extends ParcelStub {
    public static final String DESCRIPTOR = "gamesclient.IGamesCallbacks";
    public final ResultSource source;

    public ResultCallback(int kind, ResultSource source) {
        super(DESCRIPTOR, kind);
        this.source = source;
    }

    @Override
    public boolean dispatch(int code, Parcel in, Parcel out) {
        Status status = (Status) ParcelUtils.readTyped(in, Status.CREATOR);
        Object value = kind == 0 ? (Object) in.readLong() : in.readString();
        if (status.isSuccess()) source.setResult(value);
        else source.setException(new ApiException(status));
        return true;
    }
}
