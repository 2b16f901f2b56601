package net.nend.android.util;

import android.content.Context;

import net.nend.android.exception.ApiException;
import net.nend.android.http.HttpClient;
import net.nend.android.http.Response;
import net.nend.android.store.LocalStore;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's downloader: the executor its requests run on, and the request tasks. */
public final class Downloader {
    private static final Downloader instance = new Downloader();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nend-downloader");
        t.setDaemon(true);
        return t;
    });

    public static Downloader getInstance() { return instance; }

    public ExecutorService getExecutor() { return executor; }

    /** What a request needs to know: where it goes and how its response becomes a value. */
    public interface Downloadable<V> {
        V handleResponse(Response response) throws ApiException;

        String getRequestUrl();

        V makeResponse(byte[] entity);
    }

    /** A Downloadable that the ad loaders use as the ad server's response parser. */
    public interface ResponseParser<V> extends Downloadable<V> {
    }

    /** Gives the UID kept in the local store. */
    public static final class UidTask implements Callable<String> {
        private final Context context;

        public UidTask(Context context) { this.context = context; }

        @Override
        public String call() { return LocalStore.Companion.getInstance(context).getUid(); }
    }

    /** Posts JSON to the Downloadable's URL and hands it the response. */
    public static final class RequestTask {
        private RequestTask() {}

        public static <V> Callable<V> create(Downloadable<V> downloadable, JSONObject body) {
            return () -> downloadable.handleResponse(
                HttpClient.request(downloadable.getRequestUrl(), "POST", body, false));
        }
    }
}
