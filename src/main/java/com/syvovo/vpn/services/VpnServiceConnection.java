/*
 * Receives the binding callbacks for DisconnectVPNService and stores or clears the OpenVPNService
 * instance in its vpnService field, which disconnectVpn reads.
 */
package com.syvovo.vpn.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.core.OpenVPNService;

class VpnServiceConnection implements ServiceConnection {

    final DisconnectVPNService service;

    VpnServiceConnection(DisconnectVPNService service) {

        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // Bound to the local OpenVPN service: cast the binder and keep the service instance
        OpenVPNService.LocalBinder baseBinder = (OpenVPNService.LocalBinder) binder;
        service.vpnService = baseBinder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Cleared when the bound service is lost, so disconnectVpn stops using that instance.
        service.vpnService = null;
    }
}
