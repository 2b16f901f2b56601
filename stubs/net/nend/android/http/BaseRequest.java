/*
 * Adds spotId always to the JSON of Request, and apiKey and mediationName only when they are
 * non-null.
 */
package net.nend.android.http;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad SDK's request of one ad spot: adds spot id, API key and mediation name. */
public class BaseRequest extends Request {
    private final int spotId;
    private final String apiKey;
    private final String mediationName;

    protected BaseRequest(Builder<?> builder) {
        super(builder);
        spotId = builder.spotId;
        apiKey = builder.apiKey;
        mediationName = builder.mediationName;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("spotId", spotId);
        json.putOpt("apiKey", apiKey);
        json.putOpt("mediationName", mediationName);
        return json;
    }

    public abstract static class Builder<T extends Builder<T>> extends Request.Builder<T> {
        private int spotId;
        private String apiKey;
        private String mediationName;

        public T spotId(int spotId) { this.spotId = spotId; return self(); }

        public T apiKey(String apiKey) { this.apiKey = apiKey; return self(); }

        public T mediationName(String mediationName) { this.mediationName = mediationName; return self(); }

        @Override
        public abstract BaseRequest build();
    }
}
