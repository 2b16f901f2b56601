/*
 * Builds ad requests and sends them, then turns the server's replies into ad models. sendRequest
 * fetches a uid as a task on the downloader's executor and switches to the main looper. There it
 * fills the request builder with device and app data through RequestBase.fillBuilder and turns it
 * into JSON. It then sends that JSON as a task on the same executor, but only if the shared
 * NetworkChecker reports a usable network. JsonResponseParser handles the reply: a non-success
 * status becomes an ApiException, and otherwise the body is parsed as JSON by the subclass.
 */
package net.nend.android.http;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import kotlin.text.Charsets;

import net.nend.android.NendAdUserFeature;
import net.nend.android.exception.ApiException;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;
import net.nend.android.model.AdModel;
import net.nend.android.promise.LooperExecutor;
import net.nend.android.promise.Promise;
import net.nend.android.promise.Promises;
import net.nend.android.store.LocalStore;
import net.nend.android.util.Downloader;
import net.nend.android.util.ErrorCode;
import net.nend.android.util.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
    protected LocalStore localStore;
    protected long requestTime;
    /**
     * Held weakly, so once the Context is collected sendRequest rejects instead of building a
     * request.
     */
    protected WeakReference<Context> contextRef;
    /**
     * The shared singleton, so every request reads the same cached connectivity state.
     */
    private final NetworkChecker networkChecker = NetworkChecker.getInstance();
    private NendAdUserFeature userFeature;

    public ApiRequest(Context context) {
        localStore = LocalStore.Companion.getInstance(context);
        contextRef = new WeakReference<>(context);
        // The checker is a process-wide singleton, so only the first ApiRequest registers it, with
        // its own context; later instances reuse that registration.
        if (!networkChecker.isRegistered()) networkChecker.register(context);
    }

    public final void setUserFeature(NendAdUserFeature nendAdUserFeature) {
        userFeature = nendAdUserFeature;
    }

    private static Promise<JSONObject> createRequestWithUid(
        Request.Builder<?> builder,
        ApiRequest apiRequest,
        Context context,
        String apiKey,
        String uid
    ) {
        // The uid must be on the device builder before createRequestJson fills and builds it, or
        // it would be missing from the JSON.
        builder.deviceBuilder.setUid(uid);
        return apiRequest.createRequestJson(context, builder, apiKey);
    }

    public static Promise sendJsonRequest(
        ApiRequest apiRequest,
        ExecutorService executor,
        Downloader.Downloadable downloadable,
        JSONObject json
    ) {
        EventLogger.log("JsonRequestEvent", json);
        // When offline nothing is queued on the executor and the promise rejects with
        // NETWORK_IS_NOT_ACTIVE.
        if (apiRequest.networkChecker.isNetworkAvailable()) {
            // Set only on the path that actually sends, just before the download task is queued.
            apiRequest.requestTime = System.currentTimeMillis();
            return Promises.create(executor, Downloader.RequestTask.create(downloadable, json));
        }
        return Promises.rejected(new ApiException(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE));
    }

    public abstract Request.Builder<?> createBuilder(int adType, String apiKey, String unityPlacementID);

    public final Promise<JSONObject> createRequestJson(Context context, Request.Builder<?> builder, String apiKey) {
        // The Wi-Fi flag is read at build time, so it reflects the network at the moment the
        // request is made.
        Request request = RequestBase.fillBuilder(context, builder, userFeature, networkChecker.isWifi(), apiKey);
        try {
            return Promises.resolved(request.toJson());
        } catch (JSONException e) {
            // A JSON build failure becomes a rejected promise rather than an exception thrown to
            // the caller.
            return Promises.rejected(e);
        }
    }

    public final <V extends AdModel> Promise<V> sendRequest(
        int adType,
        String apiKey,
        String unityPlacementID,
        String appApiKey,
        Downloader.Downloadable<V> downloadable
    ) {
        Promise promise;
        Context context = contextRef.get();
        if (context == null) {
            promise = Promises.rejected(new IllegalStateException("Context is null"));
        } else {
            EventLogger.log("ApiKeyEvent", apiKey);
            ExecutorService executor = Downloader.getInstance().getExecutor();
            // The steps after the uid fetch run on the main looper; building the request there
            // also creates the WebView used for the user agent.
            LooperExecutor handler = new LooperExecutor(context.getMainLooper());
            Request.Builder<?> builder = createBuilder(adType, apiKey, unityPlacementID);
            // Order: fetch the uid off the main thread, hop to the main looper, build the JSON,
            // then send it on the executor; a rejection at any step skips the later steps.
            promise = Promises.create(executor, new Downloader.UidTask(context))
                .observeOn(handler)
                .then(
                    uid -> createRequestWithUid(builder, this, context, appApiKey, uid)
                )
                .then(
                    json -> sendJsonRequest(this, executor, downloadable, json)
                );
        }
        return promise;
    }

    /**
     * Parses a successful response body as JSON.
     */
    public abstract static class JsonResponseParser<V> implements Downloader.ResponseParser<V> {
        @Override
        public V handleResponse(Response response) throws ApiException {
            int statusCode = response.getStatusCode();
            String body = bodyToString(response.getBody());
            // Any status other than the SUCCESS code throws, and the body text goes into the
            // exception.
            if (ErrorCode.SUCCESS.getCode() != statusCode) {
                throw new ApiException(statusCode, body);
            }
            try {
                return parseJson(new JSONObject(body));
            } catch (JSONException e) {
                // A malformed body, an empty one included, surfaces as an
                // IllegalArgumentException, not an ApiException.
                throw new IllegalArgumentException(e);
            }
        }

        private String bodyToString(byte[] bytes) {
            // A null or zero-length body becomes "", so status errors still carry a string and the
            // JSON parse fails predictably.
            return bytes != null && bytes.length != 0 ? new String(bytes, Charsets.UTF_8) : "";
        }

        public abstract V parseJson(JSONObject jsonObject) throws ApiException, JSONException;

        @Override
        public String getRequestUrl() {
            return Endpoints.API_URL;
        }

        @Override
        public V makeResponse(byte[] entity) {
            return null;
        }
    }
}
