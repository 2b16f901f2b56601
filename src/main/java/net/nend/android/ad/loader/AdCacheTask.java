/*
 * A Callable that captures a file, an ad, a cache and a context, and when called runs one of
 * AdCache's static caching methods chosen by type. Two constructors fix the type (3 for cacheAll,
 * 2 for cacheFiles), and the five-argument one takes it explicitly. Any checked IOException or
 * NendException from the chosen step passes straight out of call.
 */
package net.nend.android.ad.loader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import net.nend.android.base.AdBase;
import net.nend.android.error.NendException;
import net.nend.android.model.Ad;

public final class AdCacheTask implements Callable {

    public final int type;
    public final AdBase ad;
    public final File file;
    public final AdCache cache;
    public final Context context;

    /**
     * Takes an AdBase rather than an Ad. Type 3 routes to the default branch, the only one that
     * passes ad without casting it to Ad.
     */
    public AdCacheTask(AdCache cache, Context context, File file, AdBase ad) {
        this.type = 3;
        this.cache = cache;
        this.context = context;
        this.file = file;
        this.ad = ad;
    }

    public AdCacheTask(File file, Ad ad, AdCache cache, Context context, int type) {
        this.type = type;
        this.file = file;
        this.ad = ad;
        this.cache = cache;
        this.context = context;
    }

    public AdCacheTask(File file, Ad ad, AdCache cache, Context context) {
        this.type = 2;
        this.ad = ad;
        this.file = file;
        this.cache = cache;
        this.context = context;
    }

    // Runs the cache step selected by type.
    @Override
    public final Object call() throws IOException, NendException {
        switch (type) {
            case 0: {
                // Types 0 to 2 cast ad to Ad, so they need an Ad instance. The constructors that
                // set these types accept only Ad.
                return AdCache.cacheImages(file, (Ad) ad, cache, context);
            }
            case 1: {
                return AdCache.cacheVideos(file, (Ad) ad, cache, context);
            }
            case 2: {
                return AdCache.cacheFiles(file, (Ad) ad, cache, context);
            }
            // Also covers any type outside 0 to 2, not just 3.
            default: {
                return AdCache.cacheAll(cache, context, file, ad);
            }
        }
    }
}
