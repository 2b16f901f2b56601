/*
 * Requests an Intent for a leaderboard from the games service. execute wraps a fresh copy of this
 * request in a remote call with feature id 6701 and submits it as a read. When the client later
 * runs invoke, it writes the three fields into a parcel and makes Binder transaction 18001. It
 * then reads an Intent back and sets it as the result.
 */
package sdk.games;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import api.ApiClient;
import apicall.RemoteCall;
import apicall.RemoteCallBuilder;
import gamesclient.ResultHolder;
import gamesclient.ServiceBinder;
import result.PendingResult;
import tasks.ResultSource;

public final class IntentRequest implements GamesRequest, RemoteCall {
  public final String leaderboardId;
  public final int timeSpan;
  public final int collection;

  public IntentRequest(String leaderboardId, int timeSpan, int collection) {
    this.leaderboardId = leaderboardId;
    this.timeSpan = timeSpan;
    this.collection = collection;
  }

  @Override
  public PendingResult execute(ApiClient client) {
    RemoteCallBuilder b = new RemoteCallBuilder();
    b.method = new IntentRequest(leaderboardId, timeSpan, collection);
    b.featureId = 6701;
    return client.doRead(0, b.build());
  }

  @Override
  public void invoke(Object client, Object source) {
    try {
      ResultHolder api = (ResultHolder) client;
      ResultSource resultSource = (ResultSource) source;
      ServiceBinder service = (ServiceBinder) api.getService();

      // Asks the service for an Intent and hands it to the result source.
      Parcel parcel = service.obtainData();
      // The write order (leaderboard id, time span, collection) must match the order the remote side
      // reads.
      parcel.writeString(leaderboardId);
      parcel.writeInt(timeSpan);
      parcel.writeInt(collection);
      Parcel reply = Parcel.obtain();
      try {
        service.remote.transact(18001, parcel, reply, 0);
        // readException rethrows any exception the remote side wrote into the reply before the
        // Intent is read.
        reply.readException();
      } catch (RemoteException | RuntimeException e) {
        // The reply is recycled here on failure because the later block that normally recycles it
        // is skipped; the request parcel is recycled by the finally in both cases.
        reply.recycle();
        throw e;
      } finally {
        parcel.recycle();
      }
      Intent intent;
      try {
        intent = (Intent) ParcelUtils.readTyped(reply, Intent.CREATOR);
      } finally {
        reply.recycle();
      }
      resultSource.setResult(intent);
    } catch (Throwable thrown) {
      // Rethrown unchanged, so a checked RemoteException reaches the caller without invoke
      // declaring it.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
