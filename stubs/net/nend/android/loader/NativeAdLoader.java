package net.nend.android.loader;

import android.content.Context;
import android.graphics.Bitmap;

import net.nend.android.NendAdNative;
import net.nend.android.model.AdData;
import net.nend.android.model.NativeAd;

/** Stand-in for the ad SDK's native-ad steps of its loading chain (the loader itself is ad.loader.NativeAdLoader). */
public final class NativeAdLoader {
    /** Turns the loaded ad data into the public native ad. */
    public static Object loadAd(NativeAdLoader loader, Context context, AdData data) {
        return new NendAdNative((NativeAd) data);
    }

    public static final class ImageLoader {
        /** An ad's downloaded image and logo, with the URL they belong to. */
        public static final class Images {
            public final String url;
            public final Bitmap image, logo;

            Images(String url, Bitmap image, Bitmap logo) {
                this.url = url;
                this.image = image;
                this.logo = logo;
            }
        }

        public static Object collectImages(String url, Bitmap image, Bitmap logo) {
            return new Images(url, image, logo);
        }
    }
}
