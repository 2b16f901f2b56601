package binder;

import android.os.IBinder;

/** Stand-in for the Play services binder proxy: a service's IBinder and its interface descriptor. */
public class BaseProxy {
    public final String descriptor;
    public final IBinder remote;

    public BaseProxy(String descriptor, IBinder remote) {
        this.descriptor = descriptor;
        this.remote = remote;
    }
}
