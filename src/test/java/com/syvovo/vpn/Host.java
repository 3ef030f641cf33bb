package com.syvovo.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import de.blinkt.openvpn.core.OpenVPNService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that a device does and Robolectric doesn't: Picasso's provider, the binding to
 * OpenVPNService and running the services that the app starts.
 */
public final class Host {
    public static ServiceController<OpenVPNService> vpn;

    private Host() {
    }

    public static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OpenVPNService.class);
        vpn = Robolectric.buildService(OpenVPNService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenVPNService.class), vpn.get().onBind(intent));
    }

    /**
     * Runs OpenVPNService for each start that the app asked for.
     */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (OpenVPNService.class.getName().equals(intent.getComponent().getClassName())) {
                vpn.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /**
     * Lets the main looper and other threads run until the condition holds, ten seconds at most.
     */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
