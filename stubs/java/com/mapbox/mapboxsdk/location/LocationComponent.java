/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponent {
    private boolean activated;
    private boolean enabled;

    public void activateLocationComponent(Context context) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (!activated) {
            throw new IllegalStateException("The location component is not activated");
        }
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }
}
