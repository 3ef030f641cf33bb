package com.syvovo.vpn.connection;

import com.google.gson.Gson;
import com.vpn.api.model.IpInfo;

/**
 * Runs on the UI thread; parses the JSON reply into IpInfo and shows its IP.
 */
class IpResponseRunnable implements Runnable {
    final IpCallback parent;
    final String responseBody;

    IpResponseRunnable(IpCallback parent, String responseBody) {
        this.parent = parent;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        IpInfo ipInfo = gson.fromJson(responseBody, IpInfo.class);
        parent.fragment.ipAddressTextView.setText(ipInfo.getIp());
    }
}
