/*
 * Tests that requests from a signed-in games client reach GamesService: scores, achievement
 * unlocks, leaderboard screens and telemetry. It also covers the LongBitSet chain of bit blocks.
 * setUp resets the service and telemetry records, creates a PlayGamesActivity, gets the client for
 * its application, and idles so the automatic sign-in on resume finishes first. signIn requests an
 * explicit sign-in and attaches a SignInResultListener of the given kind, whose effect shows on
 * the activity.
 */
package sdk.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import api.ApiException;
import app.bridge.ObjectWrapper;
import com.google.android.gms.common.internal.TelemetryData;
import common.ClientConfig;
import common.ListenerEntry;
import common.TaskExecutors;
import common.TaskImpl;
import games.GamesClientImpl;
import gamesapi.GamesOptions;
import gamesclient.ResultHolder;
import gamesservice.GamesService;
import gamesservice.TelemetryStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import sdk.ui.IntentLauncher;
import sdk.ui.SignInResultListener;
import sys.PlayGamesActivity;
import tasks.CompletionSource;
import tasks.ResultSource;
import telemetry.TelemetryClient;

@RunWith(RobolectricTestRunner.class)
public class GamesRequestsTest {
    private PlayGamesActivity activity;
    private GamesClientImpl client;

    @Before
    public void setUp() {
        GamesService.reset();
        TelemetryStandIn.reset();
        activity = Robolectric.buildActivity(PlayGamesActivity.class).setup().get();
        client = (GamesClientImpl) GamesClientFactory.getClient(activity.getApplication());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TaskImpl call(games.ApiCall request) {
        return (TaskImpl) new ObjectWrapper(22, client).executeApiCall(request);
    }

    private void signIn(int kind) {
        GamesClientImpl.requestSignIn(client.api, new ClientConfig()).addListener(new SignInResultListener(activity, kind));
        idle();
    }

    // Score, unlock and leaderboard-screen requests reach the service.
    @Test
    public void requestsReachTheService() {
        signIn(0);
        // A score submission returns the best score for the leaderboard: 100, then still 100 after
        // a lower 50. The service keeps 100.
        assertEquals(100L, call(new LongBitSet(0, 100, "lb")).getResult());
        assertEquals(100L, call(new LongBitSet(0, 50, "lb")).getResult());
        assertEquals(Long.valueOf(100), GamesService.bestScore("lb"));

        assertEquals("ach", call(new NamedRequest("ach", 1)).getResult());
        assertTrue(GamesService.unlocked().contains("ach"));
        assertEquals("<ach>", new NamedRequest("ach", 2).toString());

        Intent screen = (Intent) call(new IntentRequest("lb", -1, -1)).getResult();
        assertEquals(GamesService.ACTION_LEADERBOARD, screen.getAction());
        assertEquals("lb", screen.getStringExtra("leaderboardId"));
    }

    // Without a signed-in player the service refuses; the SecurityException becomes status 4.
    @Test
    public void securityExceptionBecomesStatus4() {
        // This holder uses a fresh connection with no signed-in player. Both requests are expected
        // to fail with status 4 and leave the service's scores and unlocks untouched.
        ResultHolder holder = new ResultHolder(new GamesApiClient(activity.getApplication(), new GamesOptions()).getConnection());
        ResultSource score = new ResultSource();
        new LongBitSet(1, 5, "lb").invoke(holder, score);
        ResultSource unlock = new ResultSource();
        new NamedRequest("ach", 0).invoke(holder, unlock);
        assertEquals(4, ((ApiException) score.task.getException()).getStatusCode());
        assertEquals(4, ((ApiException) unlock.task.getException()).getStatusCode());
        assertNull(GamesService.bestScore("lb"));
        assertTrue(GamesService.unlocked().isEmpty());
    }

    @Test
    public void longBitSetChain() {
        LongBitSet block = new LongBitSet();
        // Bits 0, 1 and 3 are set, so countBitsBefore(2) counts only bits 0 and 1.
        block.bits = 0b1011;
        assertEquals(2, block.countBitsBefore(2));
        // Bit 65 lies past the first 64-bit block, so reading it appends a second block as
        // payload. Bit 65 is that block's bit 1, which 0b10 then sets.
        assertFalse(block.getBit(65)); // grows the chain
        ((LongBitSet) block.payload).bits = 0b10;
        assertTrue(block.getBit(65));
        assertTrue(block.getBit(3));
        assertFalse(block.getBit(2));
        // Counting before 70 adds the first block's three bits and bit 65. 200 lies beyond the
        // chain and adds nothing more.
        assertEquals(3 + 1, block.countBitsBefore(70));
        assertEquals(3 + 1, block.countBitsBefore(200));
        // toString prints the later block first, without leading zeros, then xx, then the first
        // block. clearAll zeroes both blocks but keeps the chain.
        assertEquals("10xx1011", block.toString());
        block.clearAll();
        assertEquals("0xx0", block.toString());
    }

    // A TelemetryData sent one-way reaches the telemetry service.
    @Test
    public void telemetryReachesService() {
        CompletionSource source = new CompletionSource();
        // Wrapping TelemetryData and calling accept with a TelemetryClient is expected to deliver
        // it and complete the source successfully.
        new ObjectWrapper(0, new TelemetryData(3, "submitScore")).accept(new TelemetryClient(), source);
        assertTrue(source.task.isSuccessful());
        TelemetryData got = TelemetryStandIn.received().get(0);
        assertEquals(3, got.version);
        assertEquals("submitScore", got.method);
    }

    // SignInResultListener kinds 0 and 1, IntentLauncher 9003 / 9004.
    @Test
    public void signInListenersAndIntentLaunchers() {
        assertFalse(activity.signedIn); // the automatic sign-in: not consented yet
        GamesService.failNextSignIn();
        // A failed sign-in with listener kind 1 is expected to show the error dialog tagged
        // "dialog"; the next, successful one marks the activity signed in.
        signIn(1);
        assertFalse(activity.signedIn);
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof PlayGamesActivity.ErrorDialogFragment);
        signIn(1);
        assertTrue(activity.signedIn);

        TaskImpl achievements = call(AchievementsIntentRequest.INSTANCE);
        // The IntentLauncher is added to the task's listener list directly and then flushed. It
        // starts the achievements intent for a result with request code 9003.
        achievements.listeners.add(new ListenerEntry(TaskExecutors.defaultExecutor, new IntentLauncher(activity, 0)));
        achievements.flushListeners();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
        assertEquals(9003, first.requestCode);
        assertEquals(GamesService.ACTION_ACHIEVEMENTS, first.intent.getAction());
        // showLeaderboard is expected to start the leaderboard intent for a result with request
        // code 9004, carrying the leaderboard ID.
        activity.showLeaderboard("lb");
        idle();
        ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
        assertEquals(9004, second.requestCode);
        assertEquals("lb", second.intent.getStringExtra("leaderboardId"));
    }
}
