/*
 * Stand-in for the Mapbox places plugin: its picker screen needs the Mapbox geocoding server.
 * The intent names the picker; the picker answers with the chosen place as CarmenFeature JSON.
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

public class PlaceOptions {
    public static final int MODE_CARDS = 2;

    public final int viewMode;
    public final int backgroundColor;
    public final int limit;

    PlaceOptions(int viewMode, int backgroundColor, int limit) {
        this.viewMode = viewMode;
        this.backgroundColor = backgroundColor;
        this.limit = limit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int backgroundColor;
        private int limit;

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public PlaceOptions build(int viewMode) {
            return new PlaceOptions(viewMode, backgroundColor, limit);
        }
    }
}
