/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static Mapbox instance;
    private static String accessToken;

    /**
     * Ignores the context, which the SDK keeps as its application context.
     */
    public static synchronized Mapbox getInstance(Context context, String token) {
        accessToken = token;
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
