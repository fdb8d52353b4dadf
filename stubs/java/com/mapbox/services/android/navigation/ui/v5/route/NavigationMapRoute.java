/*
 * Stand-in for Mapbox navigation: the Directions server and the turn-by-turn screen can not be had
 * here. Only the members the app calls.
 */
package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Keeps the route it is given to draw on the map. */
public class NavigationMapRoute {
    private DirectionsRoute route;

    public NavigationMapRoute(Object navigation, MapView mapView, MapboxMap mapboxMap, int styleRes) {
    }

    public void addRoute(DirectionsRoute route) {
        // Only kept; the SDK draws the route on the map.
        this.route = route;
    }

    public void removeRoute() {
        route = null;
    }
}
