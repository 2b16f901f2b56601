package games;

import android.app.Application;

import com.google.android.gms.internal.games_v2.zzy;

import java.util.function.Supplier;

import common.ClientConfig;
import common.TaskImpl;
import gamesapi.GamesOptions;
import sdk.games.GamesApiClient;
import tasks.CompletionSource;

/** Stand-in for the games client: the API manager of one application, with the sign-in button's request. */
public final class GamesClientImpl extends ApiManagerImpl implements GamesClient {
    public final ApiManagerImpl api = this;
    public final Supplier<ClientConfig> configProvider = ClientConfig::new;

    public GamesClientImpl(Application application) {
        super(new GamesApiClient(application, new GamesOptions()));
    }

    /** Starts an interactive sign-in (the player consents), replacing any attempt in progress. */
    public static TaskImpl requestSignIn(ApiManagerImpl api, ClientConfig config) {
        CompletionSource source = new CompletionSource();
        CompletionSource previous = api.pendingAuthentication.getAndSet(source);
        if (previous != null) previous.trySetException(new IllegalStateException("New authentication attempt in progress"));
        api.authState.set(AuthState.AUTHENTICATING);
        api.signInType.set(SignInType.MANUAL);
        api.authenticate(source, new zzy(0, config));
        return source.task;
    }
}
