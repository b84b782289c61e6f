// Stand-in (see README) for Street View's StreetViewPanoramaOrientation: tilt and bearing in degrees.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaOrientation {
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
