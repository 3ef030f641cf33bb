/*
 * Forwards a click on the licenses item to AboutActivity.showLicenses. Unlike the back listener,
 * it does not debounce repeat clicks.
 */
package com.syvovo.vpn.about;

import android.view.View;

class LicensesClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LicensesClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLicenses();
    }
}
