/*
 * Handles the overflow popup's items: it opens about, the policy page or support email, triggers
 * g_2.b, or resets consent and restarts the activity.
 */
package com.syvovo.vpn.main;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import c.d.a.g_2;

import com.google.ads.consent.ConsentInformation;
import com.syvovo.vpn.R;
import com.syvovo.vpn.about.AboutActivity;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                activity.startActivity(AboutActivity.createIntent(activity));
                return true;
            case R.id.action_privacy_policies:
                // This opens the same policy address that the consent form uses.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apps.example/policies/ssvpn.html"));
                activity.startActivity(intent);
                return true;
            case R.id.action_support:
                activity.sendSupportEmail();
                return true;
            case R.id.action_rate:
                g_2.b(activity);
                return true;
            case R.id.action_reset_consent:
                // d() runs first, then a fresh MainActivity is started and this one finished. The
                // new list fragment then runs its consent check from the start.
                ConsentInformation.getInstance(activity).d();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return true;
        }
        // Unmatched ids also return true, so every click counts as handled.
        return true;
    }

}
