package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Stand-in for OpenVPN's service (the real tunnel needs a device): a start with a stored profile
 * reports CONNECTING, then CONNECTED; its management's b(boolean) stops it and reports NOPROCESS.
 */
public class OpenVPNService extends Service {
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only whether a profile is stored is checked, and no tunnel is opened, unlike OpenVPN's
        // service, which sets up a VPN interface and runs the OpenVPN process.
        if (r.profile(this) != null) {
            VpnStatus.updateState("CONNECTING", VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (VpnStatus.a()) {
                        VpnStatus.updateState("CONNECTED", VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
                    }
                }
            });
        }
        return START_NOT_STICKY;
    }

    /**
     * The tunnel's management.
     */
    public OpenVPNService f() {
        return this;
    }

    /**
     * Stops a running tunnel.
     */
    public void b(boolean replaceConnection) {
        if (VpnStatus.a()) {
            VpnStatus.updateState("NOPROCESS", VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        }
    }
}
