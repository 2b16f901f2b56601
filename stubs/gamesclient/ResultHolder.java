package gamesclient;

import client.ClientConnection;
import clients.BaseClient;

/** Stand-in for the connected games client: the connection and a proxy over the service's binder. */
public final class ResultHolder extends BaseClient {
    public static final String DESCRIPTOR = "gamesservice.IGamesService";
    public final ClientConnection connection;

    public ResultHolder(ClientConnection connection) {
        super(new ServiceBinder(DESCRIPTOR, connection.binder));
        this.connection = connection;
    }
}
