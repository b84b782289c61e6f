/*
 * Shows a map in the R.id.add_map child fragment and keeps one chosen point. That point starts at
 * StreetviewMap's static favourite coordinates read in onCreateView, and each tap on the map
 * replaces it and its marker. The add button hands the current point to AsyncAddFavourite, which
 * reverse-geocodes it off the UI thread. Back on the UI thread, the task either shows a failure
 * toast or writes a favourite row through SQLiteHandler and selects the first tab of Favourite's
 * static tabLayout. A tap made after the button is pressed does not change what that task saves.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telrirex.techno.apps.gps.route.finder.map.Activity.StreetviewMap;
import com.telrirex.techno.apps.gps.route.finder.map.Favourite.Favourite;
import com.telrirex.techno.apps.gps.route.finder.map.R;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.ListLocation;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.SQLiteHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The "Add to Favourite" tab: the point to add starts at StreetviewMap's position and moves to
 * wherever the map is tapped; the button saves it as a favourite.
 */
public class Map extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs.
     */
    GoogleMap mGoogleMap;
    /**
     * The point the next add will save; both the tap listener and the add button use it.
     */
    LatLng point;
    Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // The statics are read only here, so a change made to them while this view exists is not
        // picked up.
        point = new LatLng(StreetviewMap.fav_latitute, StreetviewMap.fav_longitute);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.add_map)).getMapAsync(this);

        view.findViewById(R.id.btnAddFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task gets the point as it stands at this press and keeps it in its own
                // latLng field.
                new AsyncAddFavourite().execute(point);
            }
        });
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.addMarker(new MarkerOptions().position(point));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        // The camera first jumps to the point and then animates to zoom level 15.
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                point = latLng;
                // Clearing first leaves exactly one marker, the one at the tapped point.
                mGoogleMap.clear();
                mGoogleMap.addMarker(new MarkerOptions().position(latLng));
            }
        });
    }

    /** Geocodes the point off the UI thread, then saves it in StreetviewMap's text form. */
    private class AsyncAddFavourite extends AsyncTask<LatLng, Void, List<Address>> {
        /**
         * Stored in doInBackground so that onPostExecute saves the same coordinates that were
         * geocoded.
         */
        LatLng latLng;

        @Override
        protected List<Address> doInBackground(LatLng... params) {
            latLng = params[0];
            try {
                // At most one address is requested, and only the first is used.
                return geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed lookup returns null, which onPostExecute reports as not saved.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Address> address) {
            // An empty list (no address known for the point) is treated like a failed lookup, and
            // no row is written.
            if (address == null || address.isEmpty()) {
                Toast.makeText(getActivity(), "Location not saved to Favourite", Toast.LENGTH_LONG).show();
                return;
            }
            long now = System.currentTimeMillis();
            // For example, the address "1 Main St" in Bellevue gives "1 Main St Bellevue", a line
            // with the locationreceivedon string, then "Date:dd/MM/yyyy | Time:hh:mm:ss"; hh is
            // the 12-hour clock hour, 01 to 12.
            String text = address.get(0).getAddressLine(0) + " " + address.get(0).getLocality() + "\n"
                    + getString(R.string.locationreceivedon) + "\n" + "Date:" + ListLocation.getDate(now, "dd/MM/yyyy")
                    + " | Time:" + ListLocation.getDate(now, "hh:mm:ss");
            // The coordinates are stored as String.valueOf of the doubles, the exact strings Fav
            // later parses and deletes by, and the row is flagged as a favourite.
            new SQLiteHandler(getActivity()).addLocation(text, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), true);
            Toast.makeText(getActivity(), "Location saved to Favourite", Toast.LENGTH_LONG).show();
            // Tab 0 shows the favourites list, so the new row appears at its top.
            Favourite.tabLayout.getTabAt(0).select();
        }
    }
}
