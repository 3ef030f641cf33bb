package com.syvovo.vpn.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import common.vpn.data.model.Location;

class ServersValueListener implements ValueEventListener {
    final MainActivity activity;

    ServersValueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Cleared and refilled in place because the adapter and MainActivity share this list.
        // Children that map to null are skipped.
        activity.servers.clear();
        for (DataSnapshot data : dataSnapshot.c()) {
            Location location = data.getValue(Location.class);
            if (location != null) {
                activity.servers.add(location);
            }
        }
        // A fresh adapter is set after every change while the list is shown; a list shown later
        // sets its own in onViewCreated.
        if (activity.locationFragment.getView() != null) {
            activity.locationFragment.setupRecyclerView();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }


}
