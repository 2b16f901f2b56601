package net.nend.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's native ad: a title and a content text besides the image of
 * {@link Ad}. Answer format: {"title": ..., "content": ..., "imageUrl": ...}; title and content
 * are required.
 */
public class NativeAd extends Ad {
    public String title;
    public String content;

    public static NativeAd fromJson(JSONObject json) throws JSONException {
        NativeAd ad = new NativeAd();
        ad.title = json.getString("title");
        ad.content = json.getString("content");
        ad.readUrls(json);
        return ad;
    }
}
