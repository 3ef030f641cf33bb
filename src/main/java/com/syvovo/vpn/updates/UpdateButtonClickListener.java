/*
 * Forwards update-button clicks to UpdateActivity.onUpdateButtonClicked. The
 * DebouncingOnClickListener base class filters out rapid repeat clicks before doClick runs.
 */
package com.syvovo.vpn.updates;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateButtonClickListener extends DebouncingOnClickListener {

    final UpdateActivity_ViewBinding binding;
    final UpdateActivity activity;

    UpdateButtonClickListener(UpdateActivity_ViewBinding binding, UpdateActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onUpdateButtonClicked();
    }
}
