package net.nend.android.model;

import net.nend.android.NendAdFullBoard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's interstitial ad: either read from the ad server's answer (its image
 * URL, required, and optional video and asset URLs) or wrapping the full-board fallback ad.
 */
public class FullBoardAd extends Ad {
    public NendAdFullBoard board;

    public static FullBoardAd fromJson(JSONObject json) throws JSONException {
        FullBoardAd ad = new FullBoardAd();
        ad.readUrls(json);
        ad.imageUrl = json.getString("imageUrl");
        return ad;
    }

    public static FullBoardAd fromBoard(NendAdFullBoard board) {
        FullBoardAd ad = new FullBoardAd();
        ad.board = board;
        return ad;
    }
}
