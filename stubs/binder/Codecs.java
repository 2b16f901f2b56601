package binder;

/** Stand-in for the parcel codec helpers; initMarker marks the start of a parcelled object. */
public final class Codecs {
    public static int initMarker;
}
