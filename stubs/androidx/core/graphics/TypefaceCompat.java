package androidx.core.graphics;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.bridge.BridgeUtils;
import app.bridge.ObjectWrapper;

/** Stand-in for the typeface compat entry point: its typeface factory, its cache and the cache key. */
public final class TypefaceCompat {
    /** The typeface factory: the base implementation, which loads fonts through a temp file. */
    public static final ObjectWrapper sTypefaceCompatImpl = new ObjectWrapper((BridgeUtils) null);
    /** Typefaces already made, by key. */
    public static final LruCache<String, Typeface> sTypefaceCache = new LruCache<>(16);

    /** The cache key of a resource font: package, path, cookie, id and style. */
    public static String createResourceUid(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
