package net.nend.android;

import android.content.Context;

/** Stand-in for the ad SDK's full-board loader: loads its spot's native ad and answers on the main looper. */
public class NendAdFullBoardLoader {
    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public enum FullBoardAdError { FAILED_AD_REQUEST }

    private final NendAdNativeClient client;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        client = new NendAdNativeClient(context, spotId, apiKey);
    }

    public void loadAd(Callback callback) {
        client.loadAd(new NendAdNativeClient.Callback() {
            @Override
            public void onSuccess(NendAdNative ad) { callback.onSuccess(new NendAdFullBoard(ad.ad)); }

            @Override
            public void onFailure(NendAdNativeClient.NendError error) { callback.onFailure(FullBoardAdError.FAILED_AD_REQUEST); }
        });
    }
}
