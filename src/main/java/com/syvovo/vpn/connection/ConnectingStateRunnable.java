/*
 * Runs on the UI thread from onDisconnected. It shows the connecting text, disables the switch and
 * shows the fetching-IP text. It does not call updateUi, so no IP fetch is scheduled from here.
 */
package com.syvovo.vpn.connection;

import com.syvovo.vpn.R;

class ConnectingStateRunnable implements Runnable {
    final ConnectionFragment fragment;

    ConnectingStateRunnable(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        this.fragment.connectionStatusTextView.setText(this.fragment.getString(R.string.state_connecting));
        this.fragment.switchButton.setEnabled(false);
        this.fragment.ipAddressTextView.setText(R.string.fetching_ip);
    }
}
