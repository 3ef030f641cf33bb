package com.squareup.picasso;

import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Handles only http and https URIs by fetching them through the downloader a.
 */
class A extends RequestHandler {

    private final Downloader a;
    private final Stats b;

    A(Downloader downloader, Stats stats) {
        this.a = downloader;
        this.b = stats;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    @Override int getRetryCount() {
        return 2;
    }

    @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        okhttp3.Request request = b(data, networkPolicy);
        okhttp3.Response response = a.load(request);
        okhttp3.ResponseBody body = response.body();

        // The body is closed before throwing so the failed response holds no connection open.
        if(!response.isSuccessful()) {
            body.close();
            throw new ResponseException(response.code(), data.networkPolicy);
        }

        // A response without a cache response came from the network
        Picasso.LoadedFrom loadedFrom = (response.cacheResponse() == null ? Picasso.LoadedFrom.NETWORK: Picasso.LoadedFrom.DISK);
        // A cached response with no content is treated as an error
        if (loadedFrom == Picasso.LoadedFrom.DISK && body.contentLength() == 0) {
            body.close();
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only network responses with a positive m() are passed to b; zero or negative values are
        // skipped.
        if(loadedFrom == Picasso.LoadedFrom.NETWORK && body.contentLength() > 0) {
            b.dispatchDownloadFinished(body.contentLength());
        }
        return new RequestHandler.Result(body.source(), loadedFrom);
    }

    @Override boolean supportsReplay() {
        return true;
    }

    /**
     * Retrying depends only on connectivity: it is allowed with no network info or a connected
     * network, and airplane mode is ignored.
     */
    @Override boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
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
    private static okhttp3.Request b(Request data, int networkPolicy) {
        okhttp3.CacheControl cacheControl = null;
        if(networkPolicy != 0) {
            if(NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = okhttp3.CacheControl.FORCE_CACHE;
            }else {
                okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
                if(!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if(!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(data.uri.toString());
        if(cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        return builder.build();
    }
}
