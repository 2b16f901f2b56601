/*
 * Tests the ad SDK's loaders, request building, response parsing, HTTP client and network checker
 * against a TestAdServer. Each test gets a fresh server, which redirects the API endpoint, plus a
 * reported Wi-Fi network, and the server is stopped afterwards. Loader results are awaited by
 * pumping the main looper. The server's recorded request body shows which spot was asked for.
 */
package net.nend.android.ad.loader;

import static net.nend.android.TestAdServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import net.nend.android.NendAdFullBoard;
import net.nend.android.TestAdServer;
import net.nend.android.exception.ApiException;
import net.nend.android.http.*;
import net.nend.android.identity.ClientIdentity;
import net.nend.android.model.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NendCoreTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TestAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestAdServer();
        // The network is reported before any load; interstitialLoad shows that once the checker is
        // registered again without a report, a load fails with code 601.
        TestAdServer.reportNetwork(true);
    }

    @After
    public void tearDown() { server.stop(); }

    @Test
    public void l19NativeLoad() throws Throwable {
        NativeAdLoader loader = new NativeAdLoader(app);
        // Asks for spot 5. The default answer's imageUrl makes the loader download PNG from this
        // server into a local file whose path lands in imagePath.
        NativeAd ad = await(loader.load(5, "k", null, null));
        assertEquals(5, new JSONObject(server.request).getInt("spotId"));
        File image = new File(ad.imagePath);
        assertArrayEquals(TestAdServer.PNG, Files.readAllBytes(image.toPath()));
        // Checks that the downloaded image is a file CacheFileFilter accepts, tying the loader's
        // output to the cache filter.
        assertTrue(new CacheFileFilter().accept(image));
        File dir = new File(app.getFilesDir(), "d");
        // After cacheAssets with a directory set on the ad, the next load is expected to put its
        // image in that directory, so the loader keeps the setting beyond this ad object.
        ad.cacheDirectoryPath = dir.getPath();
        loader.cacheAssets(ad);
        assertEquals(dir, new File(await(loader.load(5, "k", null, null)).imagePath).getParentFile());
    }

    @Test
    public void interstitialLoad() throws Throwable {
        // This answer carries both an image URL and an asset URL; both point here and get PNG, so
        // both paths must end up as files.
        server.answer = "{\"imageUrl\":\"" + server.url + "/i\",\"assetUrl\":\"" + server.url + "/a\"}";
        FullBoardAd ad = await(new InterstitialAdLoader(app).load(5, "k", null, null));
        assertTrue(new File(ad.imagePath).isFile() && new File(ad.assetPath).isFile());
        // Registering again is expected to drop the network reported in setUp, which is why the
        // native load below fails with code 601.
        NetworkChecker.getInstance().register(app);
        ApiException e = assertThrows(ApiException.class, () -> await(new NativeAdLoader(app).load(5, "k", null, null)));
        assertEquals(601, e.code);
    }

    @Test
    public void fallbackRules() throws Throwable {
        InterstitialAdLoader loader = new InterstitialAdLoader(app);
        NendAdFullBoard.FullBoardAdListener l = new NendAdFullBoard.FullBoardAdListener() {};
        // With the default answer, which has an image, the result is expected to have no board.
        // After the image is dropped from the answer, the same call is expected to return a board
        // from the fallback spot, as the recorded spotId 6 shows.
        assertNull(await(loader.loadWithFallback(5, "k", null, null, 6, "k2", l)).board);
        server.answer = "{\"title\":\"T\",\"content\":\"C\"}";
        // A fallback spot of 0 or an empty fallback key is rejected with IllegalArgumentException,
        // either by the call itself or through the promise, since await rethrows.
        assertThrows(IllegalArgumentException.class, () -> await(loader.loadWithFallback(5, "k", null, null, 0, "k2", l)));
        assertThrows(IllegalArgumentException.class, () -> await(loader.loadWithFallback(5, "k", null, null, 6, "", l)));
        assertEquals("T", await(loader.loadWithFallback(5, "k", null, null, 6, "k2", l)).board.ad.title);
        assertEquals(6, new JSONObject(server.request).getInt("spotId"));
    }

    @Test
    public void l20RequestsAsJson() throws Exception {
        // fillBuilder fills in the device and app details from the context. With the Wi-Fi network
        // from setUp, the device is expected to report wifi true and a null carrier, and the
        // screen width is expected to come from the display metrics.
        JSONObject json = RequestBase.fillBuilder(app, new AdRequest.Builder().spotId(3).apiKey("k").mediationName("m"), null, true, "ak").toJson();
        JSONObject device = json.getJSONObject("device");
        assertEquals(3, json.getInt("spotId"));
        assertEquals("ak", json.getJSONObject("app").getString("apiKey"));
        assertEquals(2, device.getInt("osType"));
        assertTrue(device.getBoolean("wifi") && device.isNull("carrier"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, device.getJSONObject("screen").getInt("width"));
        JSONObject video = new VideoAdRequest.Builder().setAcquiredIds(new ArrayList<>(List.of(1, 2))).setVideoClickAction(1).build().toJson();
        assertEquals("[1,2]", video.getJSONArray("acquiredIds").toString());
        ClientIdentity.Builder id = new ClientIdentity.Builder();
        assertFalse(id.build().toJson().has("userId"));
        // Setting an empty user ID after "u" keeps "u", so an empty value does not clear an
        // earlier one; with no ID set, the key is absent altogether.
        assertEquals("u", id.setUserId("u").setUserId("").build().toJson().getString("userId"));
        // This anonymous subclass supplies only the authority and path. buildUrl reads the scheme,
        // authority and path fields, and the assertion expects https, a.example and /p, so getUrl
        // is expected to fill those fields before calling buildUrl and to reject an empty uid.
        RequestBase base = new RequestBase(app, 1, "k") {
            public String buildUrl(String uid) { return scheme + "://" + authority + path + "?uid=" + uid; }
            public String getAuthority() { return "a.example"; }
            public String getPath() { return "/p"; }
        };
        assertEquals("https://a.example/p?uid=u", base.getUrl("u"));
        assertThrows(IllegalArgumentException.class, () -> base.getUrl(""));
    }

    @Test
    public void l21HandleResponseRules() throws Exception {
        var p = new NativeAdLoader.NativeAdResponseParser();
        // A non-200 status becomes an ApiException with the body text as its message; a 200 with a
        // null body is an IllegalArgumentException.
        ApiException e = assertThrows(ApiException.class, () -> p.handleResponse(new Response(500, "bad".getBytes())));
        assertEquals("bad", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> p.handleResponse(new Response(200, null)));
    }

    @Test
    public void httpClientRequest() throws Exception {
        Response r = HttpClient.request(server.url + "/ad", "POST", new JSONObject("{\"a\":1}"), false);
        assertEquals(server.answer, new String(r.getBody(), "UTF-8"));
        assertEquals("{\"a\":1}", server.request);
        // A 404 still yields a Response carrying the body instead of an exception.
        server.status = 404;
        r = HttpClient.request(server.url + "/ad", "POST", null, false);
        assertTrue(r.getStatusCode() == 404 && server.answer.equals(new String(r.getBody(), "UTF-8")));
        // With the server stopped the connection fails, and the client is expected to return
        // status 500 with a null body rather than throwing.
        server.stop();
        r = HttpClient.request(server.url + "/ad", "GET", null, true);
        assertTrue(r.getStatusCode() == 500 && r.getBody() == null);
    }

    @Test
    public void l22NetworkChecker() {
        NetworkChecker c = NetworkChecker.getInstance();
        c.register(app);
        // Registering alone reports no network until a callback announces one.
        assertTrue(c.isRegistered() && !c.isNetworkAvailable() && !c.isWifi());
        int[] calls = {0};
        // The listener is expected to fire once, on the onAvailable callback sent by
        // reportNetwork.
        c.registerWithListener(app, () -> calls[0]++);
        TestAdServer.reportNetwork(true);
        assertTrue(c.isNetworkAvailable() && c.isWifi() && calls[0] == 1);
        // onLost is expected to clear availability even when passed a null network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().forEach(cb -> cb.onLost(null));
        assertFalse(c.isNetworkAvailable());
        // unregister drops the listener, but the checker still counts as registered.
        c.unregister(app);
        assertTrue(!c.hasListener() && c.isRegistered());
    }
}
