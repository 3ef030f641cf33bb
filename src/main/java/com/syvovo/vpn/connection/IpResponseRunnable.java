package com.syvovo.vpn.connection;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vpn.api.model.IpInfo;

/**
 * Runs on the UI thread; parses the JSON reply into IpInfo and shows its IP. A reply that is not
 * JSON, or is empty, leaves the text as it was.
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
        try {
            IpInfo ipInfo = gson.fromJson(responseBody, IpInfo.class);
            if (ipInfo != null) {
                parent.fragment.ipAddressTextView.setText(ipInfo.getIp());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
