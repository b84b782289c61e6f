/*
 * Tests the Favourite activity and its two tab fragments, Fav and Map, under Robolectric. It
 * checks which fragment fills R.id.frame_container for a given "key" extra, the list's order, how
 * a row is opened and deleted, and how a tapped map point is added. It reuses StreetviewMapTest's
 * @Before to reset StreetviewMap's static position, and uses that class's static idle, answer and
 * found helpers. The db field is a separate SQLiteHandler on the same application, so it reads and
 * writes the same locations.db rows as the screens.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Fragments;

import static org.junit.Assert.*;
import static com.telrirex.techno.apps.gps.route.finder.map.Activity.StreetviewMapTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telrirex.techno.apps.gps.route.finder.map.Activity.DrawerActivity;
import com.telrirex.techno.apps.gps.route.finder.map.Activity.StreetviewMap;
import com.telrirex.techno.apps.gps.route.finder.map.Activity.StreetviewMapTest;
import com.telrirex.techno.apps.gps.route.finder.map.Favourite.Favourite;
import com.telrirex.techno.apps.gps.route.finder.map.R;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.SQLiteHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    SQLiteHandler db;

    @Before
    public void setUp() {
        new StreetviewMapTest().startAtTheDefaultPosition();
        db = new SQLiteHandler(RuntimeEnvironment.getApplication());
    }

    static Favourite open(int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Favourite.class).putExtra("key", key);
        // setup() and the idle that follows let the first fragment transaction finish before the
        // test looks at it.
        Favourite favourite = Robolectric.buildActivity(Favourite.class, intent).setup().get();
        idle();
        return favourite;
    }

    static Fragment shown(Favourite favourite) {
        // Whichever tab fragment currently fills the frame.
        return favourite.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static ListView list(Favourite favourite) {
        // Fav's whole view is the ListView it builds.
        return (ListView) shown(favourite).getView();
    }

    static String text(ListView list, int position) {
        // Builds the row view from the adapter and reads its text, which is the stored "text"
        // column.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void opensOnTheTabInKeyAndShowsEachSelectedTab() {
        assertTrue(shown(open(0)) instanceof Fav);
        // A key of 7 also shows the list; only 1 opens the add tab.
        assertTrue(shown(open(7)) instanceof Fav);
        Favourite favourite = open(1);
        assertEquals(2, Favourite.tabLayout.getTabCount());
        assertTrue(shown(favourite) instanceof Map);
        Favourite.tabLayout.getTabAt(0).select();
        // The fragment swap is posted, so it needs an idle before the check.
        idle();
        assertTrue(shown(favourite) instanceof Fav);
    }

    @Test
    public void listShowsFavouritesNewestFirstOpensOneAndDeletesOnlyAfterYes() {
        db.addLocation("older", "10.5", "20.5", true);
        // Inserted second, so it gets the larger _id and comes first in the list.
        db.addLocation("newer", "30.5", "40.5", true);
        Favourite favourite = open(0);
        ListView list = list(favourite);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer", text(list, 0));

        // Position 1 is "older", so its 10.5 and 20.5 are copied into StreetviewMap's statics.
        list.performItemClick(null, 1, 0);
        assertEquals(StreetviewMap.class.getName(), shadowOf(favourite).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10.5, StreetviewMap.fav_latitute, 0);
        assertEquals(20.5, StreetviewMap.fav_longitute, 0);

        // Position 0 is "newer", whose longitude string "40.5" is the key of the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(db.checkLocationExist("40.5"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(db.checkLocationExist("40.5"));
        // The list is looked up again, since the reload may put a new view in the frame.
        assertEquals(1, list(favourite).getAdapter().getCount());
        assertEquals("older", text(list(favourite), 0));
    }

    @Test
    public void tappedPointIsAddedAndListedOnlyWhenItHasAnAddress() {
        Favourite favourite = open(1);
        Map map = (Map) shown(favourite);
        View mapView = map.getChildFragmentManager().findFragmentById(R.id.add_map).getView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A press and a release 40 px right of and 30 px above the map's centre count as one
            // tap.
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mapView.getWidth() / 2f + 40, mapView.getHeight() / 2f - 30, 0));
        }
        // The tap clears the start marker, so only the tapped point's marker is left.
        assertEquals(1, map.mGoogleMap.getMarkers().size());
        LatLng tapped = map.mGoogleMap.getMarkers().get(0).getPosition();
        // Right of and above the centre, with the map not rotated, means a larger longitude and a
        // larger latitude than the start.
        assertTrue(tapped.latitude > StreetviewMap.fav_latitute && tapped.longitude > StreetviewMap.fav_longitute);

        View add = map.getView().findViewById(R.id.btnAddFav);
        // No geocoder result has been set yet, so the lookup finds no address and nothing is
        // saved.
        add.performClick();
        idle();
        assertEquals("Location not saved to Favourite", ShadowToast.getTextOfLatestToast());
        // Map saves the longitude in the String.valueOf form, so the same form finds the row.
        assertFalse(db.checkLocationExist(String.valueOf(tapped.longitude)));

        // Map's geocoder field is package-visible, which lets the test feed it found().
        shadowOf(map.geocoder).setFromLocation(found());
        add.performClick();
        idle();
        assertEquals("Location saved to Favourite", ShadowToast.getTextOfLatestToast());
        // After saving, Map selects tab 0, so the frame holds the list with the new row first.
        assertTrue(text(list(favourite), 0).startsWith("1 Main St Bellevue\nLocation received on\nDate:"));
        assertTrue(db.checkLocationExist(String.valueOf(tapped.longitude)));
    }

    @Test
    public void backOpensDrawerActivityAndFinishes() {
        Favourite favourite = open(0);
        favourite.onBackPressed();
        // Back starts DrawerActivity as well as finishing this screen.
        assertEquals(DrawerActivity.class.getName(), shadowOf(favourite).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favourite.isFinishing());
    }
}
