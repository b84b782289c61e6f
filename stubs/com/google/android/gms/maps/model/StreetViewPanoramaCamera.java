// Stand-in (see README) for Street View's StreetViewPanoramaCamera: zoom, tilt and bearing.
package com.google.android.gms.maps.model;

/**
 * Unlike Street View, tilt is not range-checked and bearing is not normalised.
 */
public class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {
        private float zoom, tilt, bearing;

        public Builder orientation(StreetViewPanoramaOrientation orientation) {
            tilt = orientation.tilt;
            bearing = orientation.bearing;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}
