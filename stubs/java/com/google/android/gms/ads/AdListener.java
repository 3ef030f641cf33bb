package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: d() when an ad has loaded, a() when it was closed.
 */
public class AdListener {
    public void d() {
    }

    public void a() {
    }
}
