package net.nend.android.ad.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.nend.android.error.NendException;
import net.nend.android.http.ApiRequest;
import net.nend.android.model.NativeAd;
import net.nend.android.promise.Promise;
import net.nend.android.util.Downloader.ResponseParser;
import net.nend.android.util.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Native Ad Loader of nend SDK.
 * <p>
 * To load the Native Ad, this loader supports {@link #load(int, String, String, String)}.
 */
public final class NativeAdLoader extends BaseAdLoader {

    /**
     * One parser instance is reused for every load made by this loader.
     */
    private final ResponseParser<NativeAd> parser;

    public NativeAdLoader(@NonNull Context context) {
        super(context);
        this.parser = new NativeAdResponseParser();
    }

    /**
     * Load the Native Ad.
     *
     * @param spotId        the spot id
     * @param apiKey        the api key
     * @param userId        the user id
     * @param mediationName the mediation name
     */
    @NonNull
    public final Promise<NativeAd> load(int spotId,
                                        @NonNull String apiKey,
                                        @Nullable String userId,
                                        @Nullable String mediationName) {
        // Uses the shared pipeline in BaseAdLoader.requestAd: send, parse with
        // NativeAdResponseParser, then cache.
        return requestAd(spotId, apiKey, userId, mediationName, parser);
    }

    public static final class NativeAdResponseParser extends ApiRequest.JsonResponseParser<NativeAd> {
        @Override
        public NativeAd parseJson(@NonNull JSONObject json) throws NendException, JSONException {
            // The raw response is logged before parsing, so it is recorded even when fromJson
            // throws.
            EventLogger.log("JsonResponseEvent", json);
            return NativeAd.fromJson(json);
        }
    }
}
