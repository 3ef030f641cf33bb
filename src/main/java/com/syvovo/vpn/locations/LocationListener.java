/*
 * This is the callback through which a tapped location leaves the list.
 */
package com.syvovo.vpn.locations;

import common.vpn.data.model.Location;

public interface LocationListener {
    void onServerSelected(Location location);
}
