package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob adapter class, which keys the ad request's extras.
 */
public class AdMobAdapter {
}
