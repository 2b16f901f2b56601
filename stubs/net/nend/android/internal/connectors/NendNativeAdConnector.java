package net.nend.android.internal.connectors;

/** Stand-in for the ad SDK's connector of a plain native ad. */
public interface NendNativeAdConnector {
}
