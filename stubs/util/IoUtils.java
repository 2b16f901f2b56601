package util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the typeface compat file utilities (temp files, stream copies) and a null check. */
public final class IoUtils {
    public static void requireNonNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** A new empty file in the cache directory, or null when none can be created. */
    public static File getTempFile(Context context) {
        File dir = context.getCacheDir();
        if (dir == null) return null;
        String prefix = ".font" + Process.myPid() + "-" + Thread.currentThread().getId() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(dir, prefix + i);
            try {
                if (file.createNewFile()) return file;
            } catch (IOException e) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Unlike TypefaceCompatUtil in AndroidX, this copy never relaxes StrictMode disk-write checks
     * around the write, so a thread policy that detects disk writes can flag it.
     */
    public static boolean copyToFile(File file, InputStream stream) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean copyToFile(File file, Resources resources, int id) {
        InputStream stream = null;
        try {
            stream = resources.openRawResource(id);
            return copyToFile(file, stream);
        } finally {
            closeQuietly(stream);
        }
    }
}
