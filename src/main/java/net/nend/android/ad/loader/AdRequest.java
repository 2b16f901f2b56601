/*
 * Request parameters for ad loading. The private constructor means instances come only from
 * Builder.build.
 */
package net.nend.android.ad.loader;

import androidx.annotation.NonNull;

import net.nend.android.http.BaseRequest;

/**
 * Request parameter type used internal
 */
class AdRequest extends BaseRequest {

    private AdRequest(Builder builder) {
        super(builder);
    }

    /**
     * Inherits the common setters from BaseRequest.Builder and only fixes the concrete type built.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        @NonNull
        @Override
        public BaseRequest build() {
            return new AdRequest(this);
        }
    }
}
