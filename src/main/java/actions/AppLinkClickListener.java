/*
 * Click listener that opens the URL it was built with, using a VIEW intent started from the given
 * activity.
 */
package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.syderix.kurunku.AppActivity;

/**
 * Opens an app's market page in a browser.
 */
public final class AppLinkClickListener implements View.OnClickListener {

    public final AppActivity activity;
    public final String url;

    public AppLinkClickListener(AppActivity argActivity, String argUrl, int kind) {
        activity = argActivity;
        url = argUrl;
    }

    @Override
    public final void onClick(View v) {
        // If no installed app handles the parsed URI, startActivity throws
        // ActivityNotFoundException, and this listener does not catch it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
