/*
 * Tests the launch-time update check and the update screen. The local server answers the store
 * version, and the intent that the launch starts is inspected. The update button must open the
 * store and finish, or keep the screen open when no store app exists.
 */
package com.syvovo.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvovo.vpn.main.MainActivity;
import com.syvovo.vpn.updates.UpdateActivity;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Launches with the store answering the version, and returns what the launch started.
     */
    private static Intent launchWithStoreVersion(String version, boolean reachable) throws Exception {
        // The /update body carries the version under test and the release notes that the update
        // screen must show.
        MockWebServer server = Host.serve(Map.of("/free-servers.json", "{}",
                "/update", "{\"latestVersion\":\"" + version + "\",\"releaseNotes\":\"Faster.\"}"));
        // For the unreachable case the server is shut before the launch, so the check fails.
        if (!reachable) {
            server.shutdown();
        }
        Host.start();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits up to 2000 for any start. If none came, getNextStartedActivity returns null, which
        // the last test expects.
        Host.await(() -> application.peekNextStartedActivity() != null, 2000);
        server.shutdown();
        return application.getNextStartedActivity();
    }

    @Test
    public void newerStoreVersionOpensTheUpdateScreen() throws Exception {
        Intent intent = launchWithStoreVersion("2.0.0.1", true);
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());

        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals("Faster.", ((TextView) activity.findViewById(R.id.changelog_text_view)).getText().toString());
        activity.findViewById(R.id.update_button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        assertEquals("market://details?id=com.syvovo.vpn", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateWithoutAStoreAppKeepsTheScreen() {
        // Intents that no activity resolves now throw ActivityNotFoundException, as the store link
        // does here, so the screen must survive the click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class,
                UpdateActivity.createIntent(RuntimeEnvironment.getApplication(), "Faster.")).setup().get();
        activity.findViewById(R.id.update_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sameOrOlderVersionOrUnreachableStoreOpensNothing() throws Exception {
        assertNull(launchWithStoreVersion("2.0.0", true));
        // Parts compare as numbers: 1 is below 2 at the first part, so "1.10" counts as older.
        assertNull(launchWithStoreVersion("1.10", true));
        // "3.0" would be newer, but with the server down the check reports an error and starts
        // nothing.
        assertNull(launchWithStoreVersion("3.0", false));
    }
}
