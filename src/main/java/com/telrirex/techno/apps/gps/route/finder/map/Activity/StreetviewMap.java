/*
 * Shows a street-level panorama and a map of the same point, lets the user pick a place through
 * autocomplete search, and saves or removes that point as a favourite in a local database. The
 * static fav_latitute/fav_longitute pair holds the current position: onCreate seeds from it, the
 * autocomplete listener overwrites it, and the panorama, map marker and favourite icon all read
 * it. The map and panorama arrive asynchronously through onMapReady and onStreetViewPanoramaReady,
 * which keep them in fields that later callbacks use. Saving a favourite reverse-geocodes the
 * point on a background task before writing a row, while removal goes through a confirmation
 * dialog. Pressing back shows an interstitial ad first when one has loaded.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.telrirex.techno.apps.gps.route.finder.map.R;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.ListLocation;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.SQLiteHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The LocationListener methods have empty bodies; the map, panorama and place-search callbacks do
 * the work.
 */
public class StreetviewMap extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback, LocationListener, OnMapReadyCallback {
    Button btnFullMap, btnFullStreet;
    Button btnFavStreet;
    RelativeLayout relMap;
    /**
     * Screen size in pixels, read once in onCreate; the collapsed map height is always
     * deviceHeight / 3.
     */
    int deviceWidth, deviceHeight;
    /**
     * False means the map sits at a third of the screen height, true means it fills its parent.
     */
    boolean isMapFull = false;
    /**
     * True means relMap is GONE; the button toggles this flag and the visibility together.
     */
    boolean isStreetFull = false;

    SupportMapFragment fragment;
    /**
     * Static, so while the process lives a new instance of this screen opens at the last chosen
     * place rather than at this starting value.
     */
    public static double fav_latitute = 47.617487;
    public static double fav_longitute = -122.20154330000003;
    /**
     * Null until onMapReady runs; update_map and the map-type dialog dereference it.
     */
    GoogleMap mGoogleMap;


    /**
     * Set in onStreetViewPanoramaReady; the autocomplete listener moves it to each chosen place.
     */
    StreetViewPanorama streetView;
    SupportStreetViewPanoramaFragment streetViewFragment;

    InterstitialAd mInterstitialAd;

    Geocoder geocoder;
    /**
     * Written by the background geocode and read in onPostExecute; it is null after an
     * IOException.
     */
    List<Address> address;
    SQLiteHandler db;
    /**
     * String copies of the current point; the geocode parses them back to doubles, and the
     * favourite row stores them as they are.
     */
    String mLatitude, mLongitude;
    String address_loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streetview_map);


        // Reads the display size through the window service so the map height can be set before
        // the first layout pass.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        fragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Collapses the map to a third of the screen height, e.g. a 1920-pixel-tall display gives
        // 640 pixels. This needs the fragment's view to exist already after setContentView.
        ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
        params.height = deviceHeight / 3;
        fragment.getView().setLayoutParams(params);
        // The map is delivered later to onMapReady, and until then mGoogleMap is null.
        fragment.getMapAsync(this);


        btnFullMap = findViewById(R.id.btnFullMap);
        btnFullStreet = findViewById(R.id.btnFullStreet);
        btnFavStreet = findViewById(R.id.btnFavStreet);
        relMap = findViewById(R.id.rel);

        // Starts the only ad load this screen makes, so the ad may be ready by the time back is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        requestNewInterstitial();

        // Uses the device locale, so address lines saved to favourites come back in that language.
        geocoder = new Geocoder(this, Locale.getDefault());

        db = new SQLiteHandler(this);

        // Seeds the string copies from the static pair, so a favourite can be saved before any
        // place is searched.
        mLatitude = String.valueOf(fav_latitute);
        mLongitude = String.valueOf(fav_longitute);

        // Sets the favourite icon, filled or outline, for the starting point before the user does
        // anything.
        check_fav(String.valueOf(fav_longitute));

        btnFullMap.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {


                        // Switches between MATCH_PARENT and a third of the height, and swaps the
                        // button drawable between out and in to follow the state.
                        if (isMapFull) {

                            isMapFull = false;
                            ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
                            params.height = deviceHeight / 3;

                            btnFullMap.setBackgroundResource(R.drawable.out);
                            fragment.getView().setLayoutParams(params);

                        } else {
                            isMapFull = true;
                            ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            fragment.getView().setLayoutParams(params);

                            btnFullMap.setBackgroundResource(R.drawable.in);

                        }

                    }
                }
        );
        btnFullStreet.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {


                        // GONE rather than INVISIBLE, so the map container takes no layout space
                        // while the panorama is full.
                        if (isStreetFull) {

                            isStreetFull = false;

                            btnFullStreet.setBackgroundResource(R.drawable.out);
                            relMap.setVisibility(View.VISIBLE);

                        } else {
                            isStreetFull = true;

                            btnFullStreet.setBackgroundResource(R.drawable.in);
                            relMap.setVisibility(View.GONE);

                        }

                    }
                }
        );
        btnFavStreet.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {


                        // Favourites are looked up by the longitude string alone. An existing row
                        // leads to a confirmed delete; otherwise the address is looked up and a
                        // new row is added.
                        if (db.checkLocationExist(String.valueOf(fav_longitute))) {
                            delete_fav(String.valueOf(fav_longitute));
                        } else {
                            new AsyncGetAddress().execute();
                        }


                    }

                }
        );


        // The panorama is delivered asynchronously too, to onStreetViewPanoramaReady.
        streetViewFragment = (SupportStreetViewPanoramaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.g_map_street);
        streetViewFragment.getStreetViewPanoramaAsync(this);


        // Uses the framework fragment manager, not the support one, because the autocomplete
        // fragment is a platform Fragment.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

// Register a listener to receive callbacks when a place has been selected or an error has
// occurred.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                .build();
        // TYPE_FILTER_NONE applies no place-type restriction, so any kind of place can be
        // returned.
        autocompleteFragment.setFilter(typeFilter);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {

            @Override
            public void onPlaceSelected(Place place) {

                Log.i("iamin", "Place: " + place.getName());
                Log.i("iamin", "Place: latlong address" + place.getAddress());
                LatLng latLng = place.getLatLng();

                // Writes the chosen point into the shared static pair and the string copies, so
                // the panorama, marker, favourite check and any later save all refer to the same
                // place.
                fav_latitute = latLng.latitude;
                fav_longitute = latLng.longitude;


                address_loc = String.valueOf(place.getAddress());

                mLatitude = String.valueOf(fav_latitute);
                mLongitude = String.valueOf(fav_longitute);

                // 1000 is the search radius in meters for the nearest panorama. If none lies
                // within it, the change listener reports a null location and shows the
                // not-available toast.
                streetView.setPosition(new LatLng(fav_latitute, fav_longitute), 1000);
                // Refreshes the favourite icon for the new point, since the current icon reflects
                // the previous place.
                check_fav(mLongitude);
                // Adds a marker at the new place; no code here clears the map, so earlier markers
                // stay.
                update_map(fav_latitute, fav_longitute);


            }

            @Override
            public void onError(Status status) {
                Log.i("iamin", "An error occurred: " + status);
            }
        });
    }

    /**
     * Keeps the panorama for the search listener, places it at the current point, turns on
     * gestures and street names, and registers the availability check.
     */
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        streetView = streetViewPanorama;
        // Uses the same 1000-meter search radius as the place-search path.
        streetViewPanorama.setPosition(new LatLng(fav_latitute, fav_longitute), 1000);
        Log.i("iamin", "An mLatitude: " + mLatitude);
        streetViewPanorama.setStreetNamesEnabled(true);
        streetViewPanorama.setPanningGesturesEnabled(true);
        streetViewPanorama.setZoomGesturesEnabled(true);

        // Keeps the panorama's current zoom and sets only the orientation, with tilt and bearing
        // both at 20 degrees, animated over 2000 ms.
        StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder()
                // Set starting bearing for the panorama.
                .orientation(new StreetViewPanoramaOrientation(20, 20))
                // Set the camera zoom level.
                .zoom(streetViewPanorama.getPanoramaCamera().zoom).build();

        streetViewPanorama.animateTo(
                camera,
                2000
        );


// Check for panoramas near the desired location.
        streetView.setOnStreetViewPanoramaChangeListener(
                new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                    @Override
                    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation loc) {


                        // A null location means no panorama was found in range. A location with
                        // null links is treated the same way, so the toast shows in that case too.
                        if (loc != null && loc.links != null) {
                            Log.i("iamins", " loc is present");
                        } else {
                            Log.i("iamins", " loc is not   present");
                            Toast.makeText(StreetviewMap.this, "Sorry streetview is not available for this location", Toast.LENGTH_LONG).show();

                        }

                    }
                }
        );

    }

    /**
     * Builds a default request with no extra targeting and starts an asynchronous load; isLoaded
     * in onBackPressed reports when the load has finished.
     */
    private void requestNewInterstitial() {

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Positions here come only from the starting point and from place search, never from location
     * updates.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Runs once the fragment's asynchronous load completes, and stores the map before update_map
     * dereferences it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;


        update_map(fav_latitute, fav_longitute);

    }

    /**
     * Takes the coordinates as arguments, though both callers pass the static pair. It requires
     * mGoogleMap to be set by onMapReady first.
     */
    public void update_map(double fav_lat, double fav_longi) {

        Log.i("iamin", " upd_map");


        // Show the given position in Google Map
        LatLng coordinate = new LatLng(fav_lat, fav_longi);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        markerOptions.title("Position");
        // Shows the raw doubles, e.g. Latitude:47.617487,Longitude:-122.20154330000003 for the
        // starting point.
        markerOptions.snippet("Latitude:" + fav_lat + ","
                + "Longitude:" + fav_longi);


        // Each call adds a new marker rather than moving an existing one.
        mGoogleMap.addMarker(markerOptions);

        // Animate to the Location
        // The camera jumps to the point first, then zoom animates to level 15 around it.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));


    }


    /**
     * Index of the chosen map type: 0 normal, 1 hybrid, 2 satellite, 3 terrain. It starts at 0 to
     * match the map's default normal type, and only the dialog rows change it.
     */
    int mapType = 0;

    /**
     * Shows the map-type picker. Tapping a row sets mapType, updates the checkboxes, applies the
     * type to mGoogleMap and closes the dialog.
     */
    public void ChargingOption(View v) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_charging_dialog);

        final Button btnCharge0 = dialog.findViewById(R.id.btn_charge0);
        final Button btnCharge1 = dialog.findViewById(R.id.btn_charge1);
        final Button btnCharge2 = dialog.findViewById(R.id.btn_charge2);
        final Button btnCharge3 = dialog.findViewById(R.id.btn_charge3);

        RelativeLayout relCharge0 = dialog.findViewById(R.id.rel_charge0);
        RelativeLayout relCharge1 = dialog.findViewById(R.id.rel_charge1);
        RelativeLayout relCharge2 = dialog.findViewById(R.id.rel_charge2);
        RelativeLayout relCharge3 = dialog.findViewById(R.id.rel_charge3);

        // Checks the box for the current mapType when the dialog opens. The first test stands
        // apart from the else-if chain, but the values exclude each other, so one branch at most
        // runs.
        if (mapType == 0) {
            btnCharge0.setBackgroundResource(R.drawable.cb_on);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        }

        if (mapType == 1) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_on);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else

        if (mapType == 2) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_on);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else

        if (mapType == 3) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_on);
        }

        // Each row stores mapType before dismissing, so reopening the dialog shows the same choice
        // checked.
        relCharge0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mapType = 0;

                btnCharge0.setBackgroundResource(R.drawable.cb_on);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.dismiss();
            }
        });
        relCharge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType = 1;

                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_on);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });
        relCharge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mapType = 2;
                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_on);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });
        relCharge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType = 3;
                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_on);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Takes the longitude string as the key, matching the favourite button and the save path; a
     * filled icon means a row exists, an outline icon means none does.
     */
    public void check_fav(String longi) {
        if (db.checkLocationExist(longi)) {
            btnFavStreet.setBackgroundResource(R.drawable.favorite);
        } else {
            btnFavStreet.setBackgroundResource(R.drawable.favorite_ic);
        }
    }

    /**
     * Reverse-geocodes mLatitude/mLongitude off the UI thread and writes a favourite row on
     * success. The result passes through the activity field address rather than through the task's
     * result type.
     */
    private class AsyncGetAddress extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        /**
         * A non-cancelable progress dialog blocks further taps, such as a second save, until
         * onPostExecute closes it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StreetviewMap.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the UI thread because the geocoder may use the network. Only one result
                // is requested, so onPostExecute reads just index 0. An IOException leaves no
                // address to save.
                address = geocoder.getFromLocation(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude), 1);
            } catch (IOException e) {
                address = null;
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread, so the dialog, toast and favourite button can be updated here.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // The empty-list test covers a lookup with no match, and the null test covers the
            // IOException path.
            if (address == null || address.isEmpty()) {
                Toast.makeText(StreetviewMap.this, "Location not saved to Favourite", Toast.LENGTH_LONG).show();
            } else {
                // Joins the first address line and the locality with a space to form the first
                // line of the saved label.
                final String address1 = address.get(0).getAddressLine(0);
                final String city = address.get(0).getLocality();
                String location = address1 + " " + city;
                // The label has three lines: the address, a localized received-on string, and the
                // date and time formatted by ListLocation.getDate with two separate patterns.
                String text = location + "\n" + getString(R.string.locationreceivedon) + "\n" + "Date:" + ListLocation.getDate(System.currentTimeMillis(), "dd/MM/yyyy") + " | Time:" + ListLocation.getDate(System.currentTimeMillis(), "hh:mm:ss");
                // Stores the same strings used for lookup, so check_fav and the favourite button
                // find this row by mLongitude.
                db.addLocation(text, mLatitude, mLongitude, true);
                btnFavStreet.setBackgroundResource(R.drawable.favorite);
                Toast.makeText(StreetviewMap.this, "Location saved to Favourite", Toast.LENGTH_LONG).show();


            }
        }
    }

    /**
     * Does not call super; it finishes at once when no ad is loaded, and otherwise finishes from
     * the ad listener when the shown ad is closed.
     */
    @Override
    public void onBackPressed() {


        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();

            }


        });

    }

    /**
     * Only Yes deletes the favourite for this longitude, shows a toast and resets the icon to
     * outline; No leaves the row and the icon as they are.
     */
    public void delete_fav(final String longi) {


        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_delte)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        db.deleteSingleRow_street(longi);
                        Toast.makeText(StreetviewMap.this, "Favourites deleted", Toast.LENGTH_LONG).show();
                        btnFavStreet.setBackgroundResource(R.drawable.favorite_ic);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }


}
