/*
 * Shows the host's location list as rows with a status tint, a name and a flag image, and reports
 * taps to a LocationListener. onCreateViewHolder inflates a row, and the holder's bind fills it
 * from the Location at that position. bind also installs a LocationClickListener that reaches back
 * through the holder to this adapter's listener.
 */
package com.syvovo.vpn.locations;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.syvovo.vpn.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import common.vpn.data.model.Location;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    final LocationListener listener;
    /**
     * The list is held as given and not copied. getItemCount and onBindViewHolder read its current
     * contents on each call.
     */
    private List<Location> servers;

    public LocationAdapter(List<Location> servers, LocationListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public LocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationAdapter.ViewHolder holder, int position) {
        // Marking the holder as not recyclable keeps it out of RecyclerView's reuse pool, so a
        // holder is never rebound to another row.
        holder.setIsRecyclable(false);
        // The position indexes the list directly, so it must stay below getItemCount at the time
        // of binding.
        holder.bind(servers.get(position));
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;

        TextView locationName;

        ImageView stateImageView;

        // Enclosing adapter, reached by the row click listener
        final LocationAdapter adapter = LocationAdapter.this;

        private View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        /**
         * The state icon's background drawable is tinted with SRC_ATOP, green when getIsActive()
         * is true and red otherwise. The flag loads asynchronously into the ImageView through
         * Picasso.
         */
        private void bind(Location location) {
            if (location.getIsActive()) {
                stateImageView.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            } else {
                stateImageView.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }
            locationName.setText(location.getName());
            Picasso.get().load(location.getFlag())
                .into(flag);
            // A new listener is created on each bind, capturing this row's Location.
            rootView.setOnClickListener(new LocationClickListener(this, location));
        }
    }
}
