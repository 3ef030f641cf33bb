package d.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Stand-in for OpenVPN's starter: registers the listener, stores the profile and starts the
 * service.
 */
public class a_2 {
    public static void a(Context context, String config, String userName, String password,
                         VpnStatus.StateListener listener) throws RemoteException {
        VpnStatus.a(listener);
        de.blinkt.openvpn.core.r.store(context, config, userName, password);
        if (context.startService(new Intent(context, OpenVPNService.class)) == null) {
            throw new RemoteException("OpenVPNService could not be started");
        }
    }
}
