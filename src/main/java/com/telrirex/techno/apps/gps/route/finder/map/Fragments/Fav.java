/*
 * Builds a ListView over the cursor from SQLiteHandler.getFavourites() and keeps that cursor open
 * for as long as the view lives, closing it in onDestroyView. A tap moves the cursor to the tapped
 * row, copies its latitude and longitude strings (columns 2 and 3) into StreetviewMap's static
 * fields, then opens that screen. A long press passes the row's longitude string to delete_fav.
 * Its yes button deletes through the same handler and asks the hosting activity, which must be a
 * Favourite because of the cast, to reload the list.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.telrirex.techno.apps.gps.route.finder.map.Activity.StreetviewMap;
import com.telrirex.techno.apps.gps.route.finder.map.Favourite.Favourite;
import com.telrirex.techno.apps.gps.route.finder.map.R;
import com.telrirex.techno.apps.gps.route.finder.map.ViewLocation.SQLiteHandler;

/**
 * The "Favourite" tab: the saved favourites, newest first. A tap opens one on the Street View
 * screen; a long press asks to delete it.
 */
public class Fav extends Fragment {

    /**
     * Kept after onCreateView so the delete dialog's yes button can write through the same
     * handler.
     */
    SQLiteHandler db;
    /**
     * Shared by the adapter and both listeners, so a list position is also a cursor row, newest
     * first.
     */
    Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new SQLiteHandler(getActivity());
        cursor = db.getFavourites();
        ListView listView = new ListView(getActivity());
        // A CursorAdapter needs an "_id" column, which getFavourites selects first; "text" fills
        // each row's text1 view.
        listView.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                new String[]{"text"}, new int[]{android.R.id.text1}, 0));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor may sit on any row after earlier moves, so it must be placed on the
                // tapped row before it is read.
                cursor.moveToPosition(position);
                // Column 2 is the latitude and column 3 the longitude, in getFavourites' column
                // order; parseDouble reads back the String.valueOf form they were saved in.
                StreetviewMap.fav_latitute = Double.parseDouble(cursor.getString(2));
                StreetviewMap.fav_longitute = Double.parseDouble(cursor.getString(3));
                startActivity(new Intent(getActivity(), StreetviewMap.class));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                cursor.moveToPosition(position);
                // The longitude string is the row's key, so every saved row with that same string
                // is deleted with it.
                delete_fav(cursor.getString(3));
                // Returning true consumes the long press, so the item-click listener does not also
                // open the screen.
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is owned here; onCreateView opens a fresh one when the view is built again.
        cursor.close();
    }

    void delete_fav(final String longi) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_delte)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // After the delete this list's cursor still holds the removed row, hence
                        // the reload through the activity.
                        db.deleteSingleRow_street(longi);
                        ((Favourite) getActivity()).reloadFragment1();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
