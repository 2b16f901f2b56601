package androidx.core.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.bridge.BridgeUtils;
import app.bridge.ObjectWrapper;

/** Stand-in for the typeface compat entry point: its typeface factory, its cache and the cache key. */
public final class e_2 {
    public static final Factory a = new Factory();
    public static final Cache b = new Cache();

    /** The typeface factory: the base implementation, which loads fonts through a temp file. */
    public static final class Factory extends ObjectWrapper {
        Factory() {
            super((BridgeUtils) null);
        }

        public Typeface n(Context context, Resources resources, int id, String path, int style) {
            return createFromResourcesFontFile(context, resources, id, path, style);
        }
    }

    /** Typefaces already made, by key. */
    public static final class Cache extends LruCache<String, Typeface> {
        Cache() {
            super(16);
        }

        public void b(String key, Typeface typeface) {
            put(key, typeface);
        }
    }

    /** The cache key of a resource font: package, path, cookie, id and style. */
    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
