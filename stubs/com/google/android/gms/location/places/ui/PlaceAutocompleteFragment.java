// Stand-in (see README) for Places' PlaceAutocompleteFragment. The Places server can't be
// reached here: the search field asks Android's Geocoder for the typed text instead, on the
// keyboard's search or done action, and hands on its first result.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private static final int ERROR = 13;
    private PlaceSelectionListener listener;
    private Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        geocoder = new Geocoder(getActivity());
        // The real fragment opens Places' own search screen, which suggests places as the user
        // types; this plain field offers no suggestions.
        EditText search = new EditText(getActivity());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                search(v.getText().toString().trim());
                return true;
            }
        });
        return search;
    }

    private void search(final String name) {
        if (name.isEmpty()) {
            listener.onError(new Status(ERROR, "Nothing to search for"));
            return;
        }
        geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> addresses) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addresses.isEmpty()) {
                            listener.onError(new Status(ERROR, "No place found for " + name));
                        } else {
                            Address found = addresses.get(0);
                            // The name passed on is the text as typed, not a place name returned
                            // by a server as in Places.
                            listener.onPlaceSelected(new Place(name, found.getAddressLine(0),
                                    new LatLng(found.getLatitude(), found.getLongitude())));
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new Status(ERROR, errorMessage));
                    }
                });
            }
        });
    }

    /** Android's Geocoder knows no place types, so the filter changes nothing here. */
    public void setFilter(AutocompleteFilter filter) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
