/*
 * Forwards debounced back-button clicks to AboutActivity.onBackClick. The base class ignores
 * repeat clicks in quick succession, so a double tap does not call it twice.
 */
package com.syvovo.vpn.about;

import android.view.View;

class BackClickListener extends butterknife.internal.DebouncingOnClickListener {
    final AboutActivity_ViewBinding binding;
    final AboutActivity activity;

    BackClickListener(AboutActivity_ViewBinding binding, AboutActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source) {
        activity.onBackClick();
    }
}
