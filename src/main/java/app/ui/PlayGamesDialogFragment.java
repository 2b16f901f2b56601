/*
 * Dialog with sign-in, achievements and ranking buttons whose enabled state follows the shared
 * activity's signed-in flag. onCreateDialog inflates the layout, stores the three buttons in a
 * fixed array, wires each to a PlayGamesButtonListener by index and sets their state. The index 0
 * listener refreshes the state again after a click. Dismissal clears the activity's reference to
 * this dialog and sends a back key press.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.syderix.kurunku.AppActivity;
import jp.syderix.kurunku.R;

public final class PlayGamesDialogFragment extends DialogFragment {

    /**
     * Index 0 is the sign button; indices 1 and 2 are enabled only when signed in. The array holds
     * nulls until onCreateDialog fills it, so updateButtons must not run earlier.
     */
    public final Button[] buttons = new Button[3];

    public final void updateButtons() {
        if (AppActivity.instance.signedIn) {
            // サインイン済み(既存のユーザー)状態
            buttons[0].setText(R.string.btn_sign_out);
            buttons[0].setEnabled(false); // サインアウトを受け付けない
            // Starts at 1 so the sign button keeps the settings just made above.
            for (int i = 1; i < buttons.length; i++) {
                buttons[i].setEnabled(true);
            }
        } else {
            // 未サインイン状態
            buttons[0].setText(R.string.btn_sign_in);
            buttons[0].setEnabled(true); // サインインを受け付ける
            for (int i = 1; i < buttons.length; i++) {
                buttons[i].setEnabled(false);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setTitle(R.string.play_games_dialog);
        ab.setIcon(R.drawable.controller);
        LinearLayout v = (LinearLayout) AppActivity.instance.getLayoutInflater()
            .inflate(R.layout.play_games_dialog, null);
        buttons[0] = (Button) v.findViewById(R.id.button_sign);
        buttons[0].setOnClickListener(new PlayGamesButtonListener(this, 0));
        buttons[1] = (Button) v.findViewById(R.id.button_achievement);
        buttons[1].setOnClickListener(new PlayGamesButtonListener(this, 1));
        buttons[2] = (Button) v.findViewById(R.id.button_ranking);
        buttons[2].setOnClickListener(new PlayGamesButtonListener(this, 2));

        // Run before the dialog is built, so the first enabled states already match the current
        // sign-in flag.
        updateButtons();
        ab.setView(v);
        return ab.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cleared after the base dismissal, so the activity no longer points at a closed dialog.
        AppActivity.instance.playGamesDialog = null;
        AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
    }
}
