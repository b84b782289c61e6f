/*
 * Holds the shared-preferences name as a mutable static string.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Constant;

public class Constant {

    public static String SharedPrefName = "GPSRouteFinderZEE";

}
