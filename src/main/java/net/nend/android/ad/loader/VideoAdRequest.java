/*
 * Request parameters for video ads. They extend the base request JSON with the list of acquired
 * ids and a click-action value, both copied from the Builder at build time.
 */
package net.nend.android.ad.loader;

import java.util.ArrayList;

import androidx.annotation.NonNull;

import net.nend.android.http.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdRequest extends BaseRequest {

    /**
     * Holds the builder's list object itself, so later changes to that list appear in toJson
     * output.
     */
    private final ArrayList<Integer> acquiredIds;
    /**
     * An int, so it serialises as 0 when setVideoClickAction is never called.
     */
    private final int videoClickAction;

    public VideoAdRequest(@NonNull Builder builder) {
        super(builder);
        this.acquiredIds = builder.acquiredIds;
        this.videoClickAction = builder.videoClickAction;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // The base fields are written first, and these two keys are then added to the same object,
        // replacing any base entries with the same names.
        json.put("acquiredIds", new JSONArray(acquiredIds));
        json.put("videoClickAction", videoClickAction);
        return json;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private ArrayList<Integer> acquiredIds;
        private int videoClickAction;

        public Builder() {
            super();
        }

        @NonNull
        public Builder setVideoClickAction(int videoClickAction) {
            this.videoClickAction = videoClickAction;
            return this;
        }

        @NonNull
        public Builder setAcquiredIds(ArrayList<Integer> acquiredIds) {
            // Stores the reference as given, with no copy made.
            this.acquiredIds = acquiredIds;
            return this;
        }

        @Override
        @NonNull
        public BaseRequest build() {
            return new VideoAdRequest(this);
        }
    }
}
