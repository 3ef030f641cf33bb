/*
 * Receives the result of the fragment's consent info request and either shows the consent form or
 * loads the banner ad. An UNKNOWN status sends control back to the fragment's showConsentForm. Any
 * other status builds an ad request whose extras depend on the status stored in
 * ConsentInformation.
 */
package com.syvovo.vpn.locations;

import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final LocationFragment fragment;
    final ConsentInformation consentInformation;

    ConsentUpdateListener(LocationFragment fragment, ConsentInformation consentInformation) {
        this.fragment = fragment;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // UNKNOWN loads no ad here; the form's close callback runs the check again later.
            fragment.showConsentForm();
        } else {
            Bundle extras = new Bundle();
            // This reads g() from the stored ConsentInformation rather than the consentStatus
            // argument. The "npa" extra is added only for NON_PERSONALIZED.
            if (consentInformation.g().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            // The bundle is attached even when it is empty, so a personalized request simply
            // carries no "npa" key.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();
            fragment.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
    }
}
