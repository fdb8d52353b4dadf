/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.camera;

public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /**
     * Takes no map, unlike the SDK.
     */
    public CameraPosition getCameraPosition() {
        return position;
    }
}
