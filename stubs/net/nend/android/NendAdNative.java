package net.nend.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nend.android.model.NativeAd;

/** Stand-in for the ad SDK's loaded native ad: binds its image, title, text and label into a row's views. */
public class NendAdNative {
    /** The label that marks the row as an ad. */
    public enum AdvertisingExplicitly {
        PR("PR");

        public final String text;

        AdvertisingExplicitly(String text) { this.text = text; }
    }

    /** Told the ad's downloaded image. */
    public interface Callback {
        void onSuccess(Bitmap image);
    }

    public final NativeAd ad;

    public NendAdNative(NativeAd ad) { this.ad = ad; }

    /** The image comes from the file the loader cached it in. */
    public void intoView(View view, NendAdNativeViewBinder binder) {
        ImageView image = view.findViewById(binder.adImageId);
        if (image != null && ad.imagePath != null) image.setImageBitmap(BitmapFactory.decodeFile(ad.imagePath));
        setText(view, binder.titleId, ad.title);
        setText(view, binder.contentId, ad.content);
        if (binder.pr != null) setText(view, binder.prId, binder.pr.text);
    }

    private static void setText(View view, int id, String text) {
        TextView tv = view.findViewById(id);
        if (tv != null) tv.setText(text);
    }
}
