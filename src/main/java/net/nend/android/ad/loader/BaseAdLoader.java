/*
 * Base for ad loaders: requestAd sends the request through ApiRequest.sendRequest with a
 * caller-supplied parser, then chains fetchAd onto the result so the parsed ad becomes a caching
 * promise. resolveResponse logs the round-trip time, then picks AdCache.resolveWithAssets when the
 * ad has an asset URL and resolveWithoutAssets otherwise. Each loader owns its own AdCache, while
 * cacheAssets also writes to the static AdCache.assets store.
 */
package net.nend.android.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.nend.android.http.ApiRequest;
import net.nend.android.http.BaseRequest;
import net.nend.android.model.Ad;
import net.nend.android.promise.Promise;
import net.nend.android.util.Downloader.ResponseParser;
import net.nend.android.util.EventLogger;

/**
 * The Abstract Ad Loader class of nend SDK for each Ads.
 */
public abstract class BaseAdLoader extends ApiRequest {
    /**
     * One instance per loader. It is used both for resolving responses and for setting the cache
     * directory in cacheAssets.
     */
    private final AdCache settings = new AdCache();

    public BaseAdLoader(@NonNull Context context) {
        super(context);
    }

    /**
     * Load the Ad data in background then cache the required resources.
     *
     * @param downloadable a Ad Responder.
     * @return the Promise object of the ad
     */
    @NonNull
    public final <V extends Ad> Promise<V> requestAd(int spotId,
                                                     @NonNull String apiKey,
                                                     @Nullable String userId,
                                                     @Nullable String mediationName,
                                                     @NonNull ResponseParser<V> downloadable) {
        // The context is checked before any request is sent, so a missing context fails
        // synchronously here rather than later inside the completion callback.
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        // The context read above is captured and reused when the response arrives, rather than
        // being read again from contextRef.
        return sendRequest(spotId, apiKey, userId, mediationName, downloadable).onComplete(
                (ad) -> fetchAd(this, context, (Ad) ad));
    }

    @Override
    public BaseRequest.Builder<?> createBuilder(int spotId,
                                                @NonNull String apiKey,
                                                @Nullable String mediationName) {
        return new AdRequest.Builder().spotId(spotId).apiKey(apiKey).mediationName(mediationName);
    }

    private static final Promise resolveResponse(BaseAdLoader loader, Context context, final Ad ad) {
        // Elapsed milliseconds since loader.requestTime, e.g. a requestTime of 1000 with the
        // current time at 1350 logs 350.
        EventLogger.log("ApiResponseTimeEvent", (System.currentTimeMillis() - loader.requestTime));
        if (ad != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so either value takes the
            // no-assets path.
            Promise cacheFuture = !TextUtils.isEmpty(ad.assetUrl) ? loader.settings.resolveWithAssets(ad, context) : loader.settings.resolveWithoutAssets(ad, context);
            if (cacheFuture != null) {
                return cacheFuture;
            }
        }
        // Reached when the parsed ad is null or when the chosen cache step returns null.
        throw new IllegalStateException("Response data is null");
    }

    public static Promise fetchAd(BaseAdLoader baseAdLoader, Context context, Ad ad) {
        return resolveResponse(baseAdLoader, context, ad);
    }

    public final void cacheAssets(@NonNull Ad ad) {
        // A null or empty path leaves both the static store and this loader's cache untouched.
        if (TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            return;
        }
        // The ad is stored before the directory is set on this loader's cache.
        AdCache.assets.store(ad);
        settings.cacheDirectory(ad.cacheDirectoryPath);
    }
}
