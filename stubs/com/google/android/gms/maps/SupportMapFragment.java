// Stand-in (see README) for Google Maps' SupportMapFragment: a plain view whose taps go to
// the fragment's one GoogleMap.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the real map, a drag never pans the camera. Any touch that ends with the
                // finger lifted counts as a tap at that point.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.tap(event.getX() - v.getWidth() / 2f, event.getY() - v.getHeight() / 2f);
                }
                return true;
            }
        });
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
