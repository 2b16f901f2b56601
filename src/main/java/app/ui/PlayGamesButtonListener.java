/*
 * Handles the three buttons of PlayGamesDialogFragment by kind code. Kind 0 starts sign-in when
 * the shared activity is not signed in. Kind 1 requests an achievements intent when it is signed
 * in and hands the result to an IntentLauncher. Any other kind opens the ranking chooser. Both
 * service calls first check that the games SDK is initialized and then get a client for the
 * application.
 */
package app.ui;

import android.app.Application;
import android.view.View;

import jp.syderix.kurunku.AppActivity;

import games.GamesClient;
import sdk.games.AchievementsIntentRequest;
import sdk.games.GamesClientFactory;
import games.GamesClientImpl;
import sdk.games.GamesSdkInitializer;

import sdk.ui.IntentLauncher;
import sdk.ui.SignInResultListener;

import common.ListenerEntry;
import common.TaskExecutors;
import common.TaskImpl;

import app.bridge.ObjectWrapper;

import sys.PlayGamesActivity;

public final class PlayGamesButtonListener implements View.OnClickListener {

    public final int kind;
    public final PlayGamesDialogFragment owner;

    public PlayGamesButtonListener(PlayGamesDialogFragment parent, int argKind) {
        kind = argKind;
        owner = parent;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PlayGamesActivity activity = AppActivity.instance;
                if (!activity.signedIn) {
                    GamesSdkInitializer.checkInitialized();
                    GamesClient client = GamesClientFactory.getClient(GamesSdkInitializer.getApplication());
                    // The cast needs the factory to return a GamesClientImpl; any other client
                    // type throws ClassCastException.
                    GamesClientImpl clientImpl = (GamesClientImpl) client;
                    GamesClientImpl.requestSignIn(clientImpl.api, clientImpl.configProvider.get())
                        .addListener(new SignInResultListener(activity, 1));
                }
                // Runs right after the click whether or not sign-in was requested, so the buttons
                // reflect the signed-in flag as it stands at this moment.
                owner.updateButtons();
                break;
            }
            case 1: {
                PlayGamesActivity activity = AppActivity.instance;
                // When not signed in this kind does nothing; updateButtons also keeps this button
                // disabled in that state.
                if (activity.signedIn) {
                    GamesSdkInitializer.checkInitialized();
                    Application application = GamesSdkInitializer.getApplication();
                    TaskImpl task = (TaskImpl) new ObjectWrapper(22, GamesClientFactory.getClient(application)).executeApiCall(AchievementsIntentRequest.INSTANCE);
                    // Register the listener on the task and deliver it if the task has already completed
                    task.listeners.add(new ListenerEntry(TaskExecutors.defaultExecutor, new IntentLauncher(activity, 0)));
                    task.flushListeners();
                }
                break;
            }
            default: {
                // Kind 2 selects the ranking chooser branch of MultiDialogFragment, shown with the
                // activity's fragment manager under the tag dialog.
                new MultiDialogFragment(2).show(AppActivity.instance.getFragmentManager(), "dialog");
                break;
            }
        }
    }
}
