/*
 * Drives the main screen end to end under Robolectric, against a MockWebServer that serves one
 * location, an IP reply and an error page. The helpers build on one another: tapLocation launches
 * the screen and taps the single list entry, and choose also runs the main looper so the
 * connection screen appears. connect then toggles the switch, hands the resulting service start to
 * OpenVPNService through Host, and lets the state settle. Tests check texts, images, the saved
 * preference, back navigation, restoring after process death and how VPN states reach the
 * listener.
 */
package com.syvovo.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.syvovo.vpn.main.MainActivity;
import com.syvovo.vpn.services.DisconnectVPNService;
import com.syvovo.vpn.services.VpnStateListener;

import common.vpn.data.prefs.PreferenceStore;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private MockWebServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Host.serve also points the app's URL settings at this server. The flag's $URL/ prefix
        // becomes the server root, so the flag image loads from the same server.
        server = Host.serve(Map.of("/ip", "{\"ip\":\"203.0.113.7\"}", "/error", "<html>Error</html>",
                "/free-servers.json",
                "{\"de\":{\"name\":\"Germany\",\"isActive\":true,\"flag\":\"$URL/de.png\","
                        + "\"configFile\":\"client\",\"userName\":\"user\",\"password\":\"secret\"}}"));
        // Runs before any activity is built, so the provider and the OpenVPNService binding exist
        // when MainActivity starts.
        Host.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Launches and taps the one location; the connection screen is committed but not yet run.
     */
    private MainActivity tapLocation() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.locationsRecyclerView);
        // Waits up to 10 s for the list to show the single location from free-servers.json.
        assertTrue(Host.await(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        return activity;
    }

    private MainActivity choose() {
        MainActivity activity = tapLocation();
        // Running the queued tasks performs the pending fragment transaction, so the connection
        // screen is shown on return.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private MainActivity connect() {
        return connect(choose());
    }

    private static MainActivity connect(MainActivity activity) {
        ShadowApplication application = shadowOf(activity.getApplication());
        application.clearStartedServices(); // Robolectric records the binding as a start too
        ((SwitchButton) activity.findViewById(R.id.switch_button)).toggle(false);
        // Until the host runs the started service, each new ad would connect again.
        while (application.peekNextStartedService() == null) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Hands the start that the switch requested to OpenVPNService; only after this does idling
        // bring the screen to Connected.
        Host.runStartedServices();
        // Checked before the looper runs again, so the text still shows the moment just after the
        // start.
        assertEquals("Connecting…", text(activity, R.id.duration_text_view));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingShowsTheLocationThenTheIp() {
        MainActivity activity = choose();
        assertEquals("Germany", text(activity, R.id.country_name_text_view));
        assertEquals("Disconnected", text(activity, R.id.duration_text_view));
        ImageView globe = activity.findViewById(R.id.connection_state_image_view);
        assertEquals(R.drawable.ic_disconnected_globe, shadowOf(globe.getDrawable()).getCreatedFromResId());
        ImageView flag = activity.findViewById(R.id.flag_image_view);
        assertTrue(Host.await(() -> flag.getDrawable() != null));
        assertTrue(Host.await(() -> text(activity, R.id.ip_address_text_view).equals("203.0.113.7")));
    }

    @Test
    public void unreachableIpServiceOrAnErrorPageLeavesTheIpText() throws Exception {
        // Starting and then shutting down this server leaves a URL where nothing answers.
        MockWebServer down = new MockWebServer();
        down.start();
        down.shutdown();
        // Three failures in turn: no server, a 404 for /missing, and an HTML page that is not the
        // JSON reply.
        for (String url : new String[]{down.url("/ip").toString(), server.url("/missing").toString(),
                server.url("/error").toString()}) {
            // The property is set before each launch, so the activity built next fetches from this
            // URL.
            System.setProperty("ipify.url", url);
            MainActivity activity = choose();
            // A condition that never holds makes await wait its full time: 3000 / 50 = 60 rounds,
            // each running 100 ms of looper time and sleeping 50 ms.
            Host.await(() -> false, 3000);
            assertEquals("Fetching IP…", text(activity, R.id.ip_address_text_view));
        }
    }

    @Test
    public void switchingOnBeforeTheAdLoadsConnectsAtOnce() {
        MainActivity activity = tapLocation();
        // Runs main tasks one at a time and stops as soon as the switch exists, so the remaining
        // queued tasks are still pending when it is toggled.
        while (activity.findViewById(R.id.switch_button) == null) {
            shadowOf(getMainLooper()).runOneTask();
        }
        shadowOf(activity.getApplication()).clearStartedServices();
        ((SwitchButton) activity.findViewById(R.id.switch_button)).toggle(false);
        // A start is recorded without running the looper again, which shows the toggle connects
        // directly.
        assertTrue(shadowOf(activity.getApplication()).peekNextStartedService() != null);
    }

    @Test
    public void restoringAfterProcessDeathKeepsOneOfEachScreenAndTheChoice() {
        choose();
        Bundle saved = new Bundle();
        // Saving the state and then destroying the activity mimics process death; the bundle is
        // handed to a fresh activity below.
        controller.saveInstanceState(saved).pause().stop().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertTrue(Host.await(() -> activity.getServers().size() == 1));
        // Two back-stack entries mean the restore did not add a second copy of either screen.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        connect(activity);
        // The choice survived the restore, since connecting stored it under "current_location".
        assertTrue(new PreferenceStore(activity).getString("current_location").contains("Germany"));
    }

    @Test
    public void switchingOnConnectsAndSavesTheLocation() {
        MainActivity activity = connect();
        assertEquals("Connected", text(activity, R.id.duration_text_view));
        assertTrue(VpnStatus.a());
        // Only whether the stored value contains the name is checked, not its full format.
        assertTrue(new PreferenceStore(activity).getString("current_location").contains("Germany"));
    }

    @Test
    public void switchingOffDisconnects() {
        MainActivity activity = connect();
        SwitchButton switchButton = activity.findViewById(R.id.switch_button);
        switchButton.toggle(false);
        assertFalse(VpnStatus.a());
        assertEquals("Disconnected", text(activity, R.id.duration_text_view));
        assertFalse(switchButton.isChecked());
    }

    @Test
    public void relaunchWhileConnectedShowsTheSavedLocation() {
        connect();
        controller.pause().stop().destroy();
        // This new activity has no saved state, so the location it shows must come from what was
        // stored while connected.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Germany", text(activity, R.id.country_name_text_view));
        assertEquals("Connected", text(activity, R.id.duration_text_view));
    }

    @Test
    public void backReturnsToTheListOrFinishesWhileConnected() {
        MainActivity activity = choose();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Without a connection, back returns to the location list instead of finishing.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.locationsRecyclerView) != null);
        activity = connect();
        activity.onBackPressed();
        // Once connected, back finishes the activity at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disconnectServiceStopsTheVpnOnItsActionAlone() {
        MainActivity activity = connect();
        // An intent with any other action leaves the tunnel running.
        runDisconnectService("other");
        assertTrue(VpnStatus.a());
        runDisconnectService("disconnect");
        assertFalse(VpnStatus.a());
        assertEquals("Disconnected", text(activity, R.id.duration_text_view));
    }

    private static void runDisconnectService(String action) {
        Intent intent = new Intent(action);
        org.robolectric.android.controller.IntentServiceController<DisconnectVPNService> service =
                Robolectric.buildIntentService(DisconnectVPNService.class, intent).create();
        // Idling after create runs whatever onCreate posted, before handleIntent processes the
        // intent.
        shadowOf(getMainLooper()).idle();
        service.handleIntent();
    }

    @Test
    public void updateStateMapsStatesToCallbacks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An update before any callback is set must not throw, and it is not counted, because the
        // list is filled only by the listener registered below.
        activity.updateState("CONNECTED", "", 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        List<String> calls = new ArrayList<>();
        activity.setConnectionCallback(new VpnStateListener() {
            @Override
            public void onDisconnected() {
                calls.add("disconnected");
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onConnected() {
                calls.add("connected");
            }
        });
        activity.updateState("CONNECTED", "", 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        activity.updateState("NOPROCESS", "", 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        activity.updateState("RECONNECTING", "", 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        // So CONNECTED maps to onConnected, NOPROCESS to onError, and RECONNECTING with no server
        // reply yet to onDisconnected, each once and in that order.
        assertEquals(List.of("connected", "error", "disconnected"), calls);
    }
}
