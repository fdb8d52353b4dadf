/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.style.layers;

public class PropertyFactory {
    public static PropertyValue<String> iconImage(String value) {
        return new PropertyValue<>("icon-image", value);
    }
}
