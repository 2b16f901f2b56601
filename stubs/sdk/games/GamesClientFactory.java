package sdk.games;

import android.app.Application;

import java.util.Map;
import java.util.WeakHashMap;

import games.GamesClient;
import games.GamesClientImpl;

// Stand-in for the games SDK's client factory: one shared games client per application.
public final class GamesClientFactory {
    private static final Map<Application, GamesClientImpl> clients = new WeakHashMap<>();

    public static synchronized GamesClient getClient(Application application) {
        GamesClientImpl client = clients.get(application);
        if (client == null) clients.put(application, client = new GamesClientImpl(application));
        return client;
    }
}
