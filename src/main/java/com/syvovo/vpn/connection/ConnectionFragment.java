/*
 * The fragment reads its Location from JSON arguments, binds its views with ButterKnife, and
 * registers itself as the main view's connection callback while it is attached. onConnected,
 * onDisconnected and onError each post a state runnable through runOnUiThread. The connected and
 * error runnables end in updateUi, which redraws the flag, name and status. After 2000 ms it calls
 * fetchIp, whose reply travels through IpCallback and IpResponseRunnable into ipAddressTextView.
 */
package com.syvovo.vpn.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.syvovo.vpn.R;
import com.syvovo.vpn.main.MainView;
import com.syvovo.vpn.services.VpnStateListener;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;
import common.vpn.data.model.Location;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.VpnStatus;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Objects;

/**
 * Shows the chosen location, connection state and public IP. Turning the switch on leads to an
 * interstitial ad, when one is loaded, before the VPN connects.
 */
public class ConnectionFragment extends Fragment implements SwitchButton.OnCheckedChangeListener, VpnStateListener {

    /**
     * The view fields are null until onCreateView binds them. The state callbacks test
     * switchButton so that they skip work before then.
     */
    ImageView flagImageView;
    ImageView connectionStateImageView;
    TextView countryNameTextView;
    TextView connectionStatusTextView;
    TextView ipAddressTextView;
    SwitchButton switchButton;
    /**
     * Set in onAttach and cleared in onDetach. onCheckedChanged and AdReloadListener call it, so
     * they must not run while the fragment is detached.
     */
    MainView mainListener;
    /**
     * Replaced on each loadInterstitialAd call. AdReloadListener reads this field when an event
     * arrives.
     */
    InterstitialAd interstitialAd;
    /**
     * Must come through newInstance: without arguments it stays null, and updateUi throws on its
     * first line.
     */
    private Location location;

    /**
     * The location travels as JSON in the arguments to survive recreation; onCreate parses it back.
     */
    public static ConnectionFragment newInstance(Location location) {
        ConnectionFragment fragment = new ConnectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location", new Gson().toJson(location));
        fragment.setArguments(bundle);
        return fragment;
    }

    // Restores the location passed in the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the "location" key is absent, getString returns null and Gson returns null for
            // it, so location stays null.
            location = new Gson().fromJson(getArguments().getString("location"), Location.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_connection, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainView; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof MainView) {
            mainListener = (MainView) context;
            // Registering lets the main view push connection events back to this fragment's
            // VpnStateListener methods.
            mainListener.setConnectionCallback(ConnectionFragment.this);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // Unregisters from the main view.
    @Override
    public void onDetach() {
        // The callback is cleared before the reference is dropped, so events stop reaching a
        // detached fragment.
        mainListener.setConnectionCallback(null);
        mainListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before updateUi so later toggles reach onCheckedChanged. The ad
        // loads last, so a quick tap may find no ad loaded and connect at once.
        switchButton.setOnCheckedChangeListener(this);
        updateUi();
        loadInterstitialAd();
    }

    final void loadInterstitialAd() {
        // Each call creates a new InterstitialAd using the context from ICSOpenVPNApplication.a(),
        // and the previous ad is dropped.
        interstitialAd = new InterstitialAd(ICSOpenVPNApplication.a());
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.getInstance(getContext());
        // When g() equals NON_PERSONALIZED, the request carries "npa"="1" in the AdMobAdapter
        // extras. Any other status sends an empty bundle.
        if (consentInformation.g().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest request = adRequest.build();
        interstitialAd.loadAd(request);
        // AdReloadListener's onAdClosed calls back into this method, so each closed ad starts
        // loading the next one.
        interstitialAd.setAdListener(new AdReloadListener(this));
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Turning on shows a loaded ad, and AdReloadListener connects when it closes; with no ad
        // loaded it connects at once.
        if (isChecked) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                mainListener.connectVpn();
            }
        } else {
            mainListener.disconnectVpn();
        }
    }

    @Override
    public void onConnected() {
        // Views are touched only on the UI thread, and nothing happens while switchButton or
        // getActivity() is null.
        if (switchButton != null && getActivity() != null) {
            getActivity().runOnUiThread(new ConnectedStateRunnable(this));
        }

    }

    @Override
    public void onDisconnected() {
        if (switchButton != null && getActivity() != null) {
            // A disconnect event shows the connecting state through ConnectingStateRunnable, which
            // also disables the switch.
            getActivity().runOnUiThread(new ConnectingStateRunnable(this));
        }

    }

    @Override
    public void onError() {
        if (switchButton != null && getActivity() != null) {
            // An error shows the disconnected state and unchecks the switch.
            getActivity().runOnUiThread(new DisconnectedStateRunnable(this));
        }
    }

    final void updateUi() {
        // Picasso loads the flag asynchronously and replaces any earlier request into the same
        // view.
        Picasso.get().load(location.getFlag()).into(flagImageView);
        countryNameTextView.setText(location.getName());
        // Status text and globe icon follow VpnStatus.a().
        if (VpnStatus.a()) {
            connectionStatusTextView.setText(getString(R.string.state_connected));
            // requireNonNull throws if the fragment has no context, instead of passing null to the
            // drawable lookup.
            connectionStateImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_connected_globe));
        } else {
            connectionStatusTextView.setText(getString(R.string.state_disconnected));
            connectionStateImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_disconnected_globe));
        }
        // new Handler() uses the calling thread's Looper, so updateUi must run on a thread that
        // has one, such as the UI thread. Each call schedules another fetch, so repeated state
        // changes queue several requests.
        new Handler().postDelayed(new FetchIpRunnable(this), 2000);
    }

    final void fetchIp() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        // The ipify.url system property can override the URL. The default asks ipify for a JSON
        // reply with an ip field, which IpResponseRunnable parses into IpInfo.
        request.url(System.getProperty("ipify.url", "https://api.ipify.org/?format=json"));
        // enqueue runs the call on OkHttp's dispatcher thread, so IpCallback has to move to the UI
        // thread before touching views. A new client is built for every fetch.
        client.newCall(request.build()).enqueue(new IpCallback(this));
    }
}
