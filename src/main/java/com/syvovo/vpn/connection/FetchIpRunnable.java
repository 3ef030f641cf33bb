/*
 * Posted by updateUi with a 2000 ms delay; when it runs, it calls fetchIp, which starts the
 * asynchronous IP request.
 */
package com.syvovo.vpn.connection;

class FetchIpRunnable implements Runnable {
    final ConnectionFragment fragment;

    FetchIpRunnable(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchIp();
    }
}
