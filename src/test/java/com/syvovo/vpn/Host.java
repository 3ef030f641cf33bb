/*
 * Fills in under Robolectric what a device would provide for these tests. start resets the static
 * VPN state, registers the image provider, and builds one OpenVPNService whose binder answers
 * bindService. runStartedServices later feeds recorded starts to that same instance. serve sets up
 * the MockWebServer and aims the settings at it, while find and await help tests locate views and
 * wait for background work. Tests call serve and start before building an activity.
 */
package com.syvovo.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.PicassoProvider;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okio.Buffer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that a device does and Robolectric doesn't: Picasso's provider, the binding to
 * OpenVPNService and running the services that the app starts.
 */
public final class Host {
    /**
     * Static, so runStartedServices reaches the same service instance whose binder start
     * registered.
     */
    public static ServiceController<OpenVPNService> vpn;

    private Host() {
    }

    public static void start() throws ReflectiveOperationException {
        // The stand-in's state outlives a test in the same sandbox: no tunnel runs at a start.
        Field active = VpnStatus.class.getDeclaredField("active");
        active.setAccessible(true);
        active.set(null, false);
        Field listeners = VpnStatus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OpenVPNService.class);
        vpn = Robolectric.buildService(OpenVPNService.class, intent).create();
        // From here on, any bindService to the OpenVPNService component connects to this service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenVPNService.class), vpn.get().onBind(intent));
    }

    /**
     * Runs OpenVPNService for each start that the app asked for.
     */
    public static void runStartedServices() {
        Intent intent;
        // Drains every recorded start. Starts for other services are dropped, and OpenVPNService
        // gets flags 0 and start id 1 each time.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (OpenVPNService.class.getName().equals(intent.getComponent().getClassName())) {
                vpn.get().onStartCommand(intent, 0, 1);
            }
        }
    }

    /**
     * Serves each path's body, with $URL/ standing for the server's address, a flag image for
     * each .png and 404 elsewhere, and points the three settings at the server.
     */
    public static MockWebServer serve(Map<String, String> bodies) throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                // The .png check comes first, so a .png path gets the image even when the map also
                // lists that path.
                if (request.getPath().endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(Base64.getDecoder().decode(
                            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")));
                }
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body.replace("$URL/", url));
            }
        });
        // The database setting takes the root without its final slash, while the other two append
        // a path straight after it; for example, url + "ip" requests "/ip".
        System.setProperty("firebase.database.url", url.substring(0, url.length() - 1));
        System.setProperty("ipify.url", url + "ip");
        System.setProperty("appupdater.url", url + "update");
        return server;
    }

    /**
     * The first view in the tree that passes the test, or null.
     */
    public static View find(View view, Predicate<View> test) {
        // Searches depth-first in pre-order: a view is tested before its children, and the loop
        // stops at the first match.
        View found = test.test(view) ? view : null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), test);
        }
        return found;
    }

    public static boolean await(BooleanSupplier condition) {
        return await(condition, 10000);
    }

    /**
     * Lets the main looper and other threads run until the condition holds or the time is up.
     */
    public static boolean await(BooleanSupplier condition, int millis) {
        // Each round advances the looper clock by 100 ms and sleeps 50 ms of real time, so 10000
        // ms gives 200 rounds: about 10 s real and 20 s of looper time.
        for (int i = 0; i < millis / 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping; later sleeps then throw at once,
                // so the remaining rounds pass quickly.
                Thread.currentThread().interrupt();
            }
        }
        // A final check, so a condition that turns true during the last round still counts.
        return condition.getAsBoolean();
    }
}
