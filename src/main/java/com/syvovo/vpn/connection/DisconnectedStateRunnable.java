/*
 * Runs on the UI thread from onError. It sets the disconnected text and re-enables and unchecks
 * the switch, then calls updateUi, which rewrites the status text from VpnStatus.a() and schedules
 * an IP fetch.
 */
package com.syvovo.vpn.connection;

import com.syvovo.vpn.R;

class DisconnectedStateRunnable implements Runnable {
    final ConnectionFragment fragment;

    DisconnectedStateRunnable(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.connectionStatusTextView.setText(this.fragment.getString(R.string.state_disconnected));
        this.fragment.switchButton.setEnabled(true);
        this.fragment.switchButton.setChecked(false);
        this.fragment.updateUi();
    }
}
