package net.nend.android;

/** Stand-in for the ad SDK's view binder: which view ids inside a row take the native ad's image, title, text and label. */
public class NendAdNativeViewBinder {
    public final int adImageId, titleId, contentId, prId;
    public final NendAdNative.AdvertisingExplicitly pr;

    NendAdNativeViewBinder(Builder b) {
        adImageId = b.adImageId;
        titleId = b.titleId;
        contentId = b.contentId;
        prId = b.prId;
        pr = b.pr;
    }

    public static class Builder {
        int adImageId, titleId, contentId, prId;
        NendAdNative.AdvertisingExplicitly pr;

        public Builder adImageId(int id) { adImageId = id; return this; }

        public Builder titleId(int id) { titleId = id; return this; }

        public Builder contentId(int id) { contentId = id; return this; }

        public Builder prId(int id, NendAdNative.AdvertisingExplicitly label) { prId = id; pr = label; return this; }

        public NendAdNativeViewBinder build() { return new NendAdNativeViewBinder(this); }
    }
}
