/*
 * Accepts exactly the files that AdCache.isCacheFile accepts, so directory listings can be
 * narrowed to them.
 */
package net.nend.android.ad.loader;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return AdCache.isCacheFile(file);
    }
}
