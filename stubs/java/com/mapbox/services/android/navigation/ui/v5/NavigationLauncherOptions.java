/*
 * Stand-in for Mapbox navigation: the Directions server and the turn-by-turn screen can not be had
 * here. Only the members the app calls.
 */
package com.mapbox.services.android.navigation.ui.v5;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public class NavigationLauncherOptions {
    final DirectionsRoute directionsRoute;
    final boolean shouldSimulateRoute;

    NavigationLauncherOptions(DirectionsRoute directionsRoute, boolean shouldSimulateRoute) {
        this.directionsRoute = directionsRoute;
        this.shouldSimulateRoute = shouldSimulateRoute;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private DirectionsRoute directionsRoute;
        private boolean shouldSimulateRoute;

        public Builder directionsRoute(DirectionsRoute directionsRoute) {
            this.directionsRoute = directionsRoute;
            return this;
        }

        public Builder shouldSimulateRoute(boolean shouldSimulateRoute) {
            this.shouldSimulateRoute = shouldSimulateRoute;
            return this;
        }

        public NavigationLauncherOptions build() {
            return new NavigationLauncherOptions(directionsRoute, shouldSimulateRoute);
        }
    }
}
