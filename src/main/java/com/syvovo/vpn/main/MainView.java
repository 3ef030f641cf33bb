/*
 * Defines the host calls the screens use: listing servers, choosing one, connecting, disconnecting
 * and registering for VPN state.
 */
package com.syvovo.vpn.main;

import java.util.List;

import common.vpn.data.model.Location;
import com.syvovo.vpn.services.VpnStateListener;

public interface MainView {
    void onServerSelected(Location location);

    List<Location> getServers();

    void setConnectionCallback(VpnStateListener callback);

    void disconnectVpn();

    void connectVpn();
}
