package net.nend.android.model;

/** Stand-in for the ad SDK's root type of parsed ad-server answers. */
public interface AdModel {
}
