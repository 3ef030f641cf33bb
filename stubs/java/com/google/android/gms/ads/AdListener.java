package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: onAdLoaded() when an ad has loaded, onAdClosed() when it
 * was closed.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
