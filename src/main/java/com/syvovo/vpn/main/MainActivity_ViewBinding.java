/*
 * Binds the activity's toolbar and overflow button, and routes button taps to onMenuClick through
 * a debouncing listener.
 */
package com.syvovo.vpn.main;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.syvovo.vpn.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * The button view is kept so unbind can remove its click listener.
     */
    private View view;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The button is looked up once, cast to ImageButton for the field, and also used as the
        // click target.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.overflow_menu_image_button, "field 'menuButton' and method 'onMenuClick'");
        target.menuButton = butterknife.internal.Utils.castView(view, R.id.overflow_menu_image_button, "field 'menuButton'", ImageButton.class);
        view.setOnClickListener(new MenuClickListener(MainActivity_ViewBinding.this, target));
    }

    @Override
    public void unbind() {
        target.toolbar = null;
        target.menuButton = null;
        target = null;

        // The target is cleared before the listener, but the listener removal uses the kept view,
        // not the target.
        view.setOnClickListener(null);
        view = null;
    }
}
