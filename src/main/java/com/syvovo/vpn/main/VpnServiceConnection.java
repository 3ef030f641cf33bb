package com.syvovo.vpn.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Class for interacting with the main interface of the service.
 */
class VpnServiceConnection implements ServiceConnection {
    /**
     * Keeps MainActivity.vpnService in step with the binding.
     */
    final MainActivity activity;

    VpnServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {


        // Cast the IBinder and get the service instance
        OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
        // Any binder that is not an OpenVPNService.LocalBinder throws ClassCastException at the
        // cast above.
        activity.vpnService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Cleared so disconnectVpn skips the service after it goes away.
        activity.vpnService = null;
    }
}
