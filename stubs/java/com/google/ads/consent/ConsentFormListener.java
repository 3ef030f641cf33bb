package com.google.ads.consent;

/**
 * Stand-in for the consent form's listener: a() loaded, b() opened, then closed or failed.
 */
public class ConsentFormListener {
    public void a() {
    }

    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
