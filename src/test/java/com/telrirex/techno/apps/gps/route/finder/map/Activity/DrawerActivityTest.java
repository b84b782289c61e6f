/*
 * Checks under Robolectric that the package's launch intent targets DrawerActivity and that the
 * activity runs with App as its application. It then checks that DrawerActivity's three buttons
 * start StreetviewMap and then Favourite with "key" 0 and 1.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telrirex.techno.apps.gps.route.finder.map.Application.App;
import com.telrirex.techno.apps.gps.route.finder.map.Favourite.Favourite;
import com.telrirex.techno.apps.gps.route.finder.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /** The README's start command runs this: the app as a user starts it, from the launcher. */
    @Test
    public void launcherOpensDrawerActivityWhoseButtonsOpenTheScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, as a home screen would resolve it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DrawerActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so that its layout and
        // buttons exist.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, launch).setup().get();
        assertTrue(drawer.getApplication() instanceof App);

        drawer.findViewById(R.id.btnStreetView).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once, in order.
        assertEquals(StreetviewMap.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        // Each button's index is the "key" it must send: the list button gives 0 and the add
        // button gives 1.
        int[] buttons = {R.id.btnFavourite, R.id.btnAddFavourite};
        for (int key = 0; key < 2; key++) {
            drawer.findViewById(buttons[key]).performClick();
            Intent started = shadowOf(drawer).getNextStartedActivity();
            assertEquals(Favourite.class.getName(), started.getComponent().getClassName());
            assertEquals(key, started.getIntExtra("key", -1));
        }
    }
}
