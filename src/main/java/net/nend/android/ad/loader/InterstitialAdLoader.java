/*
 * Loads interstitial ads through the base loader using FullBoardAdResponseParser, and can fall
 * back to a full-board ad from NendAdFullBoardLoader. load goes through resolveFallback with a
 * mask that clears every fallback argument, so loadWithFallback returns the primary promise
 * unchanged. When a fallback spot and key are supplied, the primary promise gets RetryPolicy(0),
 * and a missing ad starts the full-board loader. A FullBoardLoadCallback then resolves or rejects
 * a Deferred whose promise stands in for the result.
 */
package net.nend.android.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.error.NendException;
import net.nend.android.http.ApiRequest;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;
import net.nend.android.model.FullBoardAd;
import net.nend.android.promise.Deferred;
import net.nend.android.promise.Deferreds;
import net.nend.android.promise.Promise;
import net.nend.android.util.Downloader.ResponseParser;
import net.nend.android.util.EventLogger;
import net.nend.android.util.NendLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialAdLoader extends BaseAdLoader {

    /**
     * Kept alongside the base class's reference and passed to the fallback full-board loader.
     */
    private final Context context;
    public final ResponseParser<FullBoardAd> parser;

    public InterstitialAdLoader(@NonNull Context context) {
        super(context);
        this.context = context;
        this.parser = new FullBoardAdResponseParser();
    }

    @NonNull
    public final Promise<FullBoardAd> load(int spotId, @NonNull String apiKey, String userId,
            String mediationName) {
        // Mask 112 is 16 + 32 + 64, so resolveFallback resets the fallback spot id, key and
        // listener. The 0, null, null passed here already equal those defaults.
        return resolveFallback(this, spotId, apiKey, userId, mediationName, 0, null, null, 112, null);
    }

    @NonNull
    public final Promise<FullBoardAd> loadWithFallback(int spotId,
            @NonNull String apiKey,
            String userId,
            String mediationName,
            int spotId2,
            @Nullable String apiKey2,
            @Nullable NendAdFullBoard.FullBoardAdListener listener
    ) {
        Promise<FullBoardAd> promise = this.requestAd(spotId, apiKey, userId, mediationName, this.parser);

        // A spot id of 0 or less, or a null or empty key, disables the fallback. In that case only
        // a hint is logged, and the primary promise is returned without a retry policy.
        if (spotId2 <= 0 || TextUtils.isEmpty(apiKey2)) {
            NendLogger.log("You can use fallback option at Interstitial Ad. Let's check the wiki.");
            return promise;
        }

        // The handler receives either the ad or a throwable. A non-null ad is re-wrapped as an
        // already-resolved promise, and otherwise the full-board fallback is loaded.
        return promise.retry(new RetryPolicy(0)).then((ad, throwable) -> {
                if (ad != null) {
                    return Deferreds.resolved(ad);
                }

                // The check above already rules out a null key, but a null listener still ends
                // here with a NullPointerException inside the handler instead of a fallback load.
                if (apiKey2 == null) {
                    throw new NullPointerException();
                }

                if (listener == null) {
                    throw new NullPointerException();
                }
                return loadFullBoard(context, spotId2, apiKey2, listener);
            }
        );
    }

    @NonNull
    public final Promise<FullBoardAd> loadFullBoard(@NonNull Context context, int spotId2, @NonNull String apiKey2, @NonNull NendAdFullBoard.FullBoardAdListener listener) {
        // The promise is returned at once, and it settles only when the full-board loader reports
        // back through FullBoardLoadCallback.
        Deferred<FullBoardAd> deferred = Deferreds.deferred();
        NendAdFullBoardLoader fullBoardLoader = new NendAdFullBoardLoader(context, spotId2, apiKey2);
        fullBoardLoader.loadAd(new FullBoardLoadCallback(listener, deferred));

        return deferred.promise();
    }

    /**
     * Logs a fixed message and returns null whatever the throwable is.
     */
    private static final FullBoardAd fallbackFailure(Throwable e) {
        NendLogger.log("Failed to load Interstitial Ad. Fallback full board ad.");
        return null;
    }

    public static FullBoardAd handleFallbackFailure(Throwable e) {
        return fallbackFailure(e);
    }

    // Replaces the fallback arguments flagged in mask with their defaults.
    public static Promise resolveFallback(
            InterstitialAdLoader loader,
            int spotId,
            @NonNull String apiKey,
            String userId,
            String mediationName,
            int fallbackSpotId,
            @Nullable String fallbackApiKey,
            @Nullable NendAdFullBoard.FullBoardAdListener fallbackListener,
            int mask,
            Object obj) {
        // Each bit resets one argument: 16 resets the spot id to 0, 32 resets the key to null and
        // 64 resets the listener to null. For example, mask 48 clears the spot id and key but
        // keeps the listener.
        if ((mask & 16) != 0) {
            fallbackSpotId = 0;
        }
        if ((mask & 32) != 0) {
            fallbackApiKey = null;
        }
        if ((mask & 64) != 0) {
            fallbackListener = null;
        }
        return loader.loadWithFallback(spotId, apiKey, userId, mediationName, fallbackSpotId, fallbackApiKey, fallbackListener);
    }

    public static final class FullBoardAdResponseParser extends ApiRequest.JsonResponseParser<FullBoardAd> {
        @Override
        public FullBoardAd parseJson(@NonNull JSONObject json) throws NendException, JSONException {
            // The raw JSON is logged before parsing, so it is recorded even when
            // FullBoardAd.fromJson throws.
            EventLogger.log("JsonResponseEvent", json);
            return FullBoardAd.fromJson(json);

        }
    }

    /**
     * Bridges the full-board loader's callback into the Deferred. Exactly one of its methods is
     * expected to settle the promise.
     */
    public static final class FullBoardLoadCallback implements NendAdFullBoardLoader.Callback {
        final NendAdFullBoard.FullBoardAdListener listener;
        final Deferred<FullBoardAd> deferred;

        public FullBoardLoadCallback(@NonNull NendAdFullBoard.FullBoardAdListener listener, @NonNull Deferred<FullBoardAd> deferred) {
            this.listener = listener;
            this.deferred = deferred;
        }

        @Override
        public void onFailure(@Nullable NendAdFullBoardLoader.FullBoardAdError error) {
            // The reported error is not inspected. Every failure rejects with the same
            // FAILED_AD_FALLBACK code.
            this.deferred.reject(new NendException(NendVideoAdClientError.FAILED_AD_FALLBACK));
        }

        @Override
        public void onSuccess(@Nullable NendAdFullBoard fullBoardAd) {
            // The listener is attached before resolving, so code chained on the promise receives a
            // board that already has it.
            fullBoardAd.setAdListener(listener);
            this.deferred.resolve(FullBoardAd.fromBoard(fullBoardAd));
        }
    }
}
