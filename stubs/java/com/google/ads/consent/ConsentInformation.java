package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent SDK, an ad service that is not rebuilt: the status lives in shared
 * preferences, and consent counts as required, since no server can tell the location.
 */
public class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Whether consent is required: the location is in the EEA or unknown.
     */
    public boolean f() {
        return true;
    }

    /**
     * The stored status, UNKNOWN until a choice is made.
     */
    public ConsentStatus g() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    /**
     * Resets the status to UNKNOWN.
     */
    public void d() {
        setConsentStatus(ConsentStatus.UNKNOWN);
    }

    /**
     * The publisher IDs are ignored and no server is asked, unlike the consent SDK, which fetches
     * consent info over the network; the stored status is posted back on the main thread.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(g());
            }
        });
    }
}
