/*
 * Opens UpdateActivity when the checker reports an available update, passing c() of the result.
 */
package com.syvovo.vpn.main;

import com.syvovo.vpn.updates.UpdateActivity;

class UpdateCheckListener implements c.b.a.a.b_2.UpdateListener {
    final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.a.a.c.b_2 result, Boolean isUpdateAvailable) {

        // The Boolean is unboxed here, so a null value would throw a NullPointerException.
        if (isUpdateAvailable) {
            activity.startActivity(UpdateActivity.createIntent(activity, result.c()));
        }
    }

    @Override
    public void a(c.b.a.a.a.a_2 e) {

    }

}
