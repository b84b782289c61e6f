package com.telrirex.techno.apps.gps.route.finder.map.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telrirex.techno.apps.gps.route.finder.map.Favourite.Favourite;
import com.telrirex.techno.apps.gps.route.finder.map.R;

/**
 * The launcher: opens the Street View screen, or the Favourite screen on its list ("key" 0) or on
 * its add tab ("key" 1).
 */
public class DrawerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
    }

    public void openStreetView(View v) {
        startActivity(new Intent(this, StreetviewMap.class));
    }

    public void openFavourite(View v) {
        startActivity(new Intent(this, Favourite.class).putExtra("key", 0));
    }

    public void addFavourite(View v) {
        startActivity(new Intent(this, Favourite.class).putExtra("key", 1));
    }
}
