package api;

import android.app.Application;

import client.ClientConnection;
import apicall.RemoteCall;
import gamesapi.GamesApi;
import gamesapi.GamesOptions;
import gamesclient.LifecycleWatcher;
import gamesclient.ResultHolder;
import gamesservice.GamesService;
import result.PendingResult;
import sdk.games.ConnectionInfo;
import tasks.ResultSource;

/** Stand-in for the Play services API client: binds the games service and runs remote calls on it. */
public class ApiClient {
    public final Application context;
    public final ResultListener options;

    public ApiClient(Application context, GamesApi api, GamesOptions options, Settings settings) {
        this.context = context;
        this.options = options;
    }

    /** Binds the (stand-in) games service; popups go to the window of the resumed activity. */
    public ClientConnection getConnection() {
        return new ClientConnection(GamesService.bind(),
                new ConnectionInfo(LifecycleWatcher.getInstance(context).windowToken(), 49));
    }

    /** Runs the call against the connected service; the task completes when the call sets its source. */
    public PendingResult doRead(int kind, RemoteCall call) {
        // This runs the call at once on the calling thread and ignores kind. Play services instead
        // hands the call to its API manager's handler.
        ResultSource source = new ResultSource();
        call.invoke(new ResultHolder(getConnection()), source);
        return source.task;
    }
}
