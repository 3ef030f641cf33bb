/*
 * Hosts the location list and a banner ad, and passes a chosen location up to the activity through
 * MainView. The host is required to implement MainView when attaching. Once the view exists, the
 * ad path starts with checkConsentStatus, and the list gets an adapter over the host's server
 * list. The ad path either loads an ad directly or asks ConsentInformation for a status through
 * ConsentUpdateListener. That listener may call showConsentForm, whose ConsentFormCallback runs
 * checkConsentStatus again when the form closes. Both paths use views bound in onCreateView, so
 * they must run only after it.
 */
package com.syvovo.vpn.locations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvovo.vpn.R;
import com.syvovo.vpn.main.MainView;

import java.net.MalformedURLException;
import java.net.URL;

import common.vpn.data.model.Location;

/**
 * A {@link Fragment} subclass to allow user to choose from a list of available locations/servers
 */
public class LocationFragment extends Fragment implements LocationListener {

    /**
     * Both view fields are filled by LocationFragment_ViewBinding during ButterKnife.bind in
     * onCreateView.
     */
    RecyclerView locationsRecyclerView;

    AdView adView;

    private MainView mainListener;
    /**
     * This is set by showConsentForm and read by ConsentFormCallback.a(), so it must stay a field
     * instead of a local variable.
     */
    ConsentForm consentForm;


    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, and onCreate does not
        // run again for it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView
            (
                    LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState
            ) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MainView makes attach fail with a RuntimeException. Every
        // later mainListener call can therefore assume the MainView type.
        if (context instanceof MainView) {
            mainListener = (MainView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // After detach, mainListener is null, and onServerSelected or setupRecyclerView would
        // throw until the next attach.
        mainListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls need adView and locationsRecyclerView, which are bound only after
        // onCreateView has run.
        checkConsentStatus();
        setupRecyclerView();
    }

    @Override
    public void onServerSelected(Location location) {
        mainListener.onServerSelected(location);
    }

    /**
     * Runs on first view creation and again on every server list change while the view exists,
     * each time with a new adapter over the host's current list.
     */
    public void setupRecyclerView() {
        locationsRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        locationsRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the host's own list object. Refills of that list in place show up on
        // the next bind, but a list set afterwards would not.
        LocationAdapter serverAdapter = new LocationAdapter(mainListener.getServers(), this);
        locationsRecyclerView.setAdapter(serverAdapter);
    }

    final void checkConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getContext());
        // This is the publisher id array passed to the consent info request.
        String[] publisherIds = {"pub-0000000000000000"};
        // When f() is true, the status is requested asynchronously and the ad is loaded later by
        // ConsentUpdateListener. Otherwise an ad request without extras is loaded at once.
        if (consentInformation.f()) {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this, consentInformation));
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    final void showConsentForm() {
        // The form gets the privacy URL and a callback that points back to this fragment. It is
        // then configured through the builder's a(), b() and c() calls in that order.
        consentForm = new ConsentForm.Builder(getContext(), privacyPolicyUrl())
                .withListener(new ConsentFormCallback(LocationFragment.this))
                .a()
                .b()
                .c();
        // Calling a() here pairs with ConsentFormCallback.a(), which then calls b() on this same
        // stored form.
        consentForm.a();
    }

    /**
     * Returns null if the URL constructor throws, after the stack trace is printed.
     */
    private URL privacyPolicyUrl() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://www.apps.example/policies/ssvpn.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }
}
