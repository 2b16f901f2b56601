/*
 * Builds the request's JSON: timestamp always, 0 if never set; device, app, sdk and sdkVer only
 * when non-null; userFeature is held but not written.
 */
package net.nend.android.http;

import net.nend.android.NendAdUserFeature;
import net.nend.android.entity.AppEntity;
import net.nend.android.entity.DeviceEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad SDK's ad request: device, app and SDK details, sent as JSON. */
public class Request {
    private final DeviceEntity device;
    private final AppEntity app;
    private final String sdkName;
    private final String sdkVersion;
    private final long timestamp;
    public final NendAdUserFeature userFeature;

    protected Request(Builder<?> builder) {
        device = builder.device;
        app = builder.app;
        sdkName = builder.sdkName;
        sdkVersion = builder.sdkVersion;
        timestamp = builder.timestamp;
        userFeature = builder.userFeature;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("device", device != null ? device.toJson() : null);
        json.putOpt("app", app != null ? app.toJson() : null);
        json.putOpt("sdk", sdkName);
        json.putOpt("sdkVer", sdkVersion);
        json.put("timestamp", timestamp);
        return json;
    }

    /** Builds a request; T is the concrete builder, so setters chain. */
    public abstract static class Builder<T extends Builder<T>> {
        public final DeviceEntity.Builder deviceBuilder = new DeviceEntity.Builder();
        public final AppEntity.Builder appBuilder = new AppEntity.Builder();
        private DeviceEntity device;
        private AppEntity app;
        private String sdkName;
        private String sdkVersion;
        private long timestamp;
        private NendAdUserFeature userFeature;

        @SuppressWarnings("unchecked")
        protected final T self() { return (T) this; }

        public T setDevice(DeviceEntity device) { this.device = device; return self(); }

        public T setApp(AppEntity app) { this.app = app; return self(); }

        public T setSdkName(String sdkName) { this.sdkName = sdkName; return self(); }

        public T setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; return self(); }

        public T setTimestamp(long timestamp) { this.timestamp = timestamp; return self(); }

        public T setUserFeature(NendAdUserFeature userFeature) {
            this.userFeature = userFeature;
            return self();
        }

        public abstract Request build();
    }
}
