/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapboxMap {
    private final List<Marker> markers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, GeoJsonSource> sources = new HashMap<>();
    private final List<SymbolLayer> layers = new ArrayList<>();
    private final LocationComponent locationComponent = new LocationComponent();
    private String styleUrl;
    private CameraPosition cameraPosition;
    private OnMarkerClickListener onMarkerClickListener;

    MapboxMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setStyleUrl(String styleUrl) {
        // Only stored; the SDK starts loading the style from this URL.
        this.styleUrl = styleUrl;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The listener a tap on a marker goes to. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /** The camera ends where the animation leads. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        // Ignores durationMs and sets the position at once, where the SDK moves the camera over
        // that many milliseconds.
        cameraPosition = update.getCameraPosition();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        // Keeps a null icon as null, where the SDK puts its default marker icon in.
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void addSource(GeoJsonSource source) {
        sources.put(source.getId(), source);
    }

    @SuppressWarnings("unchecked")
    public <T extends GeoJsonSource> T getSourceAs(String sourceId) {
        return (T) sources.get(sourceId);
    }

    public void addLayer(SymbolLayer layer) {
        layers.add(layer);
    }
}
