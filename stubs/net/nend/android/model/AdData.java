package net.nend.android.model;

/** Stand-in for the ad SDK's ad data handed to its native-ad loader; every loaded {@link Ad} is one. */
public interface AdData extends AdModel {
}
