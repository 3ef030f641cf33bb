/*
 * Binds a location row's three views from the inflated item view into its ViewHolder and clears
 * them again on unbind. The constructor runs from the holder's ButterKnife.bind call.
 */
package com.syvovo.vpn.locations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvovo.vpn.R;

public class LocationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LocationAdapter.ViewHolder target;

    public LocationAdapter$ViewHolder_ViewBinding(LocationAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given type. All three views are therefore required.
        target.flag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flag_image_view, "field 'flag'", ImageView.class);
        target.locationName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.country_name_text_view, "field 'locationName'", TextView.class);
        target.stateImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_image_view, "field 'stateImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // This drops the holder's view references and the target. The binding cannot be used after
        // this.
        target.flag = null;
        target.locationName = null;
        target.stateImageView = null;
        target = null;
    }
}
