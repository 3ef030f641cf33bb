/*
 * Binds the location fragment's recycler view and ad view from its layout, and clears both on
 * unbind.
 */
package com.syvovo.vpn.locations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.syvovo.vpn.R;

public class LocationFragment_ViewBinding implements Unbinder {
    private LocationFragment target;

    public LocationFragment_ViewBinding(LocationFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent from the layout or holds another view type.
        target.locationsRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.locationsRecyclerView, "field 'locationsRecyclerView'", RecyclerView.class);
        target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        // This clears the fragment's view references so they are not held after the view is gone.
        target.locationsRecyclerView = null;
        target.adView = null;
        target = null;
    }
}
