/*
 * Drives StreetviewMap under Robolectric and reads its package-visible fields directly. It covers
 * the map height and full-screen buttons, a place search, the map-type dialog, back, and the
 * favourite button's save and delete paths. Every test starts from the same static favourite
 * position set in @Before. AsyncTask work runs inline, so idling the main looper finishes it.
 * FavouriteTest also reuses the static helpers idle, answer and found.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telrirex.techno.apps.gps.route.finder.map.R;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.SQLiteHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StreetviewMapTest {
    /**
     * The Double.toString form of the start longitude, which is the string the screen is expected
     * to store.
     */
    static final String START_LONGITUDE = "-122.20154330000003";

    @Before
    public void startAtTheDefaultPosition() {
        // These statics outlive a single test in the same JVM, so each test sets them again.
        StreetviewMap.fav_latitute = 47.617487;
        StreetviewMap.fav_longitute = -122.20154330000003;
        // Background work runs at once on the calling thread instead of a pool; its results then
        // arrive when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static StreetviewMap open() {
        // The idle after setup runs the callbacks that setup posted, such as the map becoming
        // ready.
        StreetviewMap activity = Robolectric.buildActivity(StreetviewMap.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task already queued on the main thread, including posted dialog and AsyncTask
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest confirm dialog. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click's effects may be posted, so they are flushed before the caller asserts.
        idle();
    }

    static int background(View view) {
        // Gives the drawable resource id the background was built from, so that tests can compare
        // it with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A geocoder's answer: "1 Main St", Bellevue, at 47.6205, -122.3493. */
    public static List<Address> found() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Main St");
        address.setLocality("Bellevue");
        address.setLatitude(47.6205);
        address.setLongitude(-122.3493);
        return Collections.singletonList(address);
    }

    @Test
    public void opensWithTheMapAtAThirdOfTheScreenAndMarkedAtTheStart() {
        StreetviewMap activity = open();
        // The start height is a third of the screen height, using integer division.
        assertEquals(activity.deviceHeight / 3, activity.fragment.getView().getLayoutParams().height);
        MarkerOptions marker = activity.mGoogleMap.getMarkers().get(0);
        assertEquals("Position", marker.getTitle());
        // The snippet prints the doubles as they stand, so the longitude appears as
        // START_LONGITUDE.
        assertEquals("Latitude:47.617487,Longitude:" + START_LONGITUDE, marker.getSnippet());
        assertEquals(47.617487, activity.mGoogleMap.getCameraPosition().target.latitude, 0);
        assertEquals(15, activity.mGoogleMap.getCameraPosition().zoom, 0);
        // favorite_ic marks a position that is not saved, and favorite marks one that is.
        assertEquals(R.drawable.favorite_ic, background(activity.btnFavStreet));
    }

    @Test
    public void fullButtonsSwitchTheMapHeightAndTheMapsVisibility() {
        StreetviewMap activity = open();
        activity.btnFullMap.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.fragment.getView().getLayoutParams().height);
        assertEquals(R.drawable.in, background(activity.btnFullMap));
        activity.btnFullMap.performClick();
        assertEquals(activity.deviceHeight / 3, activity.fragment.getView().getLayoutParams().height);
        assertEquals(R.drawable.out, background(activity.btnFullMap));

        activity.btnFullStreet.performClick();
        assertEquals(View.GONE, activity.relMap.getVisibility());
        assertEquals(R.drawable.in, background(activity.btnFullStreet));
        activity.btnFullStreet.performClick();
        assertEquals(View.VISIBLE, activity.relMap.getVisibility());
        assertEquals(R.drawable.out, background(activity.btnFullStreet));
    }

    @Test
    public void searchedPlaceMovesPanoramaMarkerAndCameraAndRechecksTheFavourite() {
        StreetviewMap activity = open();
        // A row saved at the geocoded longitude makes the favourite button show the saved state
        // once the search lands there.
        activity.db.addLocation("saved", "47.6205", "-122.3493", true);
        Fragment search = activity.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // Makes the search fragment's private geocoder return found(), so the search resolves to
        // 47.6205, -122.3493.
        shadowOf((Geocoder) ReflectionHelpers.getField(search, "geocoder")).setFromLocation(found());
        // Clears earlier toasts so that the toast checked below comes from this search.
        ShadowToast.reset();
        EditText field = (EditText) search.getView();
        field.setText("Space Needle");
        // The search action on the keyboard is what submits the typed place.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertEquals(-122.3493, activity.streetView.getPosition().longitude, 0);
        // Index 1 is the search marker, while the start marker stays at index 0.
        assertEquals(47.6205, activity.mGoogleMap.getMarkers().get(1).getPosition().latitude, 0);
        assertEquals(-122.3493, activity.mGoogleMap.getCameraPosition().target.longitude, 0);
        assertEquals(R.drawable.favorite, background(activity.btnFavStreet));
        // The test expects this toast because no Street View panorama is found for the searched
        // place.
        assertEquals("Sorry streetview is not available for this location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapTypePickerSetsTheTypeClosesAndShowsTheCheckNextTime() {
        StreetviewMap activity = open();
        int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
        int[] rows = {R.id.rel_charge0, R.id.rel_charge1, R.id.rel_charge2, R.id.rel_charge3};
        int[] checks = {R.id.btn_charge0, R.id.btn_charge1, R.id.btn_charge2, R.id.btn_charge3};
        // previous is the row whose check mark should show next time; it starts at 0, the normal
        // type.
        int previous = 0;
        // The order 1, 2, 3, 0 makes every pick differ from the previous one and ends back on the
        // normal type.
        for (int row : new int[]{1, 2, 3, 0}) {
            activity.findViewById(R.id.btnMapType).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 4; i++) {
                // Exactly one check box, the one for the previous pick, must be on.
                assertEquals(i == previous ? R.drawable.cb_on : R.drawable.cb_off, background(dialog.findViewById(checks[i])));
            }
            dialog.findViewById(rows[row]).performClick();
            assertEquals(types[row], activity.mGoogleMap.getMapType());
            // Choosing a row also closes the dialog.
            assertFalse(dialog.isShowing());
            previous = row;
        }
    }

    @Test
    public void backFinishesTheScreen() {
        StreetviewMap activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Answers {@link #answer}, or fails as if offline while it is null. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        /**
         * Static, so a test sets it before clicking; while it is null, every lookup throws.
         */
        static List<Address> answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (answer == null) {
                throw new IOException("offline");
            }
            return answer;
        }
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void favouriteButtonSavesTheGeocodedPlaceAndNothingWhenALaterLookupFails() {
        StreetviewMap activity = open();
        OfflineGeocoder.answer = found();
        // No row exists at the start longitude, so this click takes the save path.
        activity.btnFavStreet.performClick();
        idle();
        assertEquals("Location saved to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, background(activity.btnFavStreet));
        Cursor saved = activity.db.getFavourites();
        assertTrue(saved.moveToFirst());
        assertTrue(saved.getString(1).matches(
                "1 Main St Bellevue\nLocation received on\nDate:\\d\\d/\\d\\d/\\d{4} \\| Time:\\d\\d:\\d\\d:\\d\\d"));
        // The saved coordinates are the screen's position, not those of the geocoded address
        // (47.6205).
        assertEquals("47.617487", saved.getString(2));
        assertEquals(START_LONGITUDE, saved.getString(3));
        saved.close();

        // Deleting directly leaves no saved row, so the next click tries to save again instead of
        // asking to delete.
        activity.db.deleteSingleRow_street(START_LONGITUDE);
        // With the answer set to null the shadow throws IOException, as it would offline.
        OfflineGeocoder.answer = null;
        activity.btnFavStreet.performClick();
        idle();
        assertEquals("Location not saved to Favourite", ShadowToast.getTextOfLatestToast());
        // The failed lookup leaves the table without a row at this longitude.
        assertFalse(activity.db.checkLocationExist(START_LONGITUDE));
    }

    @Test
    public void favouriteButtonOnASavedPlaceDeletesItOnlyAfterYes() {
        // The row is written before the screen opens, so the screen starts in the saved state.
        new SQLiteHandler(RuntimeEnvironment.getApplication()).addLocation("saved", "47.617487", START_LONGITUDE, true);
        StreetviewMap activity = open();
        activity.btnFavStreet.performClick();
        // Choosing No keeps the row and the saved icon.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.db.checkLocationExist(START_LONGITUDE));
        assertEquals(R.drawable.favorite, background(activity.btnFavStreet));

        activity.btnFavStreet.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.db.checkLocationExist(START_LONGITUDE));
        assertEquals("Favourites deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_ic, background(activity.btnFavStreet));
    }

    @Test
    public void savedFavouriteOutlivesTheScreen() {
        ActivityController<StreetviewMap> first = Robolectric.buildActivity(StreetviewMap.class).setup();
        first.get().db.addLocation("saved", "47.617487", START_LONGITUDE, true);
        // The screen's helper is closed before the activity is destroyed, and the row stays in
        // locations.db.
        first.get().db.close();
        first.pause().stop().destroy();
        // A new screen at the same position reads the row back and shows the saved icon.
        assertEquals(R.drawable.favorite, background(open().btnFavStreet));
    }
}
