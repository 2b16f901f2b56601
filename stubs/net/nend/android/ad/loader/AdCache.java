package net.nend.android.ad.loader;

import android.content.Context;

import net.nend.android.base.AdBase;
import net.nend.android.http.HttpClient;
import net.nend.android.http.HttpResponse;
import net.nend.android.model.Ad;
import net.nend.android.promise.Promise;
import net.nend.android.promise.Promises;
import net.nend.android.util.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's asset cache: fetches an ad's image, video and asset file into the
 * cache directory (by default the app's cache dir + "/nend") on the download executor, and records
 * their local paths on the ad. The cache files are named "nend_" and a hash of their URL.
 */
public final class AdCache {
    /** Ads whose cached files are kept in use. */
    public static final Assets assets = new Assets();
    private static final String PREFIX = "nend_";
    private String directory;

    /** Fetches every file of the ad, then gives the ad. */
    public Promise<Ad> resolveWithAssets(Ad ad, Context context) {
        return Promises.resolved(ad).then(new AdCacheFunction(this, context, dir(context), 3));
    }

    /** Fetches the ad's image only, then gives the ad. */
    public Promise<Ad> resolveWithoutAssets(Ad ad, Context context) {
        return Promises.resolved(ad).then(new AdCacheFunction(this, context, dir(context), 0));
    }

    /** Sets the directory later cache files go to. */
    public void cacheDirectory(String path) { directory = path; }

    private File dir(Context context) {
        return directory != null ? new File(directory) : new File(context.getCacheDir(), "nend");
    }

    public static boolean isCacheFile(File file) {
        return file.isFile() && file.getName().startsWith(PREFIX);
    }

    public static Object cacheImagesFor(File dir, Ad ad, AdCache cache, Context context) {
        return run(new AdCacheTask(dir, ad, cache, context, 0));
    }

    public static Object cacheVideosFor(File dir, Ad ad, AdCache cache, Context context) {
        return run(new AdCacheTask(dir, ad, cache, context, 1));
    }

    public static Object cacheFilesFor(File dir, Ad ad, AdCache cache, Context context) {
        return run(new AdCacheTask(dir, ad, cache, context));
    }

    public static Object cacheAllFor(File dir, Ad ad, AdCache cache, Context context) {
        return run(new AdCacheTask(cache, context, dir, ad));
    }

    private static Promise<Ad> run(AdCacheTask task) {
        return Promises.create(Downloader.getInstance().getExecutor(), () -> (Ad) task.call());
    }

    public static Object cacheImages(File dir, Ad ad, AdCache cache, Context context) throws IOException {
        ad.imagePath = fetch(dir, ad, ad.imageUrl);
        return ad;
    }

    public static Object cacheVideos(File dir, Ad ad, AdCache cache, Context context) throws IOException {
        ad.videoPath = fetch(dir, ad, ad.videoUrl);
        return ad;
    }

    public static Object cacheFiles(File dir, Ad ad, AdCache cache, Context context) throws IOException {
        ad.assetPath = fetch(dir, ad, ad.assetUrl);
        return ad;
    }

    public static Object cacheAll(AdCache cache, Context context, File dir, AdBase base) throws IOException {
        Ad ad = (Ad) base;
        cacheImages(dir, ad, cache, context);
        cacheVideos(dir, ad, cache, context);
        return cacheFiles(dir, ad, cache, context);
    }

    /** Downloads the URL into the directory and gives the file's path; null for no URL. */
    private static String fetch(File dir, Ad ad, String url) throws IOException {
        if (url == null || url.isEmpty()) return null;
        HttpResponse response = HttpClient.request(url, "GET", null, true);
        if (response.getStatusCode() != 200 || response.getBody() == null) {
            throw new IOException("Failed to fetch " + url + " (" + response.getStatusCode() + ")");
        }
        if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("Cannot make " + dir);
        File file = new File(dir, PREFIX + Integer.toHexString(url.hashCode()));
        // Written aside and moved in, so loads of the same file at once never read it half written.
        File part = File.createTempFile(PREFIX, null, dir);
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(response.getBody());
        }
        if (!part.renameTo(file)) throw new IOException("Cannot write " + file);
        ad.cacheDirectoryPath = dir.getPath();
        return file.getPath();
    }

    /** Keeps the ads whose assets are cached. */
    public static final class Assets {
        private final List<Ad> ads = new ArrayList<>();

        public synchronized void store(Ad ad) { ads.add(ad); }
    }
}
