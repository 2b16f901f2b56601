/*
 * Base activity that fills the window with a FrameLayout and tracks Play Games sign-in. Every
 * onResume asks the games client to authenticate if needed, and a SignInResultListener receives
 * the task's answer. clickKey finds the game view by position, so subclasses must add their rows
 * after index 0. showLeaderboard asks the client for a leaderboard intent and queues an
 * IntentLauncher on the returned task to start it.
 */
package sys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.bridge.ObjectWrapper;
import common.ListenerEntry;
import common.TaskExecutors;
import common.TaskImpl;
import sdk.games.GamesClientFactory;
import sdk.games.IntentRequest;
import sdk.ui.IntentLauncher;
import sdk.ui.SignInResultListener;

/**
 * Hosts the game's view at child 0 of rootLayout and keeps the Play Games sign-in state. The
 * overlay, banner and other rows are added after the game view by the subclass.
 */
public class PlayGamesActivity extends FragmentActivity {

    public FrameLayout rootLayout;
    public boolean signedIn;
    /**
     * Captured once in onCreate from the display metrics, in pixels, and not refreshed later in
     * the same instance.
     */
    public int screenWidth;
    public int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootLayout = new FrameLayout(this);
        // The native engine draws into this view and receives the key presses sent to it.
        View gameView = new View(this);
        gameView.setFocusable(true);
        // Added before any other child, which is what lets clickKey find it with getChildAt(0).
        rootLayout.addView(gameView);
        setContentView(rootLayout);
    }

    /**
     * The automatic sign-in starts when an activity resumes; its answer is recorded in signedIn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The cast assumes the returned task is a TaskImpl; any other task type fails with
        // ClassCastException.
        TaskImpl task = (TaskImpl) new ObjectWrapper(0, GamesClientFactory.getClient(getApplication())).startAuthenticationIfNecessary();
        task.addListener(new SignInResultListener(this, 0));
    }

    /**
     * Hands a key press, down then up, to the game's view as a key reaches the game.
     */
    public void clickKey(int code) {
        View gameView = rootLayout.getChildAt(0);
        // KeyEvent(action, code) builds an event with no repeat count or timestamps. Sending both
        // halves gives a full press to listeners that react on either down or up.
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Asks the Play Games service for the leaderboard's screen and starts it with code 9004.
     */
    public void showLeaderboard(String id) {
        TaskImpl task = (TaskImpl) new ObjectWrapper(22, GamesClientFactory.getClient(getApplication())).executeApiCall(new IntentRequest(id, -1, -1));
        task.listeners.add(new ListenerEntry(TaskExecutors.defaultExecutor, new IntentLauncher(this, 1)));
        task.flushListeners();
    }

    public static class ErrorDialogFragment extends DialogFragment {

        public String message;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The OK button has no listener, so pressing it only dismisses the dialog.
            return new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
