/*
 * Runs on the UI thread after onConnected. It re-enables and checks the switch and sets the
 * connected text, then calls updateUi to redraw the flag, name and icon and to schedule an IP
 * fetch.
 */
package com.syvovo.vpn.connection;

import com.syvovo.vpn.R;

class ConnectedStateRunnable implements Runnable {
    final ConnectionFragment fragment;

    ConnectedStateRunnable(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        this.fragment.switchButton.setEnabled(true);
        this.fragment.switchButton.setChecked(true);
        this.fragment.connectionStatusTextView.setText(this.fragment.getString(R.string.state_connected));
        this.fragment.updateUi();
    }
}
