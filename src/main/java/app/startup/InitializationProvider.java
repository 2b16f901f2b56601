/*
 * Content provider used as a start-up hook: the platform creates it before the application's
 * components run. Its onCreate reads the provider's own manifest meta-data and hands that bundle
 * to the process-wide StartupManager, which creates the initializers the bundle names. All data
 * operations are empty stubs.
 */
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created at process start; hands its manifest meta-data to StartupManager, which runs the
 * initializers named there. It serves no content.
 */
public final class InitializationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        try {
            ComponentName name = new ComponentName(getContext(), InitializationProvider.class);
            // The provider looks itself up by component name, and GET_META_DATA is required or
            // metaData comes back null.
            StartupManager.getInstance(getContext()).discoverComponents(
                getContext().getPackageManager().getProviderInfo(name, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry is rethrown unchecked, so start-up fails instead of going on without
            // initializers.
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Queries, inserts and getType answer null, and delete and update report zero rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
