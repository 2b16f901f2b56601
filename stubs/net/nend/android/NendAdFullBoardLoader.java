package net.nend.android;

import android.content.Context;
import android.os.Looper;

import net.nend.android.ad.loader.NativeAdLoader;
import net.nend.android.promise.LooperExecutor;
import net.nend.android.promise.Promises;

/** Stand-in for the ad SDK's full-board loader: loads its spot's native ad and answers on the main looper. */
public class NendAdFullBoardLoader {
    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public enum FullBoardAdError { FAILED_AD_REQUEST }

    private final NativeAdLoader loader;
    private final int spotId;
    private final String apiKey;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        loader = new NativeAdLoader(context);
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void loadAd(Callback callback) {
        loader.load(spotId, apiKey, null, null).observeOn(new LooperExecutor(Looper.getMainLooper())).then((ad, failure) -> {
            if (ad != null) callback.onSuccess(new NendAdFullBoard(ad));
            else callback.onFailure(FullBoardAdError.FAILED_AD_REQUEST);
            return Promises.resolved(null);
        });
    }
}
