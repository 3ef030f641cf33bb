/*
 * Builds the about screen under Robolectric and checks its texts, the licenses dialog and the two
 * ways out: the back button, and Up when the activity is not the task root. Views are found by
 * exact text through Host.find.
 */
package com.syvovo.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.syvovo.vpn.about.AboutActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static View find(View root, String text) {
        return Host.find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    @Test
    public void aboutPageShowsVersionLicensesAndCopyright() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = activity.findViewById(R.id.about_root_view);
        assertTrue(find(root, "Version 2.0.0") != null);
        // The year is read from the calendar at test time, so the expected string follows the
        // current year.
        assertTrue(find(root, "Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " SSVPN") != null);

        View licenses = find(root, "Licenses");
        // Climbs from the "Licenses" text to the nearest ancestor with a click listener, since the
        // listener may sit on an enclosing view rather than on the text itself.
        while (!licenses.hasOnClickListeners()) {
            licenses = (View) licenses.getParent();
        }
        licenses.performClick();
        // The list of names is read from the message of the most recently shown AlertDialog.
        String list = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        for (String name : new String[]{"ButterKnife", "Picasso", "Gson", "AttributionPresenter",
                "Android About Page", "Android-RateThisApp", "AppUpdater"}) {
            assertTrue(name, list.contains(name));
        }
    }

    @Test
    public void backButtonAndUpFinish() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.back_button).performClick();
        // Idling runs anything the click posted to the main looper before isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        AboutActivity other = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(other).setIsTaskRoot(false); // opened from MainActivity
        other.onSupportNavigateUp();
        assertTrue(other.isFinishing());
    }
}
