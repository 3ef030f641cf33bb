/*
 * Forwards a row tap, with the Location captured at bind time, to the listener of the adapter that
 * owns the tapped row.
 */
package com.syvovo.vpn.locations;

import android.view.View;

import common.vpn.data.model.Location;

class LocationClickListener implements View.OnClickListener {
    final LocationAdapter.ViewHolder holder;
    final Location server;

    LocationClickListener(LocationAdapter.ViewHolder holder, Location server) {
        this.holder = holder;
        this.server = server;
    }

    @Override
    public void onClick(View v) {
        // The path goes through holder.adapter, which is the enclosing LocationAdapter instance.
        holder.adapter.listener.onServerSelected(server);
    }
}
