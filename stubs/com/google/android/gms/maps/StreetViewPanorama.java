// Stand-in (see README) for Street View's StreetViewPanorama. It keeps its position and
// camera; no panorama imagery exists on this machine, so every search for one finds none.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    private LatLng position;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private OnStreetViewPanoramaChangeListener changeListener;

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    /** Looks for a panorama within radius metres; the listener hears what was found, later. */
    public void setPosition(LatLng position, int radius) {
        this.position = position;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (changeListener != null) {
                    changeListener.onStreetViewPanoramaChange(null);
                }
            }
        });
    }

    public LatLng getPosition() {
        return position;
    }

    public void setStreetNamesEnabled(boolean enabled) {
    }

    public void setPanningGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }
}
