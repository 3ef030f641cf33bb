/*
 * Sends debounced taps on the overflow button to the activity's onMenuClick.
 */
package com.syvovo.vpn.main;

import android.view.View;

class MenuClickListener extends butterknife.internal.DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MenuClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Because the base class is DebouncingOnClickListener, only doClick is overridden, not
        // onClick.
        activity.onMenuClick();
    }
}
