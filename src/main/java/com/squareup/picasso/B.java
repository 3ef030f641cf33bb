package com.squareup.picasso;

import android.content.Context;

import java.io.File;
import java.io.IOException;

//network downloader
public final class B implements Downloader {
  private final okhttp3.Cache b;
  final okhttp3.Call.Factory a;
  /**
   * Starts true and is cleared only by the constructor that builds its own client from a cache
   * directory and size.
   */
  private boolean c = true;

  public B(okhttp3.OkHttpClient client) {
    // The field b is taken from the same client, so both fields stay tied to one instance.
    this.a = client;
    this.b = client.cache();
  }

  public B(Context context) {
    this(Utils.createDefaultCacheDir(context));
  }

  public B(File cacheDir) {
    this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
  }

  public B(File cacheDir, long maxSize) {
    this(createClient(cacheDir, maxSize));
    c = false;
  }

  private static okhttp3.OkHttpClient createClient(File cacheDir, long maxSize) {
    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    builder.cache(new okhttp3.Cache(cacheDir, maxSize));
    return builder.build();
  }

  @Override public okhttp3.Response load(okhttp3.Request request) throws IOException {
    return a.newCall(request).execute();
  }

  // Closes the cache only when this downloader made the client itself.
  @Override public void shutdown() {
    if (!c && b != null) {
      try {
        b.close();
      } catch (IOException ignored) {
      }
    }
  }
}
