package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for OpenVPN's profile store: the profile that the service connects with.
 */
public class r {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("openvpn_profile", Context.MODE_PRIVATE);
    }

    public static void store(Context context, String config, String userName, String password) {
        preferences(context).edit().putString("config", config).putString("userName", userName)
                .putString("password", password).apply();
    }

    static String profile(Context context) {
        return preferences(context).getString("config", null);
    }

    /**
     * Forgets the stored profile.
     */
    public static void a(Context context) {
        preferences(context).edit().clear().apply();
    }
}
