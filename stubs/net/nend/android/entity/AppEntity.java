package net.nend.android.entity;

/** Stand-in for the ad SDK's app entity: package name, version and API key. */
public final class AppEntity extends Entity {
    private AppEntity(Builder builder) { super(builder); }

    public static final class Builder extends Entity.Builder<Builder> {
        public Builder setPackageName(String packageName) { return set("packageName", packageName); }

        public Builder setVersion(String version) { return set("version", version); }

        public Builder setApiKey(String apiKey) { return set("apiKey", apiKey); }

        public AppEntity build() { return new AppEntity(this); }
    }
}
