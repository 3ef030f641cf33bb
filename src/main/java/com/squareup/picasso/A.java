package com.squareup.picasso;

import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Handles only http and https URIs by fetching them through the downloader a.
 */
class A extends L {

    private final r a;
    private final O b;

    A(r downloader, O stats) {
        this.a = downloader;
        this.b = stats;
    }

    @Override
    public boolean b(J data) {
        String scheme = data.e.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    @Override int a() {
        return 2;
    }

    @Override public L.Result a(J data, int networkPolicy) throws IOException {
        g.J request = b(data, networkPolicy);
        g.M response = a.a(request);
        g.O body = response.s();

        // The body is closed before throwing so the failed response holds no connection open.
        if(!response.o()) {
            body.close();
            throw new ResponseException(response.n(), data.d);
        }

        // A response without a cache response came from the network
        D.LoadedFrom loadedFrom = (response.v() == null ? D.LoadedFrom.NETWORK: D.LoadedFrom.DISK);
        // A cached response with no content is treated as an error
        if (loadedFrom == D.LoadedFrom.DISK && body.m() == 0) {
            body.close();
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only network responses with a positive m() are passed to b; zero or negative values are
        // skipped.
        if(loadedFrom == D.LoadedFrom.NETWORK && body.m() > 0) {
            b.a(body.m());
        }
        return new L.Result(body.o(), loadedFrom);
    }

    @Override boolean b() {
        return true;
    }

    /**
     * Retrying depends only on connectivity: it is allowed with no network info or a connected
     * network, and airplane mode is ignored.
     */
    @Override boolean a(boolean airplaneMode, NetworkInfo info) {
        return info == null || info.isConnected();
    }

    /**
     * a is the HTTP status code and b is the data.d value given at the throw.
     */
    static final class ResponseException extends IOException {
        final int a;
        final int b;

        ResponseException(int code, int retryCount) {
            super("HTTP " + code);
            this.a = code;
            this.b = retryCount;
        }
    }

    static class ContentLengthException extends IOException {
        ContentLengthException(String message) {
            super(message);
        }
    }

    /**
     * Policy 0 adds no cache header. Otherwise z.c selects the fixed g.h_2.b, and if it fails,
     * each failing z.a or z.b check sets one builder flag.
     */
    private static g.J b(J data, int networkPolicy) {
        g.h_2 cacheControl = null;
        if(networkPolicy != 0) {
            if(z.c(networkPolicy)) {
                cacheControl = g.h_2.b;
            }else {
                g.h_2.Builder builder = new g.h_2.Builder();
                if(!z.a(networkPolicy)) {
                    builder.a();
                }
                if(!z.b(networkPolicy)) {
                    builder.b();
                }
                cacheControl = builder.d();
            }
        }
        g.J.Builder builder = new g.J.Builder();
        builder.a(data.e.toString());
        if(cacheControl != null) {
            builder.a(cacheControl);
        }
        return builder.a();
    }
}
