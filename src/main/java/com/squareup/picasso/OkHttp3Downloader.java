/*
 * Fetches requests synchronously through an OkHttp Call.Factory, and closes that client's cache
 * only when it built the client itself. The Context, File and size constructors chain down to
 * createClient and then clear sharedClient. A client passed in stays shared, so shutdown leaves
 * its cache open.
 */
package com.squareup.picasso;

import android.content.Context;

import java.io.File;
import java.io.IOException;

//network downloader
public final class OkHttp3Downloader implements Downloader {
  private final okhttp3.Cache cache;
  /**
   * Typed as Call.Factory, so code that needs the cache or client settings must cast it back to
   * OkHttpClient.
   */
  final okhttp3.Call.Factory client;
  /**
   * Starts true and is cleared only by the constructor that builds its own client from a cache
   * directory and size.
   */
  private boolean sharedClient = true;

  public OkHttp3Downloader(okhttp3.OkHttpClient client) {
    // The cache is taken from the same client, so both fields stay tied to one instance.
    this.client = client;
    this.cache = client.cache();
  }

  public OkHttp3Downloader(Context context) {
    this(Utils.createDefaultCacheDir(context));
  }

  public OkHttp3Downloader(File cacheDir) {
    this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
  }

  public OkHttp3Downloader(File cacheDir, long maxSize) {
    this(createClient(cacheDir, maxSize));
    // Runs after this(...) has stored the newly built client, marking it as owned.
    sharedClient = false;
  }

  private static okhttp3.OkHttpClient createClient(File cacheDir, long maxSize) {
    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    builder.cache(new okhttp3.Cache(cacheDir, maxSize));
    return builder.build();
  }

  @Override public okhttp3.Response load(okhttp3.Request request) throws IOException {
    return client.newCall(request).execute();
  }

  // Closes the cache only when this downloader made the client itself.
  @Override public void shutdown() {
    if (!sharedClient && cache != null) {
      try {
        cache.close();
      } catch (IOException ignored) {
      }
    }
  }
}
