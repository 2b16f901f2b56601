/*
 * Receives an Intent and starts it from the PlayGamesActivity for a result, using request code
 * 9003 when kind is 0 and 9004 for any other kind.
 */
package sdk.ui;

import android.content.Intent;

import tasks.Callback;

import sys.PlayGamesActivity;

public final class IntentLauncher implements Callback {
    public final int kind;
    public final PlayGamesActivity activity;

    public IntentLauncher(PlayGamesActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override
    public void call(Object target) {
      Intent intent = (Intent) target;
      // The request code depends on the kind of launch.
      switch(this.kind) {
        case 0:
          activity.startActivityForResult(intent, 9003);
          break;
        default:
          activity.startActivityForResult(intent, 9004);
      }
    }
  }
