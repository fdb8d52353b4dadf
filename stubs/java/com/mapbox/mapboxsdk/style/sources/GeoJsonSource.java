/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource {
    private final String id;
    private FeatureCollection featureCollection;

    public GeoJsonSource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        // Only stored; the SDK hands the features to its native source.
        this.featureCollection = featureCollection;
    }

    /** What the source shows now. */
    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }
}
