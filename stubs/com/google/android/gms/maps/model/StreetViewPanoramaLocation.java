// Stand-in (see README) for Street View's StreetViewPanoramaLocation. No panorama imagery
// exists on this machine, so the stand-in panorama never makes one.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLocation {
    /** The neighbouring panoramas. */
    public Object[] links;
}
