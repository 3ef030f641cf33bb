package com.syvovo.vpn.connection;

import com.syvovo.vpn.R;

/**
 * Posted to the UI thread by onConnected; re-enables the switch that the connecting state
 * disabled.
 */
class ConnectedStateRunnable implements Runnable {
    final ConnectionFragment fragment;

    ConnectedStateRunnable(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ConnectionFragment connectionFragment = this.fragment;

        connectionFragment.switchButton.setEnabled(true);
        connectionFragment.switchButton.setChecked(true);
        ConnectionFragment connectionFragment2 = this.fragment;
        connectionFragment2.connectionStatusTextView.setText(connectionFragment2.getString(R.string.state_connected));
        // updateUi also refreshes flag and icon and schedules a new IP lookup.
        this.fragment.updateUi();
    }
}
