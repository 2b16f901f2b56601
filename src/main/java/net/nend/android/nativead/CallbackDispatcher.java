/*
 * Adapts a few loader, image and download callbacks to fixed static handlers, so a single object
 * can serve as a Transformer, a Downloader.Listener or a ResultCallback. The target and argument
 * are fixed at construction, and apply() adds the value it receives as the last argument. Which
 * handler apply() calls depends on kind, while onSuccess and onFailure always forward to
 * BaseVideoConnector. Each handler casts target and argument, so they must match the types that
 * handler expects.
 */
package net.nend.android.nativead;

import android.content.Context;
import android.graphics.Bitmap;

import net.nend.android.NendAdNative;
import net.nend.android.async.ResultCallback;
import net.nend.android.async.Transformer;
import net.nend.android.download.Downloader;
import net.nend.android.ad.loader.BaseAdLoader;
import net.nend.android.loader.NativeAdLoader;
import net.nend.android.model.AdData;
import net.nend.android.request.AdRequest;

/** Forwards loader and download callbacks to the target selected by kind. */
public final class CallbackDispatcher implements Transformer,
                                    Downloader.Listener,
                                    ResultCallback {

    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object param) {
        Object result;
        // Kind 2 loads a native ad and kind 3 collects images. Any other value, such as 0 or 1,
        // falls through to the default ad fetch.
        switch (this.kind) {
            case 2:
                result = NativeAdLoader.loadAd((NativeAdLoader) target, (Context) argument, (AdData) param);
                break;
            case 3:
                result = NativeAdLoader.ImageLoader.collectImages((String) target, (Bitmap) argument, (Bitmap) param);
                break;
            default:
                result = BaseAdLoader.fetchAd((BaseAdLoader) target, (Context) argument, (AdRequest) param);
        }
        return result;
    }

    @Override
    public final void onSuccess(Object image) {
        // Kind is ignored here, so target must be a BaseVideoConnector and argument a
        // NendAdNative.Callback, or the cast fails.
        BaseVideoConnector.deliverImage((BaseVideoConnector) this.target, (NendAdNative.Callback) this.argument, (Bitmap) image);
    }

    @Override
    public final void onFailure(Object url, Exception e) {
        // Unlike onSuccess, this path casts argument to a Context.
        BaseVideoConnector.handleImageError((BaseVideoConnector) this.target, (Context) this.argument, (String) url, e);
    }
}
