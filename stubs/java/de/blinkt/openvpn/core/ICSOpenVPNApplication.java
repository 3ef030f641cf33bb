package de.blinkt.openvpn.core;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for OpenVPN's application class: hands out the application context.
 */
public class ICSOpenVPNApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
