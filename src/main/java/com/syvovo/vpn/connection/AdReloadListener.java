package com.syvovo.vpn.connection;

import com.google.android.gms.ads.AdListener;

import de.blinkt.openvpn.core.VpnStatus;

/**
 * Ties the ad to the switch: while an ad is loaded, the VPN starts through onAdClosed() here.
 */
class AdReloadListener extends AdListener {
    final ConnectionFragment fragment;

    AdReloadListener(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    // Shows the ad while a connection is still wanted.
    @Override
    public void onAdLoaded() {
        if (fragment.switchButton.isChecked() && !VpnStatus.a()) {
            fragment.interstitialAd.show();
        }
    }

    // Loads the next ad and starts the VPN.
    @Override
    public void onAdClosed() {
        fragment.loadInterstitialAd();
        fragment.mainListener.connectVpn();
    }
}
