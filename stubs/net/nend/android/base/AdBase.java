package net.nend.android.base;

/** Stand-in for the ad SDK's common ad type: what every loaded ad (model.Ad) is, as the asset cache sees it. */
public interface AdBase {
}
