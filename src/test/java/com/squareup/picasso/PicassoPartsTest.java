/*
 * Exercises the network handler, the downloader and the executor against a MockWebServer and a
 * temporary cache folder. handler() wires a fresh 1 MiB cache on each call, and request() points
 * at the server's /flag.png. Each test enqueues replies in the order its loads consume them. The
 * shared server and Stats are shut down after every test.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Okio;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PicassoPartsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final Stats stats = new Stats(new LruCache(1024));

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        stats.shutdown();
    }

    private NetworkRequestHandler handler() throws Exception {
        // Each call gets a new folder, so separate handler() calls never share cached responses;
        // tests that need a cache hit reuse one handler.
        return new NetworkRequestHandler(new OkHttp3Downloader(folder.newFolder(), 1024 * 1024), stats);
    }

    private Request request() {
        return new Request.Builder(Uri.parse(server.url("/flag.png").toString())).build();
    }

    @Test
    public void downloadsThroughOkHttpAndReportsTheSize() throws Exception {
        server.enqueue(new MockResponse().setBody("image-bytes"));
        RequestHandler.Result result = handler().load(request(), 0);
        assertEquals(Picasso.LoadedFrom.NETWORK, result.getLoadedFrom());
        assertEquals("image-bytes", Okio.buffer(result.getSource()).readUtf8());
        // The total can lag behind load, so this polls up to 100 times, 50 ms apart (about 5 s),
        // until the size turns nonzero.
        for (int i = 0; i < 100 && stats.createSnapshot().totalDownloadSize == 0; i++) {
            Thread.sleep(50);
        }
        // 11 is the byte length of "image-bytes".
        assertEquals(11, stats.createSnapshot().totalDownloadSize);
    }

    @Test
    public void acceptsHttpAndHttpsOnly() {
        // A null downloader is enough, because canHandleRequest only looks at the URI scheme.
        NetworkRequestHandler handler = new NetworkRequestHandler(null, stats);
        assertTrue(handler.canHandleRequest(new Request.Builder(Uri.parse("http://a/b.png")).build()));
        assertTrue(handler.canHandleRequest(new Request.Builder(Uri.parse("https://a/b.png")).build()));
        assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("file:///b.png")).build()));
        assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("content://a/b")).build()));
    }

    @Test
    public void failedAndEmptyCachedRepliesThrow() throws Exception {
        NetworkRequestHandler handler = handler();
        server.enqueue(new MockResponse().setResponseCode(503));
        try {
            handler.load(request(), 0);
            fail();
        } catch (NetworkRequestHandler.ResponseException e) {
            assertEquals(503, e.code);
        }
        // The max-age header makes this empty reply cacheable, and reading the body to its end
        // lets OkHttp finish writing the cache entry before the next load.
        server.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=3600").setBody(""));
        Okio.buffer(handler.load(request(), 0).getSource()).readUtf8();
        try {
            // OFFLINE forces the cache, which now holds a DISK response of length 0, so
            // ContentLengthException is expected and no server call is made.
            handler.load(request(), NetworkPolicy.OFFLINE.index);
            fail();
        } catch (NetworkRequestHandler.ContentLengthException expected) {
        }
    }

    @Test
    public void networkPolicySetsTheCacheControl() throws Exception {
        NetworkRequestHandler handler = handler();
        server.enqueue(new MockResponse().setBody("x"));
        server.enqueue(new MockResponse().setBody("x"));
        handler.load(request(), NetworkPolicy.NO_CACHE.index);
        // takeRequest returns recorded requests in order, so each assertion checks the header of
        // the load just made.
        assertEquals("no-cache", server.takeRequest().getHeader("Cache-Control"));
        handler.load(request(), NetworkPolicy.NO_STORE.index);
        assertEquals("no-store", server.takeRequest().getHeader("Cache-Control"));
        try {
            handler.load(request(), NetworkPolicy.OFFLINE.index);
            fail();
        } catch (NetworkRequestHandler.ResponseException e) {
            assertEquals(504, e.code); // only the empty cache was asked
        }
        // Only the two policy loads reached the server; the OFFLINE load never did.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void shutdownClosesOnlyACacheItMade() throws Exception {
        OkHttp3Downloader own = new OkHttp3Downloader(folder.newFolder(), 1024 * 1024);
        own.shutdown();
        // client is declared as a Call.Factory, hence the cast to reach the cache.
        assertTrue(((OkHttpClient) own.client).cache().isClosed());
        OkHttpClient shared = new OkHttpClient.Builder().cache(new Cache(folder.newFolder(), 1024 * 1024)).build();
        new OkHttp3Downloader(shared).shutdown();
        assertFalse(shared.cache().isClosed());
    }

    @Test
    public void poolSizeFollowsTheNetwork() {
        PicassoExecutorService executor = new PicassoExecutorService();
        // Each row is the network type, the mobile subtype and the expected pool size; the subtype
        // is ignored for WIFI.
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, 4},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 3},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 2},
        };
        for (int[] c : cases) {
            // A CONNECTED state makes isConnectedOrConnecting true, so the type and subtype decide
            // the size.
            executor.adjustThreadCount(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, c[0], c[1], true,
                    NetworkInfo.State.CONNECTED));
            assertEquals(c[2], executor.getCorePoolSize());
            assertEquals(c[2], executor.getMaximumPoolSize());
        }
        executor.adjustThreadCount(null);
        // null resets the pool to 3 after the last case had left it at 2.
        assertEquals(3, executor.getMaximumPoolSize());
        executor.shutdown();
    }
}
