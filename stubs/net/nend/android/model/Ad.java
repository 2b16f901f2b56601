package net.nend.android.model;

import net.nend.android.base.AdBase;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's loaded ad: the URLs of its image, video and asset file, and, once
 * ad.loader.AdCache has fetched them, the local paths and the cache directory they are in.
 */
public class Ad implements AdBase, AdData {
    public String imageUrl;
    public String videoUrl;
    public String assetUrl;
    public String imagePath;
    public String videoPath;
    public String assetPath;
    public String cacheDirectoryPath;

    /** Reads the URLs; each key is optional ("imageUrl", "videoUrl", "assetUrl"). */
    protected void readUrls(JSONObject json) {
        imageUrl = json.optString("imageUrl", null);
        videoUrl = json.optString("videoUrl", null);
        assetUrl = json.optString("assetUrl", null);
    }
}
