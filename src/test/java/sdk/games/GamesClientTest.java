/*
 * Tests the games client's sign-in state machine and its API calls against GamesService. The
 * service is reset before each test, and the initializer and authenticator singletons are cleared
 * afterwards so no state leaks between tests. Calls go through ObjectWrapper instances wrapping
 * the client, and each returned TaskImpl is checked for its result or its ApiException status
 * code. The service's answers arrive on the main looper, so tests idle it before checking.
 */
package sdk.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import api.ApiException;
import app.bridge.ObjectWrapper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.games_v2.zzaa;
import common.ClientConfig;
import common.TaskImpl;
import games.AuthState;
import games.GamesClientImpl;
import gamesapi.AuthenticationResult;
import gamesapi.GamesOptions;
import gamesservice.GamesService;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class GamesClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GamesClientImpl client;

    @Before
    public void setUp() {
        GamesService.reset();
        client = (GamesClientImpl) GamesClientFactory.getClient(app);
    }

    @After
    public void tearDown() {
        // Clearing these static holders lets the next test initialize again and see the once-only
        // registration afresh.
        GamesSdkInitializer.instance.set(null);
        AutomaticGamesAuthenticator.instance.set(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TaskImpl call(games.ApiCall request) {
        return (TaskImpl) new ObjectWrapper(22, client).executeApiCall(request);
    }

    private TaskImpl start() {
        return (TaskImpl) new ObjectWrapper(0, client).startAuthenticationIfNecessary();
    }

    /**
     * Assumes the task failed with an ApiException; a successful task or another exception type
     * would make this line throw.
     */
    private static int status(TaskImpl task) {
        return ((ApiException) task.getException()).getStatusCode();
    }

    // Initialize once; the tracker signs in automatically when an activity resumes.
    @Test
    public void initializeRegistersTrackerOnceAndSignsInOnResume() {
        // Before initialize is called, checkInitialized throws.
        assertThrows(IllegalStateException.class, GamesSdkInitializer::checkInitialized);
        GamesSdkInitializer.initialize(app);
        // The second call must not register another tracker; the count below must be exactly one.
        GamesSdkInitializer.initialize(app);
        assertSame(app, GamesSdkInitializer.getApplication());
        ActivityTracker tracker = AutomaticGamesAuthenticator.instance.get().activityTracker;
        // Reads the Application's private list of lifecycle callbacks through reflection to count
        // how often the tracker is registered.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertEquals(1, callbacks.stream().filter(c -> c == tracker).count());

        Robolectric.buildActivity(Activity.class).setup(); // resumes, and the answer arrives
        assertEquals(AuthState.AUTHENTICATION_FAILED, client.authState.get());
    }

    // The connection reaches the games service.
    @Test
    public void connectionIsTheGamesService() {
        assertSame(GamesService.bind(), new GamesApiClient(app, new GamesOptions()).getConnection().binder);
    }

    // executeApiCall in each auth state.
    @Test
    public void executeApiCallByAuthState() {
        // Before any authentication has started, calls fail at once with status 10.
        assertEquals(10, status(call(AchievementsIntentRequest.INSTANCE)));

        start();
        // While an authentication is running, the call waits instead of failing.
        TaskImpl queued = call(AchievementsIntentRequest.INSTANCE);
        assertFalse(queued.isSuccessful());
        idle(); // the automatic sign-in answers "not authenticated"
        // Once that sign-in has failed, both the waiting call and new calls fail with 4.
        assertEquals(4, status(queued));
        assertEquals(4, status(call(AchievementsIntentRequest.INSTANCE)));

        // After an explicit sign-in, a leaderboard call made during it completes once the looper
        // runs, with an Intent naming the leaderboard.
        GamesClientImpl.requestSignIn(client.api, new ClientConfig());
        queued = call(new IntentRequest("lb", -1, -1));
        assertNull(queued.getException());
        idle();
        assertEquals("lb", ((android.content.Intent) queued.getResult()).getStringExtra("leaderboardId"));

        // Once authenticated, calls complete without idling.
        TaskImpl now = call(AchievementsIntentRequest.INSTANCE);
        assertEquals(GamesService.ACTION_ACHIEVEMENTS, ((android.content.Intent) now.getResult()).getAction());
    }

    @Test
    public void startAuthenticationSkipsWhileAuthenticatingAndRestartsAfterFailure() {
        TaskImpl first = start();
        // While authenticating, a second start returns the same task.
        assertSame(first, start());
        idle();
        assertFalse(((AuthenticationResult) first.getResult()).isAuthenticated);
        // After a failure, start begins a new attempt with a new task and moves back to
        // AUTHENTICATING.
        TaskImpl again = start();
        assertNotSame(first, again);
        assertEquals(AuthState.AUTHENTICATING, client.authState.get());
        idle();

        GamesClientImpl.requestSignIn(client.api, new ClientConfig());
        idle();
        // Once authenticated, start completes at once with isAuthenticated true.
        TaskImpl done = start();
        assertTrue(done.isSuccessful());
        assertTrue(((AuthenticationResult) done.getResult()).isAuthenticated);
        assertEquals(AuthState.AUTHENTICATED, client.authState.get());
    }

    @Test
    public void cancelledSignInFails() {
        GamesService.failNextSignIn();
        TaskImpl task = GamesClientImpl.requestSignIn(client.api, new ClientConfig());
        idle();
        assertEquals(16, status(task));
        assertEquals(AuthState.AUTHENTICATION_FAILED, client.authState.get());
    }

    // Code 2 completes the sign-in with the response, or fails it with the status.
    @Test
    public void connectCallbacksDispatch() {
        ConnectCallbacksHolder ok = new ConnectCallbacksHolder(new ResultSource());
        assertTrue(ok.dispatch(2, parcel(new Status(0, null), new zzaa(true)), null));
        assertTrue(((zzaa) ok.source.task.getResult()).isAuthenticated);

        ConnectCallbacksHolder failed = new ConnectCallbacksHolder(new ResultSource());
        assertTrue(failed.dispatch(2, parcel(new Status(16, "cancelled"), null), null));
        assertEquals(16, status(failed.source.task));
        // Codes other than 2 are not handled and return false.
        assertFalse(failed.dispatch(3, Parcel.obtain(), null));
    }

    /**
     * Writes the status, then the response, which is the order dispatch reads them. It then
     * rewinds, because otherwise reading would begin after the written data.
     */
    private static Parcel parcel(Status status, zzaa response) {
        Parcel p = Parcel.obtain();
        p.writeTypedObject(status, 0);
        p.writeTypedObject(response, 0);
        p.setDataPosition(0);
        return p;
    }
}
