/*
 * Builds one of three dialogs from a kind code. Kind 0 is a text confirmation, kind 1 wraps the
 * shared rectangle ad in a temporary layout, and any other kind is a ranking chooser whose buttons
 * hand off to RankingButtonListener. Sizes come from the shared activity's screen dimensions. On
 * dismissal, kinds 0 and 1 send a back key press. Kind 1 first detaches the ad and reloads it, so
 * the same ad view can be placed in a later dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.syderix.kurunku.AppActivity;
import jp.syderix.kurunku.R;

public final class MultiDialogFragment extends DialogFragment {

    public final int kind;

    public MultiDialogFragment(int argKind) {
        super();
        kind = argKind;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        AlertDialog.Builder ab;
        switch (kind) {
            case 0: {
                // ゲーム中のもどるキーをするダイアログ
                ab = new AlertDialog.Builder(getActivity());
                TextView tv = new TextView(AppActivity.instance);
                tv.setText("\u3000\u30b2\u30fc\u30e0\u3092\u7d42\u4e86\u3057\u3066\n\u3000\u30bf\u30a4\u30c8\u30eb\u3078\u623b\u308a\u307e\u3059\u304b\uff1f\u3000\u3000");
                // Text size scales with screen width through integer division: a 1080-pixel-wide
                // screen gives 1080 / 32 = 33, which setTextSize reads as scaled pixels.
                tv.setTextSize(AppActivity.instance.screenWidth / 32);
                // Top padding is a sixty-fourth of the screen height, e.g. 1920 / 64 = 30 pixels.
                tv.setPadding(0, AppActivity.instance.screenHeight / 64, 0, 0);
                ab.setView(tv);
                ab.setPositiveButton("\u3000\u623b\u308b", new DialogClickListener(0));
                // A null listener means this button only closes the dialog; onDismiss still runs
                // and sends the back key.
                ab.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
                dialog = ab.create();
                break;
            }
            case 1: {
                // タイトルの終了ボタンを押す
                ab = new AlertDialog.Builder(getActivity());
                // A new wrapper layout is made on each build and stored on the activity, so
                // onDismiss can detach the ad from it later.
                AppActivity.instance.spareLayout = new LinearLayout(getActivity());
                // rectAd must have no parent here, or addView throws; the removal in onDismiss is
                // what frees it for the next build.
                AppActivity.instance.spareLayout.addView(AppActivity.instance.rectAd, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                AppActivity.instance.spareLayout.setGravity(Gravity.CENTER);
                // Horizontal padding is a thirty-second of the screen height and top padding a
                // sixty-fourth, e.g. 60 and 30 pixels on a 1920-pixel-tall screen.
                AppActivity.instance.spareLayout.setPadding(AppActivity.instance.screenHeight / 32,
                    AppActivity.instance.screenHeight / 64, AppActivity.instance.screenHeight / 32, 0);
                ab.setView(AppActivity.instance.spareLayout);
                ab.setTitle("\u30a2\u30d7\u30ea\u7d42\u4e86\u78ba\u8a8d  \uff0d  \u5e83\u544a");
                ab.setPositiveButton("\u7d42\u4e86", new DialogClickListener(1));
                dialog = ab.create();
                break;
            }
            default: {
                // ランキング選択ダイアログ
                ab = new AlertDialog.Builder(getActivity());
                ab.setTitle(R.string.ranking_dialog);
                ab.setIcon(R.drawable.ranking);
                // Inflated with a null parent, so the layout parameters on the XML root are not
                // applied.
                LinearLayout v = (LinearLayout) AppActivity.instance.getLayoutInflater()
                    .inflate(R.layout.ranking_dialog, null);
                Button btn_nechi = (Button) v.findViewById(R.id.btn_ranking1);
                // The two buttons pass kinds 0 and 1, which RankingButtonListener maps to the
                // first and second leaderboard ids.
                btn_nechi.setOnClickListener(new RankingButtonListener(this, 0));
                Button btn_ride = (Button) v.findViewById(R.id.btn_ranking2);
                btn_ride.setOnClickListener(new RankingButtonListener(this, 1));
                ab.setView(v);
                dialog = ab.create();
                break;
            }
        }
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                // In every branch the base dismissal runs before any back key is sent.
                super.onDismiss(dialog);
                AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
                break;
            case 1:
                super.onDismiss(dialog);
                // 広告ビューをレイアウトから取り外し次に使えるようにする
                AppActivity.instance.spareLayout.removeView(AppActivity.instance.rectAd);
                AppActivity.instance.spareLayout = null;
                AppActivity.instance.rectAd.loadAd();
                AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
                break;
            default:
                super.onDismiss(dialog);
        }
    }
}
