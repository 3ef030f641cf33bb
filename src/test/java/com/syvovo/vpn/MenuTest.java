/*
 * Drives MainActivity's consent dialog and overflow menu under Robolectric, with an empty location
 * list. Each test first answers the consent dialog shown at launch, and that answer decides the
 * npa extra of the banner request. The menu test then picks items through the popup's ListView. It
 * checks, in turn, the intent or dialog that each item produces.
 */
package com.syvovo.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.syvovo.vpn.about.AboutActivity;
import com.syvovo.vpn.main.MainActivity;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MockWebServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // An empty object gives no locations, so only the consent, banner and menu paths run.
        server = Host.serve(Map.of("/free-servers.json", "{}"));
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main thread during launch, so that the dialogs the launch asked
        // for are showing before a test looks for them.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Answers the consent form that the launch showed.
     */
    private Bundle answerConsentForm(int button) {
        // The clicked button stores the choice and reports the form closed. Idling lets the
        // activity react before the banner's request is read, and the method returns that
        // request's AdMob extras.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return ((AdView) activity.findViewById(R.id.adView)).getRequest().getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void nonPersonalizedConsentAsksForNonPersonalizedBanners() {
        // The consent form puts non-personalized ads on the negative button, so that choice must
        // ask for npa = "1".
        assertEquals("1", answerConsentForm(DialogInterface.BUTTON_NEGATIVE).getString("npa"));
    }

    @Test
    public void personalizedConsentSendsNoNpaExtra() {
        assertFalse(answerConsentForm(DialogInterface.BUTTON_POSITIVE).containsKey("npa"));
    }

    /**
     * Opens the overflow menu, finds the ListView inside the newest popup window and clicks every
     * entry whose item id matches. An id that is absent clicks nothing and fails no check here.
     */
    private void pick(int itemId) {
        activity.findViewById(R.id.overflow_menu_image_button).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) Host.find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(),
                view -> view instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, itemId);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuItemsDoWhatTheySay() {
        // The consent dialog is answered first so that, further down, the latest alert dialog is
        // the one the rate item opens.
        answerConsentForm(DialogInterface.BUTTON_POSITIVE);
        pick(R.id.action_about);
        // getNextStartedActivity also removes the intent it returns, so each later check sees only
        // what its own pick started.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pick(R.id.action_privacy_policies);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.apps.example/policies/ssvpn.html", policy.getDataString());

        pick(R.id.action_support);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@apps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("SSVPN Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, so the next pick passes only if the support action copes with that.
        shadowOf(activity.getApplication()).checkActivities(true);
        pick(R.id.action_support); // with no email app, nothing opens and nothing fails

        pick(R.id.action_rate);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());

        // Resetting consent must put the stored status back to UNKNOWN, start MainActivity afresh
        // and finish this activity.
        pick(R.id.action_reset_consent);
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(activity).g());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
