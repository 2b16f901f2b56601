/*
 * Sends a string key to the games service. execute wraps a type-0 copy in a remote call with
 * feature id 6695 and submits it as a read. invoke writes a result callback, the key, the
 * connection token and the connection's options Bundle, then sends transaction 5024. With type 2,
 * toString shows the key in angle brackets.
 */
package sdk.games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiException;
import apicall.RemoteCall;
import apicall.RemoteCallBuilder;
import gamesclient.ResultCallback;
import gamesclient.ResultHolder;
import gamesclient.ServiceBinder;
import result.PendingResult;
import status.ErrorMessages;
import tasks.ResultSource;

public final class NamedRequest implements RemoteCall, GamesRequest  {
    public final int type;
	  public final String key;
	
	  public NamedRequest(String key, int type) {
	    this.type = type;
	    this.key = key;
	  }

	  @Override
	  public final String toString() {
      switch (type) {
        case 2:
          return "<" + key + ">";
      default:
        return super.toString();
      }
	  }
	
	  @Override public PendingResult execute(ApiClient client) {
	    RemoteCallBuilder b = new RemoteCallBuilder();
      b.method = new NamedRequest(this.key, 0);
	    b.featureId = 6695;
	    return client.doRead(1, b.build());
	  }
	
	  @Override
	  public void invoke(Object client, Object source) {
	    ResultHolder api = (ResultHolder) client;
	    ResultSource resultSource = (ResultSource) source;

	    ResultCallback callback = resultSource == null ? null : new ResultCallback(1, resultSource);
	    try {
	      ServiceBinder service = (ServiceBinder) api.getService();
	      ConnectionInfo connection = api.connection.info;
	      IBinder token = connection.token;
	      Bundle opts = connection.toBundle();
	      Parcel p = service.obtainData();
	      ParcelUtils.writeStrongInterface(p, callback);
	      p.writeString(key);
	      p.writeStrongBinder(token);
	      // The 1 flags the Bundle that follows as present, the usual marker written before a
	      // Parcelable's writeToParcel.
	      p.writeInt(1);
	      opts.writeToParcel(p, 0);
	      service.transactAndRecycle(p, 5024);
	    } catch (SecurityException e) {
	      // When a result source exists, the SecurityException becomes a failed task with status
	      // code 4; otherwise it is dropped.
	      if (resultSource != null) {
	        resultSource.setException(new ApiException(new Status(4, ErrorMessages.get(4), null)));
	      }
	    }
	  }
}
