/*
 * Receives the IP request's result on an OkHttp background thread and hands the body text to
 * IpResponseRunnable on the UI thread. Failures are only printed, and the IP text stays unchanged.
 */
package com.syvovo.vpn.connection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class IpCallback implements Callback {
    final ConnectionFragment fragment;

    IpCallback(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            // string() reads the whole body and closes it. It can throw IOException, which
            // propagates out of onResponse.
            final String responseBody = response.body().string();
            // The body is read first; it is dropped if getActivity() is null.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new IpResponseRunnable(this, responseBody));
            }
        }
    }
}
