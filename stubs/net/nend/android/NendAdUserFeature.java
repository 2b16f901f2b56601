package net.nend.android;

/** Stand-in for the ad SDK's user features sent with a request; the app never sets any, so it carries none. */
public final class NendAdUserFeature {
}
