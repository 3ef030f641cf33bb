/*
 * Connects UpdateActivity to its layout. The constructor looks up the changelog text view and the
 * update button and routes button clicks to onUpdateButtonClicked. unbind releases these
 * references.
 */
package com.syvovo.vpn.updates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovo.vpn.R;

public class UpdateActivity_ViewBinding implements Unbinder {

    private UpdateActivity activity;

    private View updateButton;

    public UpdateActivity_ViewBinding(UpdateActivity activity, View view) {
        this.activity = activity;
        activity.changeLogTextView = Utils.findRequiredViewAsType(view, R.id.changelog_text_view, "field 'changeLogTextView'", TextView.class);
        this.updateButton = Utils.findRequiredView(view,R.id.update_button, "method 'onUpdateButtonClicked'");
        this.updateButton.setOnClickListener(new UpdateButtonClickListener(this,activity));
    }

    @Override
    public void unbind() {
        activity.changeLogTextView = null;
        activity = null;

        // Clearing the listener drops the button's last link to the activity through
        // UpdateButtonClickListener.
        updateButton.setOnClickListener(null);
        updateButton = null;
    }
}
