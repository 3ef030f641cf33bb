package com.squareup.picasso;

import android.content.Context;

import java.io.File;
import java.io.IOException;

//network downloader
public final class B implements r {
  private final g.f_2 b;
  final g.i_2.Factory a;
  /**
   * Starts true and is cleared only by the constructor that builds its own client from a cache
   * directory and size.
   */
  private boolean c = true;

  public B(g.G client) {
    // The field b is taken from the same client, so both fields stay tied to one instance.
    this.a = client;
    this.b = client.h();
  }

  public B(Context context) {
    this(S.a(context));
  }

  public B(File cacheDir) {
    this(cacheDir, S.a(cacheDir));
  }

  public B(File cacheDir, long maxSize) {
    this(createClient(cacheDir, maxSize));
    c = false;
  }

  private static g.G createClient(File cacheDir, long maxSize) {
    g.G.Builder builder = new g.G.Builder();
    builder.a(new g.f_2(cacheDir, maxSize));
    return builder.a();
  }

  @Override public g.M a(g.J request) throws IOException {
    return a.a(request).o();
  }
}
