package client;

import android.os.IBinder;

import sdk.games.ConnectionInfo;

/** Stand-in for the client's connection to the games service: its binder and popup info. */
public final class ClientConnection {
    public final IBinder binder;
    public final ConnectionInfo info;

    public ClientConnection(IBinder binder, ConnectionInfo info) {
        this.binder = binder;
        this.info = info;
    }
}
