/*
 * A callback that holds three captured objects and an integer kind, and on apply casts them and
 * forwards them, together with the incoming value, to one static step. Kinds 0 to 3 read owner as
 * AdCache, executor as Context, downloadable as File and the argument as Ad, and call one of
 * AdCache's cacheImagesFor, cacheVideosFor, cacheFilesFor or cacheAllFor. Every other kind reads
 * them as ApiRequest, ExecutorService, ResponseParser and JSONObject and calls
 * ApiRequest.sendJsonRequest. The creator must pair kind with matching object types, or the casts
 * throw ClassCastException when apply runs.
 */
package net.nend.android.ad.loader;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import net.nend.android.http.ApiRequest;
import net.nend.android.model.Ad;
import net.nend.android.promise.Callback;
import net.nend.android.util.Downloader.ResponseParser;

public final class AdCacheFunction implements Callback {

    /**
     * Fixed at construction. Values 0 to 3 pick a caching step, and any other value, negative
     * included, picks the JSON request branch.
     */
    public final int kind;
    public final Object owner;
    public final Object executor;
    public final Object downloadable;

    /**
     * The argument order here is owner, executor, downloadable, kind, which differs from the order
     * the static targets take them in apply.
     */
    public AdCacheFunction(Object owner, Object executor, Object downloadable, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.executor = executor;
        this.downloadable = downloadable;
    }

    // Dispatches to the step selected by kind; the meaning of the captured values depends on it.
    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                AdCache cache = (AdCache) owner;
                Context context = (Context) executor;
                File file = (File) downloadable;
                // The Ad comes from the value the callback receives, not from a captured field.
                return AdCache.cacheImagesFor(file, (Ad) obj, cache, context);
            }
            case 1: {
                AdCache cache = (AdCache) owner;
                Context context = (Context) executor;
                File file = (File) downloadable;
                return AdCache.cacheVideosFor(file, (Ad) obj, cache, context);
            }
            case 2: {
                AdCache cache = (AdCache) owner;
                Context context = (Context) executor;
                File file = (File) downloadable;
                return AdCache.cacheFilesFor(file, (Ad) obj, cache, context);
            }
            case 3: {
                AdCache cache = (AdCache) owner;
                Context context = (Context) executor;
                File file = (File) downloadable;
                return AdCache.cacheAllFor(file, (Ad) obj, cache, context);
            }
            // Also reached for negative kinds and kinds above 3.
            default: {
                ApiRequest request = (ApiRequest) owner;
                ExecutorService executorService = (ExecutorService) executor;
                ResponseParser responseParser = (ResponseParser) downloadable;
                JSONObject json = (JSONObject) obj;
                return ApiRequest.sendJsonRequest(request, executorService, responseParser, json);
            }
        }
    }
}
