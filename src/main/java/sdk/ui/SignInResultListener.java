/*
 * Handles a finished authentication PendingResult for PlayGamesActivity. Both kinds treat the
 * result as signed in only when it succeeded and its AuthenticationResult reports isAuthenticated.
 * Kind 0 just records signedIn. Any other kind, on success, records it and sends a back key press
 * to the activity; on failure it shows an ErrorDialogFragment with a fixed message.
 */
package sdk.ui;

import android.view.KeyEvent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import gamesapi.AuthenticationResult;
import result.PendingResult;
import tasks.CompletionCallback;

import sys.PlayGamesActivity;

public final class SignInResultListener implements CompletionCallback {
    public final int kind;
    public final PlayGamesActivity activity;

    public SignInResultListener(PlayGamesActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override
    public void onResult(PendingResult r) {
      switch(this.kind) {
        case 0:
          boolean isValid = r.isSuccess();
          if (isValid) {
            // getResult is read only after isSuccess, so a failed result never reaches this cast.
            AuthenticationResult signInResult = (AuthenticationResult) r.getResult();
            isValid = signInResult.isAuthenticated;
          }

          if (!isValid) {
            activity.signedIn = false;
            return;
          }

          activity.signedIn = true;
          break;
        default:
          isValid = r.isSuccess();
          if (isValid) {
            AuthenticationResult result = (AuthenticationResult) r.getResult();
            isValid = result.isAuthenticated;
          }

          if (isValid) {
            activity.signedIn = true;
            activity.clickKey(KeyEvent.KEYCODE_BACK);
          } else {
            PlayGamesActivity.ErrorDialogFragment dialog = new PlayGamesActivity.ErrorDialogFragment();
            dialog.message = "\u30b5\u30a4\u30f3\u30a4\u30f3\u306b\u5931\u6557\u3057\u307e\u3057\u305f";
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Shows the dialog under the tag "dialog".
            dialog.mDismissed = false;
            dialog.mShownByMe = true;
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.add(0, dialog, "dialog");
            transaction.commitInternal(false);
          }
      }
    }
  }
