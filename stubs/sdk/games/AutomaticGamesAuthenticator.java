package sdk.games;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import games.GamesClient;

// Stand-in for the games SDK's automatic authenticator: owns the tracker that signs in on resume.
public final class AutomaticGamesAuthenticator {
    public static final AtomicReference<AutomaticGamesAuthenticator> instance = new AtomicReference<>();
    public final ActivityTracker activityTracker;

    public AutomaticGamesAuthenticator(Application application, GamesClient client) {
        activityTracker = new ActivityTracker(application, client);
    }
}
