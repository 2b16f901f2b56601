/*
 * Client identity values serialised to JSON under the keys id, ver and optionally userId. They are
 * set through Builder, and each build takes a snapshot of the builder's current fields.
 */
package net.nend.android.identity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientIdentity {
    private final String id;
    private final String version;
    private final String userId;

    private ClientIdentity(@NonNull Builder builder) {
        this.id = builder.id;
        this.version = builder.version;
        this.userId = builder.userId;
    }

    /**
     * Get values into JSON Object
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("ver", version);
        // putOpt skips null values, so the userId key is left out when no non-empty user id was
        // set.
        json.putOpt("userId", userId);
        return json;
    }

    public static class Builder {
        private String id;
        private String version;
        private String userId;

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUserId(String userId) {
            // Null or empty input leaves any earlier value in place, e.g. setUserId("a") followed
            // by setUserId("") still yields "a".
            if (TextUtils.isEmpty(userId)) {
                return this;
            }
            this.userId = userId;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Can be called repeatedly, and each identity keeps the values the builder held at that
         * moment.
         */
        public ClientIdentity build() {
            return new ClientIdentity(this);
        }
    }
}
