/*
 * Keeps one SQLite table, location, in locations.db through SQLiteOpenHelper, which runs onCreate
 * to build the table the first time the database is opened. Each method asks for
 * getWritableDatabase or getReadableDatabase again on every call. Rows are matched only by their
 * exact longitude string, so a caller must check or delete with the same string it stored: "20.5"
 * does not match "20.50".
 */
package com.telrirex.techno.apps.gps.route.finder.map.ViewLocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved locations: the stored text, the latitude and longitude as the callers' strings, and
 * the favourite flag. A location is found and deleted by its longitude string.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "locations.db";
    /**
     * Raising this would call onUpgrade, which leaves the schema as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_LOCATION = "location";
    private static final String KEY_TEXT = "text";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_FAVOURITE = "favourite";

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes every new _id larger than all earlier ones, which is what "_id DESC"
        // relies on to list the newest first.
        db.execSQL("CREATE TABLE " + TABLE_LOCATION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TEXT + " TEXT, " + KEY_LATITUDE + " TEXT, " + KEY_LONGITUDE + " TEXT, "
                + KEY_FAVOURITE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addLocation(String text, String latitude, String longitude, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT, text);
        values.put(KEY_LATITUDE, latitude);
        values.put(KEY_LONGITUDE, longitude);
        // Stored as 1 or 0; getFavourites selects only the rows with 1.
        values.put(KEY_FAVOURITE, favourite ? 1 : 0);
        getWritableDatabase().insert(TABLE_LOCATION, null, values);
    }

    public boolean checkLocationExist(String longitude) {
        // True for one or more rows with this longitude, whatever their favourite flag.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_LOCATION,
                KEY_LONGITUDE + " = ?", new String[]{longitude}) > 0;
    }

    public void deleteSingleRow_street(String longitude) {
        // Removes every row with this longitude string, favourite or not.
        getWritableDatabase().delete(TABLE_LOCATION, KEY_LONGITUDE + " = ?", new String[]{longitude});
    }

    /** The favourites, newest first: columns _id, text, latitude, longitude in that order. */
    public Cursor getFavourites() {
        // The caller owns the returned cursor and must close it; Fav does so in onDestroyView.
        return getReadableDatabase().query(TABLE_LOCATION,
                new String[]{"_id", KEY_TEXT, KEY_LATITUDE, KEY_LONGITUDE},
                KEY_FAVOURITE + " = 1", null, null, null, "_id DESC");
    }
}
