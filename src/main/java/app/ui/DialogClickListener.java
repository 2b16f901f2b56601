/*
 * Positive-button handler for the dialogs built in MultiDialogFragment. Kind 0 and every other
 * kind both send the same simulated back key press to the shared activity instance.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.syderix.kurunku.AppActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickListener(int argKind) {
        kind = argKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // キーのバックキーを呼ぶ
                AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
                break;
            }
            default: {
                // アプリ終了を選択
                AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
                break;
            }
        }
    }
}
