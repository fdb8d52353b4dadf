/*
 * Stand-in for Mapbox navigation: the Directions server and the turn-by-turn screen can not be had
 * here. Only the members the app calls.
 */
package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;

import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.core.constants.Constants;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;

import java.util.Arrays;
import java.util.Collections;

import retrofit2.Callback;
import retrofit2.mock.Calls;

/**
 * Computes the route itself: the straight line from origin to destination, its length, and the
 * time it takes at an average driving speed.
 */
public final class NavigationRoute {
    /** Average driving speed in metres a second (50 km/h). */
    static final double AVERAGE_SPEED = 50 / 3.6;

    private final Point origin;
    private final Point destination;

    private NavigationRoute(Point origin, Point destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void getRoute(Callback<DirectionsResponse> callback) {
        double distance = TurfMeasurement.distance(origin, destination, TurfConstants.UNIT_METERS);
        double duration = distance / AVERAGE_SPEED;
        DirectionsRoute route = DirectionsRoute.builder()
                .distance(distance)
                .duration(duration)
                .weight(duration)
                .weightName("duration")
                .geometry(PolylineUtils.encode(Arrays.asList(origin, destination), Constants.PRECISION_6))
                .build();
        DirectionsResponse response = DirectionsResponse.builder()
                .code("Ok")
                .routes(Collections.singletonList(route))
                .build();
        // Calls back at once on the caller's thread, before getRoute returns, where the SDK
        // answers after its network request to the Directions server finishes.
        Calls.response(response).enqueue(callback);
    }

    public static final class Builder {
        private Point origin;
        private Point destination;

        public Builder accessToken(String accessToken) {
            // Ignored; the SDK sends the token with its Directions request.
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        public NavigationRoute build() {
            return new NavigationRoute(origin, destination);
        }
    }
}
