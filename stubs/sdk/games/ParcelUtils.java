package sdk.games;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the Play services parcel helpers.
public final class ParcelUtils {
    /** Reads what Parcel.writeTypedObject wrote: 0 for null, else 1 and the object. */
    public static Object readTyped(Parcel in, Parcelable.Creator<?> creator) {
        return in.readTypedObject(creator);
    }

    public static void enforceNoDataAvail(Parcel in) {
        int left = in.dataAvail();
        if (left > 0) throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
    }

    public static void writeStrongInterface(Parcel out, gamesclient.ResultCallback callback) {
        out.writeStrongBinder(callback);
    }
}
