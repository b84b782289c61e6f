package com.telrirex.techno.apps.gps.route.finder.map.ViewLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ListLocation {

    /** Formats the time milliSeconds with the SimpleDateFormat pattern dateFormat. */
    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(milliSeconds));
    }
}
