package gamesclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

/** Stand-in for the games service proxy: writes the interface token and transacts. */
public final class ServiceBinder extends BaseProxy {
    public ServiceBinder(String descriptor, IBinder remote) {
        super(descriptor, remote);
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data with the code; an exception the service wrote into the reply is thrown here. */
    public void transactAndRecycle(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
