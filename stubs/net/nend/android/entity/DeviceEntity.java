/*
 * Builder setters store each value under a fixed key; setScreen stores the screen's JSON, so it
 * needs a non-null screen.
 */
package net.nend.android.entity;

/** Stand-in for the ad SDK's device entity: OS, model, user agent, locale, screen, network and UID. */
public final class DeviceEntity extends Entity {
    private DeviceEntity(Builder builder) { super(builder); }

    public static final class Builder extends Entity.Builder<Builder> {
        public Builder setOsType(int osType) { return set("osType", osType); }

        public Builder setOsVersion(String osVersion) { return set("osVersion", osVersion); }

        public Builder setModel(String model) { return set("model", model); }

        public Builder setUserAgent(String userAgent) { return set("userAgent", userAgent); }

        public Builder setLanguage(String language) { return set("language", language); }

        public Builder setOrientation(int orientation) { return set("orientation", orientation); }

        public Builder setScreen(ScreenEntity screen) { return set("screen", screen.toJson()); }

        public Builder setVolume(int volume) { return set("volume", volume); }

        public Builder setCarrier(String carrier) { return set("carrier", carrier); }

        public Builder setWifi(boolean wifi) { return set("wifi", wifi); }

        public Builder setUid(String uid) { return set("uid", uid); }

        public DeviceEntity build() { return new DeviceEntity(this); }
    }
}
