/*
 * Tests the native video connector: full-screen and landing-page clicks, player results coming
 * back through a ResultReceiver, event reports to the ad's event URL, and the fallback to a plain
 * native ad. connector() builds a connector bound to the activity. When a click action is given,
 * it also starts a local server that records each event request's query string. log collects the
 * media-state callbacks in order; events is synchronized because server threads append to it while
 * the test reads it.
 */
package net.nend.android.nativead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpServer;

import net.nend.android.*;
import net.nend.android.ad.loader.NativeAdLoader;
import net.nend.android.connector.NativeAdConnector;
import net.nend.android.model.NativeAd;
import net.nend.android.nativead.BaseVideoConnector.*;
import net.nend.android.promise.Promise;
import net.nend.android.request.AdRequest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NendVideoTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> log = new ArrayList<>(), events = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @After
    public void tearDown() { if (server != null) server.stop(0); }

    private NativeVideoConnector connector(ClickAction action) throws Exception {
        // A fallback ad is always set, so even a connector without a video has a plain ad to fall
        // back on.
        Builder b = new Builder().setFallbackAd(new NativeAd());
        if (action != null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The server answers 204 with no body (length -1) and records only the query, which
            // carries the event name.
            server.createContext("/", ex -> { events.add(ex.getRequestURI().getQuery()); ex.sendResponseHeaders(204, -1); ex.close(); });
            server.start();
            VideoAd v = new VideoAd();
            v.videoPath = "/v.mp4";
            v.clickUrl = "https://click.example/";
            // Only the event URL points at this server; clicks start activities, and those are
            // read back from the shadow activity.
            v.eventUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/e";
            b.setVideoAd(v).setClickAction(action);
        }
        BaseVideoConnector base = new BaseVideoConnector(b);
        base.setContextReference(new WeakReference<>(activity));
        NativeVideoConnector c = new NativeVideoConnector(base);
        c.setMediaStateListener(new NendAdNativeMediaStateListener() {
            public void onOpenFullScreen(NendAdNativeMediaView v) { log.add("open"); }
            public void onCloseFullScreen(NendAdNativeMediaView v) { log.add("close " + v.fullScreen); }
            public void onStopPlay(NendAdNativeMediaView v) { log.add("stop " + v.fullScreen); }
            public void onCompletePlay(NendAdNativeMediaView v) { log.add("end"); }
            public void onError(int code, String m) { log.add(code + m); }
        });
        return c;
    }

    /**
     * Pops the next started activity from the shadow's queue, so each call consumes one intent, in
     * order.
     */
    private String next() { return shadowOf(activity).getNextStartedActivity().getDataString(); }

    /**
     * kv alternates keys and values; an odd count would fail on the missing value. Idling
     * afterwards runs anything the result posted to the main looper before the test asserts.
     */
    private static void send(ResultReceiver r, int code, Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putSerializable((String) kv[i], (Serializable) kv[i + 1]);
        r.send(code, b);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullScreenClickAndPlayerResults() throws Exception {
        NativeVideoConnector c = connector(ClickAction.FullScreen);
        // 5000 is the seek time handed to the player, which the intent check below reads back
        // together with the action and video path.
        c.clickVideo(activity, 5000);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseVideoConnector.ACTION_PLAY + "/v.mp4" + 5000, play.getAction()
                + play.getStringExtra(BaseVideoConnector.EXTRA_VIDEO_PATH) + play.getIntExtra(BaseVideoConnector.EXTRA_SEEK_TIME, 0));
        ResultReceiver r = play.getParcelableExtra(BaseVideoConnector.EXTRA_RECEIVER);
        // Code 12 with isCompletion false is expected to log "stop true" and leave the seek time
        // at 5000.
        send(r, 12, "isCompletion", false);
        assertEquals(5000, c.getSeekTime());
        send(r, 3);
        // Code 11 reports progress. The seek time becomes total minus remaining: 10000 − 4000 =
        // 6000.
        send(r, 11, "totalMsec", 10000, "remainingMsec", 4000);
        // Code 2 is expected to open the URL it carries and send the click event.
        send(r, 2, "click_url", "https://full.example/");
        assertEquals(6000, c.getSeekTime());
        assertEquals("https://full.example/", next());
        send(r, 12, "isCompletion", false);
        assertEquals(0, c.getSeekTime());
        // Code 13 passes errorCode to onError without a message, so the listener logs "5null".
        // Code 1 closes full screen, after which fullScreen reads false.
        send(r, 13, "errorCode", 5);
        send(r, 1);
        assertEquals(List.of("open", "stop true", "stop true", "5null", "close false"), log);
        // Events are sent from other threads, so the test waits until all three arrive before
        // comparing their order.
        TestAdServer.idleUntil(() -> events.size() == 3);
        assertEquals(List.of("event=fullscreen", "event=view", "event=click"), events);
    }

    @Test
    public void landingPageClicksViewRuleAndFallback() throws Exception {
        NativeVideoConnector c = connector(ClickAction.LP);
        c.clickVideo(activity, 5000);
        assertEquals("https://click.example/", next());
        c.clickInformation(activity);
        assertEquals(BaseVideoConnector.INFORMATION_URL, next());
        c.activate(10, 20);
        // Feeds four view reports, the flag true only for positive entries: 2000 true, 4000 false,
        // 4000 true, 5000 true. Together with activate(10, 20), only one impression and one view
        // event are expected to result.
        for (int t : new int[] {2000, -4000, 4000, 5000}) c.sendEventVideoView(activity, Math.abs(t), t > 0);
        c.sendEventVideoStop(activity, true);
        TestAdServer.idleUntil(() -> events.size() == 4);
        assertEquals(List.of("event=click", "event=impression", "event=view", "event=stop_auto"), events);
        NativeVideoConnector fallback = connector(null);
        assertFalse(fallback.hasVideo());
        // The fallback connector is expected to wrap the very NativeAd instance set in the
        // builder.
        assertSame(fallback.getFallbackAd(), ((NativeAdConnector) fallback.getFallbackAdConnector()).ad);
    }

    @Test
    public void dispatcherDeliversImageAndFetchesAd() throws Throwable {
        NativeVideoConnector c = connector(null);
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap[] got = new Bitmap[1];
        // With 0 as its first argument, the dispatcher is expected to pass the image both to the
        // callback and into the connector's image field.
        new CallbackDispatcher(0, c, (NendAdNative.Callback) b -> got[0] = b).onSuccess(image);
        assertTrue(got[0] == image && c.image == image);
        AdRequest fetched = new AdRequest();
        // With 9 and a loader, apply is expected to return a Promise that resolves to the same
        // request object passed in.
        Promise<?> p = (Promise<?>) new CallbackDispatcher(9, new NativeAdLoader(activity), activity).apply(fetched);
        assertSame(fetched, TestAdServer.await(p));
    }
}
