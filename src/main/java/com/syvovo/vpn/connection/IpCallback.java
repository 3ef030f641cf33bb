package com.syvovo.vpn.connection;

import g.M;
import g.i_2;
import g.j;

import java.io.IOException;

class IpCallback implements j {
    final ConnectionFragment fragment;

    IpCallback(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void a(i_2 call, M response) {
        if (response.s() != null) {
            final String responseBody = response.s().p();
            // The body is read first; it is dropped if k() is null.
            if (fragment.k() != null) {
                fragment.k().runOnUiThread(new IpResponseRunnable(this, responseBody));
            }
        }
    }
}
