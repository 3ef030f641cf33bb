/*
 * Callback contract for three VPN outcomes: disconnected, error, connected.
 */
package com.syvovo.vpn.services;

public interface VpnStateListener {
    void onDisconnected();
    void onError();
    void onConnected();
}
