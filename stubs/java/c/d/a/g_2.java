package c.d.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for RateThisApp: counts launches and the days since the first one in shared
 * preferences, and asks for a rating once both reach the config, unless the user rated or
 * declined.
 */
public class g_2 {
    /**
     * This stays null until a(Config) is called, so a(Context) throws before then; RateThisApp
     * instead starts with a default config.
     */
    private static Config config;

    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void a(Config config) {
        g_2.config = config;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch and shows the rate dialog when the criteria are met.
     */
    public static void a(Context context) {
        SharedPreferences preferences = preferences(context);
        long now = System.currentTimeMillis();
        long firstLaunch = preferences.getLong("first_launch", now);
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putLong("first_launch", firstLaunch).putInt("launches", launches).apply();
        // Here the launch count and the days since first launch must both reach the config,
        // whereas RateThisApp shows the dialog once either one does.
        if (!preferences.getBoolean("opted_out", false) && launches >= config.launches
                && now - firstLaunch >= config.days * 24L * 60 * 60 * 1000) {
            b(context);
        }
    }

    /**
     * Shows the rate dialog.
     */
    public static void b(final Context context) {
        final SharedPreferences preferences = preferences(context);
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("opted_out", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putLong("first_launch", System.currentTimeMillis())
                                .putInt("launches", 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("opted_out", true).apply();
                    }
                })
                .show();
    }
}
