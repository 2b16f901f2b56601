/*
 * Robolectric tests that drive AppActivity through the static entry points the native game calls.
 * They check the order of rootLayout's children, banner and rectangle ad loads, the apps page,
 * overlay fades, dialogs, Play Games sign-in, scores, achievements and stored high scores. The
 * game view at child 0 gets a key listener that records key codes, so anything handed back to the
 * game shows up in keys. Games and ad traffic go to in-process test doubles (GamesService,
 * TestAdServer), and the main looper is idled explicitly so posted work runs.
 */
package jp.syderix.kurunku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.startup.InitializationProvider;
import app.startup.StartupManager;
import gamesservice.GamesService;
import net.nend.android.TestAdServer;
import sdk.games.AutomaticGamesAuthenticator;
import sdk.games.GamesSdkInitializer;
import sys.PlayGamesActivity;

/** Runs in the start's graphics mode; the engine library loads in one class loader only, so all tests share it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * Codes of ACTION_DOWN events that reach the game view, one per press.
     */
    private final List<Integer> keys = new ArrayList<>();

    @Before
    public void start() {
        // The process-wide singletons of an earlier test's app are dropped, as a new process has none.
        StartupManager.instance = null;
        GamesSdkInitializer.instance.set(null);
        AutomaticGamesAuthenticator.instance.set(null);
        GamesService.reset();
        // Runs the provider's onCreate, and through it the start-up initializers, before the
        // activity exists, as in a real process.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // setup takes the activity through create, start and resume, so the automatic sign-in has
        // already been requested.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        activity.rootLayout.getChildAt(0).setOnKeyListener((v, code, event) -> {
            // Only downs are recorded, so a clickKey press adds one entry; returning true consumes
            // the event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) keys.add(code);
            return true;
        });
    }

    private static void idle() {
        // Runs everything queued on the main looper, including posted runnables and task
        // listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog latestDialog() {
        // Idles first so that dialogs shown from posted work exist before the lookup.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void signIn() {
        AppActivity.open_play_games();
        latestDialog().findViewById(R.id.button_sign).performClick();
        // Idling after the click lets the service's answer reach the listener that sets signedIn.
        idle();
        assertTrue(activity.signedIn);
    }

    @Test
    public void startBuildsTheScreenLoadsAdsAndRecordsTheAutomaticSignIn() {
        assertSame(activity, AppActivity.instance);
        // Child 0 is the game view; the banner, privacy row and overlay follow in that order.
        assertEquals(4, activity.rootLayout.getChildCount());
        assertSame(activity.bannerContainer, activity.rootLayout.getChildAt(1));
        assertSame(activity.privacyLayout, activity.rootLayout.getChildAt(2));
        assertSame(activity.overlay, activity.rootLayout.getChildAt(3));
        assertEquals(Color.BLACK, ((ColorDrawable) activity.overlay.getBackground()).getColor());
        assertSame(activity.bannerContainer, activity.bannerAd.getParent());
        assertEquals(1, activity.bannerAd.loads);
        assertEquals(1, activity.rectAd.loads);
        // Shows that the provider ran GamesInitializer with the application context.
        assertSame(activity.getApplication(), GamesSdkInitializer.getApplication());
        // The player has not signed in yet, so the automatic sign-in answers "not authenticated".
        activity.signedIn = true;
        // Each resume starts a fresh automatic sign-in whose answer overwrites signedIn.
        controller.pause().resume();
        idle();
        assertFalse(activity.signedIn);

        AppActivity.fade_in(0);
        controller.pause().resume();
        // After fade_in, a pause and resume leave the overlay background transparent instead of
        // the black set at start.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.overlay.getBackground()).getColor());
        controller.pause().stop().destroy();
        // Destroy clears the static instance that the entry points use.
        assertNull(AppActivity.instance);
    }

    @Test
    public void privacyRowOpensThePolicyPage() {
        activity.privacyLayout.findViewById(R.id.text).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://blog.example/blog/2018/09/24/8964609", intent.getDataString());
    }

    @Test
    public void appsPageShowsThreeAppsAndDropsAdRowsThatFail() {
        AppActivity.call_advertisement(0);
        LinearLayout list = activity.appsLayout.findViewById(R.id.apps_list);
        // No ad server answers here, so the five native-ad rows are removed.
        TestAdServer.idleUntil(() -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("PR", ((TextView) row.findViewById(R.id.ad_pr)).getText().toString());
            names.add(((TextView) row.findViewById(R.id.ad_promotion_name)).getText().toString());
            // Rows are matched by name because their order is not asserted.
            if (names.get(i).equals("Color Match")) {
                assertEquals("Match three of a colour.", ((TextView) row.findViewById(R.id.ad_content)).getText().toString());
                row.performClick();
                assertEquals("http://market.android.com/details?id=com.example.colormatch",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            }
        }
        assertTrue(names.containsAll(Arrays.asList("Block Drop", "Color Match", "Star Jump")));
        activity.appsLayout.findViewById(R.id.close).performClick();
        // Close hands one back press to the game view.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys);
    }

    @Test
    public void appsPageBindsTheNativeAdsThatLoad() throws Exception {
        TestAdServer server = new TestAdServer();
        try {
            // Marks the network as up so native ads are requested from the local server.
            TestAdServer.reportNetwork(true);
            AppActivity.call_advertisement(0);
            LinearLayout list = activity.appsLayout.findViewById(R.id.apps_list);
            List<View> ads = new ArrayList<>();
            TestAdServer.idleUntil(() -> {
                ads.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if ("T".equals(((TextView) row.findViewById(R.id.ad_promotion_name)).getText().toString())) ads.add(row);
                }
                return ads.size() == 5;
            });
            // Eight rows: the three fixed apps plus the five ads, all of which stay once loaded.
            assertEquals(8, list.getChildCount());
            for (View row : ads) {
                assertEquals("C", ((TextView) row.findViewById(R.id.ad_content)).getText().toString());
                assertEquals("PR", ((TextView) row.findViewById(R.id.ad_pr)).getText().toString());
                assertNotNull(((ImageView) row.findViewById(R.id.ad_image)).getDrawable());
            }
        } finally {
            // Stopped in finally so that a timed-out wait does not leave the server running for
            // the next test.
            server.stop();
        }
    }

    @Test
    public void swapShowsTheAppsPageAndBringsTheBannerBack() {
        AppActivity.call_advertisement(0);
        // Index 1 swaps the apps page in: it replaces the privacy row and banner after the game
        // view, hides and reloads the banner, and sets faded.
        AppActivity.call_advertisement(1);
        assertEquals(Arrays.asList(activity.appsLayout, activity.overlay), children(1));
        assertFalse(activity.bannerShown);
        assertEquals(2, activity.bannerAd.loads);
        assertTrue(activity.faded);

        AppActivity.call_advertisement(2);
        assertNull(activity.appsLayout);
        // Index 2 drops the apps page and restores the privacy row, then the banner container,
        // then the overlay, an order different from the one at start.
        assertEquals(Arrays.asList(activity.privacyLayout, activity.bannerContainer, activity.overlay), children(1));
        assertSame(activity.bannerContainer, activity.bannerAd.getParent());
        assertTrue(activity.bannerShown);
    }

    /**
     * Lists rootLayout's children from the given index; 1 skips the game view.
     */
    private List<View> children(int from) {
        List<View> views = new ArrayList<>();
        for (int i = from; i < activity.rootLayout.getChildCount(); i++) views.add(activity.rootLayout.getChildAt(i));
        return views;
    }

    @Test
    public void setAdvertisementShowsAndHidesTheBanner() {
        AppActivity.set_advertisement(0);
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        assertFalse(activity.bannerShown);
        AppActivity.set_advertisement(1);
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        assertTrue(activity.bannerShown);
    }

    @Test
    public void fadesAnimateTheOverlay() {
        AppActivity.fade_out(500);
        // Each fade replaces the overlay's animation: fade_out ends opaque and fade_in ends
        // transparent.
        assertEquals(1f, alphaAtEnd(activity.overlay.getAnimation(), 500), 0f);
        AppActivity.fade_in(300);
        assertEquals(0f, alphaAtEnd(activity.overlay.getAnimation(), 300), 0f);
    }

    /**
     * Checks the duration, starts the clock at 0 and samples at time = duration, which gives the
     * final alpha; for example, 1 after 500 ms for fade_out.
     */
    private static float alphaAtEnd(Animation animation, long duration) {
        assertEquals(duration, animation.getDuration());
        Transformation t = new Transformation();
        animation.setStartTime(0);
        animation.getTransformation(duration, t);
        return t.getAlpha();
    }

    @Test
    public void exitDialogSendsBackKeys() {
        AppActivity.open_exit_dialog();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One from the button, one from closing.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK), keys);

        keys.clear();
        AppActivity.open_exit_dialog();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel sends just one back press.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys);
    }

    @Test
    public void finishDialogShowsTheRectangleAdAgainAndAgain() {
        for (int shown = 1; shown <= 2; shown++) {
            AppActivity.open_finish_dialog();
            AlertDialog dialog = latestDialog();
            // While the dialog is showing, the rectangle ad sits in spareLayout.
            assertSame(activity.spareLayout, activity.rectAd.getParent());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNull(activity.rectAd.getParent());
            assertNull(activity.spareLayout);
            // Loads go from 1 at start to 2 after the first close and 3 after the second; 4 key
            // presses arrive over the two rounds.
            assertEquals(shown + 1, activity.rectAd.loads);
        }
        assertEquals(4, keys.size());
    }

    @Test
    public void playGamesDialogFollowsTheSignInState() {
        AppActivity.open_play_games();
        Dialog dialog = latestDialog();
        Button sign = dialog.findViewById(R.id.button_sign);
        assertEquals(activity.getString(R.string.btn_sign_in), sign.getText().toString());
        assertTrue(sign.isEnabled());
        // Signed out, only the sign-in button is enabled.
        assertFalse(dialog.findViewById(R.id.button_achievement).isEnabled());
        assertFalse(dialog.findViewById(R.id.button_ranking).isEnabled());
        dialog.dismiss();
        idle();
        assertNull(activity.playGamesDialog);
        // Dismissing clears playGamesDialog and hands one back press to the game.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys);

        activity.signedIn = true;
        AppActivity.open_play_games();
        dialog = latestDialog();
        sign = dialog.findViewById(R.id.button_sign);
        assertEquals(activity.getString(R.string.btn_sign_out), sign.getText().toString());
        // Signed in, the button reads sign out but is disabled, and the other two buttons are
        // enabled.
        assertFalse(sign.isEnabled());
        assertTrue(dialog.findViewById(R.id.button_achievement).isEnabled());
        assertTrue(dialog.findViewById(R.id.button_ranking).isEnabled());
    }

    @Test
    public void signInButtonSignsInAndTheAutomaticSignInThenSucceeds() {
        signIn();
        // Signing in produces one back press.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys);
        activity.signedIn = false;
        controller.pause().resume();
        idle();
        // Once signed in, the automatic sign-in on resume reports success.
        assertTrue(activity.signedIn);
    }

    @Test
    public void failedSignInShowsTheErrorDialog() {
        GamesService.failNextSignIn();
        AppActivity.open_play_games();
        latestDialog().findViewById(R.id.button_sign).performClick();
        idle();
        assertFalse(activity.signedIn);
        PlayGamesActivity.ErrorDialogFragment error =
            (PlayGamesActivity.ErrorDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // The fragment is found by the tag "dialog" and carries the failure text shown to the
        // player.
        assertEquals("\u30b5\u30a4\u30f3\u30a4\u30f3\u306b\u5931\u6557\u3057\u307e\u3057\u305f", error.message);
        assertTrue(error.getDialog().isShowing());
    }

    @Test
    public void achievementsButtonStartsTheAchievementsScreen() {
        signIn();
        latestDialog().findViewById(R.id.button_achievement).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Started for a result with request code 9003.
        assertEquals(9003, started.requestCode);
        assertEquals(GamesService.ACTION_ACHIEVEMENTS, started.intent.getAction());
    }

    @Test
    public void rankingButtonsStartTheirLeaderboards() {
        signIn();
        latestDialog().findViewById(R.id.button_ranking).performClick();
        Dialog picker = latestDialog();
        String[] expected = {"leaderboard_time", "leaderboard_round"};
        int[] buttons = {R.id.btn_ranking1, R.id.btn_ranking2};
        for (int i = 0; i < 2; i++) {
            picker.findViewById(buttons[i]).performClick();
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(9004, started.requestCode);
            assertEquals(GamesService.ACTION_LEADERBOARD, started.intent.getAction());
            // The first picker button opens leaderboard_time and the second opens
            // leaderboard_round, both with request code 9004 as in showLeaderboard.
            assertEquals(expected[i], started.intent.getStringExtra("leaderboardId"));
        }
    }

    @Test
    public void scoresReachTheServiceOnlyWhenSignedIn() {
        AppActivity.send_score(0, 50);
        // Before sign-in, nothing reaches the service.
        assertNull(GamesService.bestScore("leaderboard_time"));
        signIn();
        AppActivity.send_score(0, 120);
        AppActivity.send_score(1, 7);
        idle();
        assertEquals(Long.valueOf(120), GamesService.bestScore("leaderboard_time"));
        assertEquals(Long.valueOf(7), GamesService.bestScore("leaderboard_round"));
        try {
            // Index 0 maps to leaderboard_time and 1 to leaderboard_round, while 2 throws
            // ArrayIndexOutOfBoundsException, so the ids come from a two-element array.
            AppActivity.send_score(2, 1);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void achievementsUnlockOnlyWhenSignedIn() {
        AppActivity.unlock_achievement(0);
        assertTrue(GamesService.unlocked().isEmpty());
        signIn();
        AppActivity.unlock_achievement(7);
        idle();
        // Index 7 maps to achievement_ball; the index 0 call before sign-in left nothing unlocked.
        assertEquals(Arrays.asList("achievement_ball"), new ArrayList<>(GamesService.unlocked()));
    }

    @Test
    public void hiScoresAreKept() {
        assertEquals(0, AppActivity.load_hi_score(0));
        AppActivity.save_hi_score(10, 20);
        // An unsaved slot reads 0; save_hi_score(10, 20) fills slots 0 and 1.
        assertEquals(10, AppActivity.load_hi_score(0));
        assertEquals(20, AppActivity.load_hi_score(1));
    }

    @Test
    public void clickKeyReachesTheGameWithoutFinishing() {
        List<Integer> actions = new ArrayList<>();
        // List.add returns true, so this listener consumes both events and the back key never
        // reaches the activity.
        activity.rootLayout.getChildAt(0).setOnKeyListener((v, code, event) -> actions.add(event.getAction()));
        AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), actions);
        assertFalse(activity.isFinishing());
    }
}
