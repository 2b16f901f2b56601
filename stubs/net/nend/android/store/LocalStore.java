package net.nend.android.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the ad SDK's local store: keeps the ad UID in shared preferences. */
public final class LocalStore {
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;

    private LocalStore(Context context) {
        prefs = context.getSharedPreferences("nend_local_store", Context.MODE_PRIVATE);
    }

    /** The UID, made once and kept. */
    public String getUid() {
        synchronized (LocalStore.class) {
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }

    public static final class Companion {
        public LocalStore getInstance(Context context) {
            return new LocalStore(context.getApplicationContext());
        }
    }
}
