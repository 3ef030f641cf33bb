package com.syvovo.vpn.updates;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards clicks on the update button to UpdateActivity.onUpdateButtonClicked.
 */
class UpdateButtonClickListener extends b_2 {

    final UpdateActivity_ViewBinding binding;
    final UpdateActivity activity;

    UpdateButtonClickListener(UpdateActivity_ViewBinding binding, UpdateActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.onUpdateButtonClicked();
    }
}
