/*
 * Relays consent form events back to the LocationFragment that opened the form. When the form is
 * closed, the consent check runs again, and form errors are logged.
 */
package com.syvovo.vpn.locations;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
    final LocationFragment fragment;

    ConsentFormCallback(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // This reads fragment.consentForm, which showConsentForm assigns before it calls a() on
        // the form.
        fragment.consentForm.b();
    }

    @Override
    public void b() {

    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Consent form was closed.
        fragment.checkConsentStatus();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // Consent form error.
        Log.e("Error", errorDescription);
    }
}
