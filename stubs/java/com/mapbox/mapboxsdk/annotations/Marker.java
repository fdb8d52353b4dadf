/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Icon icon;
    private boolean infoWindowShown;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }

    public void showInfoWindow(MapboxMap mapboxMap, MapView mapView) {
        // Only sets the flag; the SDK also builds and opens the info window view.
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
