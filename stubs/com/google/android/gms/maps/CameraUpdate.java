// Stand-in (see README) for Google Maps' CameraUpdate: a new centre, a new zoom, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** null keeps the centre. */
    final LatLng target;
    /** NaN keeps the zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
