/*
 * Loads http and https images: canHandleRequest claims a request by scheme, and load builds an
 * OkHttp request through createRequest from the URI and network policy, then runs it through the
 * Downloader. The open body source comes back tagged NETWORK or DISK, depending on whether a cache
 * response exists. An unsuccessful status raises ResponseException with its code, and an empty
 * cached body raises ContentLengthException. Network downloads with a known positive length are
 * reported to Stats. Replay is supported, and retries hinge on connectivity alone.
 */
package com.squareup.picasso;

import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Handles only http and https URIs by fetching them through the downloader.
 */
class NetworkRequestHandler extends RequestHandler {

    private final Downloader downloader;
    /**
     * Receives the byte count of each network download whose length is known and positive.
     */
    private final Stats stats;

    NetworkRequestHandler(Downloader downloader, Stats stats) {
        this.downloader = downloader;
        this.stats = stats;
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
        okhttp3.Request request = createRequest(data, networkPolicy);
        // The downloader returns a finished response; OkHttp3Downloader executes the call
        // synchronously on the calling thread.
        okhttp3.Response response = downloader.load(request);
        okhttp3.ResponseBody body = response.body();

        // The body is closed before throwing so the failed response holds no connection open.
        if(!response.isSuccessful()) {
            body.close();
            // The message becomes "HTTP " plus the code, for example "HTTP 503". The stored policy
            // is the request's own, not the networkPolicy argument.
            throw new ResponseException(response.code(), data.networkPolicy);
        }

        // A response without a cache response came from the network
        Picasso.LoadedFrom loadedFrom = (response.cacheResponse() == null ? Picasso.LoadedFrom.NETWORK: Picasso.LoadedFrom.DISK);
        // A cached response with no content is treated as an error
        if (loadedFrom == Picasso.LoadedFrom.DISK && body.contentLength() == 0) {
            body.close();
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only network responses with a positive contentLength() go to stats; zero or negative ones are
        // skipped.
        if(loadedFrom == Picasso.LoadedFrom.NETWORK && body.contentLength() > 0) {
            // For example, an 11-byte body dispatches 11, while an unknown length, reported by
            // OkHttp as -1, dispatches nothing.
            stats.dispatchDownloadFinished(body.contentLength());
        }
        // The body is left open because the caller reads the image from its source; closing it
        // here would cut that stream.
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
     * code is the HTTP status code and networkPolicy the request's policy given at the throw.
     */
    static final class ResponseException extends IOException {
        final int code;
        final int networkPolicy;

        ResponseException(int code, int networkPolicy) {
            super("HTTP " + code);
            this.code = code;
            this.networkPolicy = networkPolicy;
        }
    }

    static class ContentLengthException extends IOException {
        ContentLengthException(String message) {
            super(message);
        }
    }

    /**
     * Policy 0 adds no cache header. Otherwise isOfflineOnly selects the fixed FORCE_CACHE, and if
     * it fails, each failing shouldReadFromDiskCache or shouldWriteToDiskCache check sets one flag.
     */
    private static okhttp3.Request createRequest(Request data, int networkPolicy) {
        okhttp3.CacheControl cacheControl = null;
        if(networkPolicy != 0) {
            if(NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = okhttp3.CacheControl.FORCE_CACHE;
            }else {
                okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
                // For example, NO_CACHE.index fails the read check and adds only noCache, so the
                // request carries a lone "no-cache" Cache-Control header.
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
        // The URI is passed on as a string, so OkHttp parses it again.
        builder.url(data.uri.toString());
        if(cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        return builder.build();
    }
}
