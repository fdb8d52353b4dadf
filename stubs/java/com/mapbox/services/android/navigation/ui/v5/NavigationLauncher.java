/*
 * Stand-in for Mapbox navigation: the Directions server and the turn-by-turn screen can not be had
 * here. Only the members the app calls.
 */
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.content.Intent;

/** Starts the turn-by-turn screen with an intent carrying the route as JSON. */
public class NavigationLauncher {
    public static final String ACTION_NAVIGATE = "com.mapbox.services.android.navigation.ui.v5.NAVIGATE";
    public static final String EXTRA_ROUTE = "com.mapbox.services.android.navigation.ui.v5.route";
    public static final String EXTRA_SIMULATE = "com.mapbox.services.android.navigation.ui.v5.simulate";

    public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
        // An intent matched by action alone; the SDK starts its own MapboxNavigationActivity.
        Intent intent = new Intent(ACTION_NAVIGATE);
        intent.putExtra(EXTRA_ROUTE, options.directionsRoute.toJson());
        intent.putExtra(EXTRA_SIMULATE, options.shouldSimulateRoute);
        activity.startActivity(intent);
    }
}
