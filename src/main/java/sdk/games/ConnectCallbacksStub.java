/*
 * Receives the games connect callback over Binder. On transaction code 2 it reads a status and a
 * zzaa response from the parcel, then completes the holder's ResultSource. With no response the
 * ResultSource fails with the status; otherwise it gets the response as its result. Any other code
 * returns false and leaves the transaction unhandled.
 */
package sdk.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.games_v2.zzaa;

import api.ApiException;
import stub.ParcelStub;
import tasks.ResultSource;

public abstract class ConnectCallbacksStub extends ParcelStub {
    public ConnectCallbacksStub() {
      super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks", 1);
    }

    @Override
    public final boolean dispatch(int code, Parcel in, Parcel out) {
      switch (code) {
        case 2:
          {
            Status status = (Status) ParcelUtils.readTyped(in, Status.CREATOR);
            zzaa response =
                (zzaa) ParcelUtils.readTyped(in, zzaa.CREATOR);
            ParcelUtils.enforceNoDataAvail(in);
            // This cast works only when the concrete instance is a ConnectCallbacksHolder; any
            // other subclass throws ClassCastException here.
            ResultSource source = ((ConnectCallbacksHolder) this).source;
            if (response == null) {
              source.task.setException(new ApiException(status));
            } else {
                source.setResult(response);
            }
            return true;
          }
        default:
          return false;
      }
    }
  }
