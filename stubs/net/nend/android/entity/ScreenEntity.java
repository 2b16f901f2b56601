package net.nend.android.entity;

/** Stand-in for the ad SDK's screen entity: width, height and dpi. */
public final class ScreenEntity extends Entity {
    private ScreenEntity(Builder builder) { super(builder); }

    public static final class Builder extends Entity.Builder<Builder> {
        public Builder setWidth(int width) { return set("width", width); }

        public Builder setHeight(int height) { return set("height", height); }

        public Builder setDpi(int dpi) { return set("dpi", dpi); }

        public ScreenEntity build() { return new ScreenEntity(this); }
    }
}
