/*
 * Loads the spot's ad through NativeAdLoader, passing null for the last two arguments, and calls
 * back on the main looper.
 */
package net.nend.android;

import android.content.Context;
import android.os.Looper;

import net.nend.android.ad.loader.NativeAdLoader;
import net.nend.android.promise.LooperExecutor;
import net.nend.android.promise.Promises;

/** Stand-in for the ad SDK's native-ad client: loads an ad of its spot and answers on the main looper. */
public class NendAdNativeClient {
    public interface Callback {
        void onSuccess(NendAdNative ad);

        void onFailure(NendError error);
    }

    /** Why a load failed. */
    public static final class NendError {
        public final Throwable cause;

        NendError(Throwable cause) { this.cause = cause; }
    }

    private final NativeAdLoader loader;
    private final int spotId;
    private final String apiKey;

    public NendAdNativeClient(Context context, int spotId, String apiKey) {
        loader = new NativeAdLoader(context);
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void loadAd(Callback callback) {
        loader.load(spotId, apiKey, null, null).observeOn(new LooperExecutor(Looper.getMainLooper())).then((ad, failure) -> {
            if (ad != null) callback.onSuccess(new NendAdNative(ad));
            else callback.onFailure(new NendError(failure));
            return Promises.resolved(null);
        });
    }
}
