/*
 * Click listener whose action is picked by a kind code fixed at construction: kind 0 starts an
 * ACTION_VIEW intent for a fixed web page from the given activity, and any other kind simulates a
 * back key press on the shared activity instance.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import jp.syderix.kurunku.AppActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final AppActivity activity;

    public ActivityClickListener(AppActivity argActivity, int argKind) {
        kind = argKind;
        activity = argActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://blog.example/blog/2018/09/24/8964609"));
                activity.startActivity(intent);
                break;
            }
            default: {
                // 「もどる」を押す
                AppActivity.instance.clickKey(KeyEvent.KEYCODE_BACK);
                break;
            }
        }
    }
}
