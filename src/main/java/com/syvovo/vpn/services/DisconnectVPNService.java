/*
 * An IntentService that disconnects the VPN when it receives a "disconnect" action. onCreate binds
 * to OpenVPNService through VpnServiceConnection, which fills vpnService once the binding
 * completes. onHandleIntent runs on the worker thread and calls disconnectVpn, and onDestroy
 * unbinds.
 */
package com.syvovo.vpn.services;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.r;

public class DisconnectVPNService extends IntentService {

    protected OpenVPNService vpnService;

    private ServiceConnection serviceConnection;

    public DisconnectVPNService() {
        super("DisconnectVPNService");

        serviceConnection = new VpnServiceConnection(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ( intent != null ) {
            if ( "disconnect".equals(intent.getAction()) ) {
                disconnectVpn(getApplicationContext());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intent vpnIntent = new Intent(this, OpenVPNService.class);
        vpnIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE starts OpenVPNService if needed. The binding completes asynchronously,
        // so an intent handled right after creation may still find vpnService null.
        bindService(vpnIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        unbindService(serviceConnection);

        super.onDestroy();
    }

    private void disconnectVpn(Context context) {
        r.a(context);
        // vpnService is null before onServiceConnected runs and after onServiceDisconnected, so in
        // those cases the call on f() is skipped.
        if ( vpnService != null && vpnService.f() != null ) {
            vpnService.f().b(false);
        }
    }
}
