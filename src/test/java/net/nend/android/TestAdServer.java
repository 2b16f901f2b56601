/*
 * Gives the ad SDK's tests a local HTTP ad server plus helpers that fake connectivity and wait for
 * promises. The constructor binds a free port and routes the SDK's API endpoint to it. handle
 * answers /ad with the adjustable status and answer while recording the request body, and serves
 * the PNG bytes for every other path. reportNetwork announces a network through the shadow
 * ConnectivityManager. await and idleUntil turn asynchronous promises into blocking calls by
 * pumping the main looper.
 */
package net.nend.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.*;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.nend.android.http.*;
import net.nend.android.promise.*;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Ad server on 127.0.0.1: POST /ad gives status and answer (a native ad), keeps request; other paths give PNG. */
public final class TestAdServer {
    /**
     * These are the bytes returned for every image or asset download; tests compare the downloaded
     * files against this array.
     */
    public static final byte[] PNG = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    public final HttpServer server;
    public final String url;
    /**
     * These fields are volatile because the server's handler threads read status and answer and
     * write request while the test thread sets and reads them.
     */
    public volatile int status = 200;
    public volatile String answer, request;

    /** Starts the server and points Endpoints.API_URL at its /ad. */
    public TestAdServer() throws IOException {
        // Port 0 lets the system pick a free port, and url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The default answer's imageUrl points back at this server, so the loader's image download
        // also lands here and gets PNG.
        answer = "{\"title\":\"T\",\"content\":\"C\",\"imageUrl\":\"" + url + "/i\"}";
        server.createContext("/", this::handle);
        server.start();
        // This is a static field, so every loader used after this point sends its ad requests here
        // until another server replaces the value.
        Endpoints.API_URL = url + "/ad";
    }

    private void handle(HttpExchange ex) throws IOException {
        boolean ad = ex.getRequestURI().getPath().equals("/ad");
        // Only /ad bodies are recorded, so an image fetch after the ad request does not overwrite
        // the body tests inspect.
        if (ad) request = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
        byte[] body = ad ? answer.getBytes("UTF-8") : PNG;
        // Non-ad paths always answer 200; status affects only /ad.
        ex.sendResponseHeaders(ad ? status : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public void stop() { server.stop(0); }

    /** Registers NetworkChecker anew and reports an internet network to its callbacks. */
    public static void reportNetwork(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkChecker.getInstance().register(app);
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        cm.setNetworkCapabilities(network, caps);
        cm.getNetworkCallbacks().forEach(cb -> cb.onAvailable(network));
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // Polls every 5 ms and drains the main looper between checks, so work posted there by
        // background threads can run and make the condition true.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); LockSupport.parkNanos(5_000_000)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The promise's value, or its failure thrown. */
    public static <T> T await(Promise<T> promise) throws Throwable {
        // A one-element array holds the outcome because the lambda may only capture effectively
        // final locals; out[0] stays null until the handler receives either the value or the
        // failure.
        Object[][] out = new Object[1][];
        promise.then((v, t) -> Promises.resolved(out[0] = new Object[] {v, t}));
        idleUntil(() -> out[0] != null);
        // The failure is rethrown unchanged, so callers using assertThrows can check its type and
        // fields.
        if (out[0][1] != null) throw (Throwable) out[0][1];
        return (T) out[0][0];
    }
}
