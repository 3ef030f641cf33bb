/*
 * Checks the rate prompt's timing and opt-out across several launches of MainActivity in one test.
 * It reads and back-dates the shared preferences that the prompt keeps.
 */
package com.syvovo.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.syvovo.vpn.main.MainActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * Other dialogs may also be shown during launches, so prompts are picked out by their title.
     */
    private static List<Dialog> ratePrompts() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> "Rate this app".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                .collect(Collectors.toList());
    }

    @Test
    public void promptComesAfterSevenDaysAndSixLaunchesUntilDeclined() throws Exception {
        MockWebServer server = Host.serve(Map.of("/free-servers.json", "{}"));
        Host.start();
        // Six launches bring the count to six, but all fall within the first day, so no prompt
        // yet.
        for (int i = 0; i < 6; i++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        assertEquals(0, ratePrompts().size());

        // Back-dating the first launch by eight days lets the seventh launch pass the day
        // threshold too, so exactly one prompt appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_this_app", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ratePrompts().size());

        ((AlertDialog) ratePrompts().get(0)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // "No, thanks" stores opted_out, so the next launch shows no prompt. The count stays at 1
        // because dialogs already shown stay in the list.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ratePrompts().size());
        server.shutdown();
    }
}
