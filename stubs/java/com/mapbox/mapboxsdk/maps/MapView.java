/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view that layouts can hold; it draws no map. */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Calls back on the main looper, after the caller's view exists. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mapboxMap);
            }
        });
    }
}
