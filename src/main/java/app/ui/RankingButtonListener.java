/*
 * Click listener for the ranking chooser buttons. Kind 0 shows the leaderboard whose string
 * resource is at index 0 of the activity's leaderboard id table, and any other kind uses index 1;
 * the owning fragment resolves the id to text.
 */
package app.ui;

import android.view.View;

import jp.syderix.kurunku.AppActivity;

public final class RankingButtonListener implements View.OnClickListener {

    public final int kind;
    public final MultiDialogFragment owner;

    public RankingButtonListener(MultiDialogFragment parent, int argKind) {
        kind = argKind;
        owner = parent;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // ランキング1を表示する
                AppActivity.instance.showLeaderboard(owner.getString(AppActivity.leaderboardIds[0]));
                break;
            default:
                // ランキング2を表示する
                AppActivity.instance.showLeaderboard(owner.getString(AppActivity.leaderboardIds[1]));
                break;
        }
    }
}
