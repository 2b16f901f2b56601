package stub;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the Play services binder stub: checks the interface token, then hands the call to dispatch. */
public abstract class ParcelStub extends Binder {
    public final int kind;

    public ParcelStub(String descriptor, int kind) {
        super(descriptor);
        this.kind = kind;
    }

    public abstract boolean dispatch(int code, Parcel in, Parcel out);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(getInterfaceDescriptor());
        return dispatch(code, data, reply);
    }
}
