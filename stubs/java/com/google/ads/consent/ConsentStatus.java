package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's status.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
