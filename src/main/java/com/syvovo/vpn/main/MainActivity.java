/*
 * Hosts the location and connection screens and connects them to the VPN service and to a database
 * list of servers. onCreate binds views, creates preferences and starts listening to the
 * "free-servers" node. It then either shows the list fresh or finds the fragments again after a
 * recreation. ServersValueListener refills the shared servers list in place and rebuilds the
 * list's adapter while its view exists. Choosing a location stores it and shows the connection
 * screen, and that screen drives connectVpn and disconnectVpn through MainView. VPN state strings
 * come in through updateState and are passed on to the registered VpnStateListener.
 */
package com.syvovo.vpn.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import c.d.a.g_2;
import common.vpn.data.model.Location;
import common.vpn.data.prefs.PreferenceStore;

import com.google.ads.consent.ConsentInformation;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.syvovo.vpn.R;
import com.syvovo.vpn.connection.ConnectionFragment;
import com.syvovo.vpn.locations.LocationFragment;
import com.syvovo.vpn.services.VpnStateListener;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.r;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        MainView, VpnStatus.StateListener {

    Toolbar toolbar;

    ImageButton menuButton;

    private final FirebaseDatabase database = FirebaseDatabase.a();
    /**
     * The servers listener is attached to this reference in initServers and removed in onDestroy.
     */
    private DatabaseReference serversReference = database.a("free-servers");
    /**
     * This is set through setConnectionCallback. Until then, state updates are dropped.
     */
    private VpnStateListener connectionCallback;
    private Location selectedServer;
    private PreferenceStore preferences;
    LocationFragment locationFragment;

    /**
     * This is assigned by VpnServiceConnection when the bind completes and set to null when the
     * service disconnects, so it can be null at any time.
     */
    protected OpenVPNService vpnService;
    private ServiceConnection serviceConnection = new VpnServiceConnection(MainActivity.this);
    private ValueEventListener serversListener = new ServersValueListener(MainActivity.this);
    /**
     * There is one list instance per activity, created in initServers. ServersValueListener clears
     * and refills it rather than replacing it, so adapters that hold it see new contents.
     */
    List<Location> servers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        preferences = new PreferenceStore(this);
        setSupportActionBar(toolbar);
        // This must run before the list fragment's view is created, because setupRecyclerView
        // reads servers through getServers.
        initServers();
        // After a recreation the fragment manager has put back the screens; the list's fragment
        // and the chosen location are only looked up again.
        if (savedInstanceState == null) {
            locationFragment = LocationFragment.newInstance();
            showFragment(locationFragment);
            restoreSelectedServer();
        } else {
            locationFragment = (LocationFragment) getSupportFragmentManager()
                    .findFragmentByTag(LocationFragment.class.getName());
            // If the saved value was the JSON text "null", fromJson gives null again.
            selectedServer = new Gson().fromJson(
                    savedInstanceState.getString("selected_location"), Location.class);
        }
        setupRatingPrompt();
        setupAppUpdates();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null selection as "null", so a recreation with nothing chosen restores
        // null.
        outState.putString("selected_location", new Gson().toJson(selectedServer));
    }

    @Override
    protected void onDestroy() {
        serversReference.removeEventListener(serversListener);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to the service
        Intent bindIntent = new Intent(this, OpenVPNService.class);
        bindIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // The service is bound on every start and unbound in onStop, so the two calls stay paired
        // across the visible lifetime.
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        syncVpnState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This undoes what was set on start: VpnStatus.b gets this activity here, and syncVpnState
        // passed it to VpnStatus.a.
        VpnStatus.b(this);
        unbindService(serviceConnection);
    }

    @Override
    public void onBackPressed() {

        // finish() does not return early, so the pop below still runs.
        if (VpnStatus.a()) {
            finish();
        }
        // popBackStack only queues the pop, so the count below is read before it happens. For
        // example, with the list and connection screens stacked, the count is 2: the connection
        // screen is popped and super is skipped. With only the list, the count is 1 and
        // super.onBackPressed also runs.
        getSupportFragmentManager().popBackStack();
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            super.onBackPressed();
        }
    }

    void onMenuClick() {
        PopupMenu popup = new PopupMenu(MainActivity.this, menuButton);
        popup.getMenuInflater().inflate(R.menu.options_menu_items, popup.getMenu());
        //check if the app requires consent
        boolean requiresConsent = ConsentInformation.getInstance(this).f();
        if (!requiresConsent) {
            // This hides the second item of options_menu_items when f() is false, so it depends on
            // the item order in that menu.
            popup.getMenu().getItem(1).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new MenuItemClickListener(MainActivity.this));
        popup.show();
    }

    //region Implementation of MainView

    @Override
    public List<Location> getServers() {
        // This returns the shared list itself, which the servers listener may refill later.
        return servers;
    }

    @Override
    public void onServerSelected(Location server) {
        this.selectedServer = server;
        // The selection is kept for connectVpn and onSaveInstanceState before the connection
        // screen is pushed.
        showFragment(ConnectionFragment.newInstance(server));
    }

    @Override
    public void setConnectionCallback(VpnStateListener callback) {
        this.connectionCallback = callback;
        // Syncing here lets a newly registered callback hear onConnected at once when
        // VpnStatus.a() already reports true.
        syncVpnState();
    }

    @Override
    public void connectVpn() {
        try {
            // The selection is saved first, so a later cold start can restore it in
            // restoreSelectedServer. A null selectedServer would throw a NullPointerException on
            // the next line.
            preferences.putString("current_location", new Gson().toJson(selectedServer));
            d.a.a.a_2.a(getApplicationContext(), selectedServer.getConfigFile(),
                    selectedServer.getUserName(), selectedServer.getPassword(), this);
        } catch (final RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void disconnectVpn() {
        r.a(this);

        // Both the bound service and its f() value are checked for null, because the service may
        // not be bound yet.
        if (vpnService != null && vpnService.f() != null)
            vpnService.f().b(false);
    }

    //endregion

    //region Implementation of VpnStatus.StateListener

    @Override
    public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        // Only "CONNECTED" and "NOPROCESS" get their own callbacks. Every other state string,
        // including intermediate ones, is reported as onDisconnected.
        if (connectionCallback != null) {
            switch (state) {
                case "CONNECTED":
                    connectionCallback.onConnected();
                    break;
                case "NOPROCESS":
                    connectionCallback.onError();
                    break;
                default:
                    connectionCallback.onDisconnected();
                    break;

            }
        }
    }

    //endregion

    private void showFragment(Fragment fragment) {
        // Each screen goes on the back stack, and is tagged, under its class name.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        // The commit runs later, so the new fragment has no view right after this call.
        // ServersValueListener checks getView() for that reason.
        fragmentTransaction.commit();
    }

    private void setupAppUpdates() {
        // The checker is given c_2.GOOGLE_PLAY and an UpdateCheckListener before its no-argument
        // a() is called.
        c.b.a.a.b_2 updateChecker = new c.b.a.a.b_2(MainActivity.this);
        updateChecker.a(c.b.a.a.a.c_2.GOOGLE_PLAY);
        updateChecker.a(new UpdateCheckListener(MainActivity.this));
        updateChecker.a();
    }

    private void setupRatingPrompt() {
        // g_2 receives this Config and then the activity.
        g_2.Config config = new g_2.Config(7, 6);
        g_2.a(config);
        g_2.a(this);
    }

    private void restoreSelectedServer() {
        // The location saved by connectVpn is read back here. The connection screen is pushed over
        // the list only when VpnStatus.a() is true.
        String serverSerialized = preferences.getString("current_location");
        selectedServer = new Gson().fromJson(serverSerialized, Location.class);
        if (VpnStatus.a()) {
            showFragment(ConnectionFragment.newInstance(selectedServer));
        }
    }

    private void initServers() {
        servers = new ArrayList<>();
        // Registration happens after the list exists, because the listener clears and fills
        // activity.servers.
        serversReference.a(serversListener);
    }

    private void syncVpnState() {
        // VpnStatus.a(this) is called on each start, followed by one onConnected if the
        // no-argument VpnStatus.a() is true and a callback is set.
        VpnStatus.a(this);
        if (VpnStatus.a()) {
            if (connectionCallback != null)
                connectionCallback.onConnected();
        }
    }

    final void sendSupportEmail() {
        // ACTION_SENDTO with a "mailto:" URI limits handlers to email apps. If none is installed,
        // ActivityNotFoundException is caught and only printed.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@apps.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "SSVPN Support");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
