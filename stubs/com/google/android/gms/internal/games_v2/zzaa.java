/*
 * Parcels the flag as an int, 1 or 0, and reads nonzero as true.
 */
package com.google.android.gms.internal.games_v2;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the games sign-in response: whether the player is now authenticated. */
public final class zzaa implements Parcelable {
    public final boolean isAuthenticated;

    public zzaa(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isAuthenticated ? 1 : 0);
    }

    public static final Creator<zzaa> CREATOR = new Creator<zzaa>() {
        public zzaa createFromParcel(Parcel in) {
            return new zzaa(in.readInt() != 0);
        }

        public zzaa[] newArray(int size) {
            return new zzaa[size];
        }
    };
}
