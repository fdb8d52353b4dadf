/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.style.layers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SymbolLayer {
    private final String id;
    private final String sourceId;
    private final List<PropertyValue<?>> properties = new ArrayList<>();

    public SymbolLayer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        // Only collects them; the SDK sets each on the native layer.
        this.properties.addAll(Arrays.asList(properties));
        return this;
    }
}
