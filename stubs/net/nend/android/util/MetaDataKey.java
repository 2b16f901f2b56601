package net.nend.android.util;

/** Stand-in for the ad SDK's app meta-data keys that override the ad URL's parts. */
public enum MetaDataKey {
    ADSCHEME("NendAdScheme"),
    ADAUTHORITY("NendAdAuthority"),
    ADPATH("NendAdPath");

    private final String key;

    MetaDataKey(String key) { this.key = key; }

    public String getKey() { return key; }
}
