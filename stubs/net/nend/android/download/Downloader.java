package net.nend.android.download;

import net.nend.android.async.ResultCallback;

/** Stand-in for the ad SDK's image downloader, of which callers use only its listener. */
public final class Downloader {
    private Downloader() {}

    /** Told the downloaded Bitmap, or the URL that failed and why. */
    public interface Listener extends ResultCallback {
    }
}
