package sdk.games;

import android.content.Intent;
import android.os.Parcel;

import api.ApiClient;
import apicall.RemoteCall;
import apicall.RemoteCallBuilder;
import gamesclient.ResultHolder;
import gamesclient.ServiceBinder;
import result.PendingResult;
import tasks.ResultSource;

/** Stand-in for the games request for the achievements screen: the service answers with its Intent. */
public final class AchievementsIntentRequest implements GamesRequest, RemoteCall {
    public static final AchievementsIntentRequest INSTANCE = new AchievementsIntentRequest();

    @Override
    public PendingResult execute(ApiClient client) {
        RemoteCallBuilder b = new RemoteCallBuilder();
        b.method = this;
        b.featureId = 6601;
        return client.doRead(0, b.build());
    }

    @Override
    public void invoke(Object client, Object source) {
        ServiceBinder service = (ServiceBinder) ((ResultHolder) client).getService();
        Parcel data = service.obtainData();
        Parcel reply = Parcel.obtain();
        try {
            service.remote.transact(9005, data, reply, 0);
            reply.readException();
            ((ResultSource) source).setResult(ParcelUtils.readTyped(reply, Intent.CREATOR));
        } catch (android.os.RemoteException ex) {
            throw new RuntimeException(ex);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
