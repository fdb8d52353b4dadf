/*
 * Stand-in for the Mapbox places plugin: its picker screen needs the Mapbox geocoding server.
 * The intent names the picker; the picker answers with the chosen place as CarmenFeature JSON.
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;

public final class PlaceAutocomplete {
    public static final String ACTION_PICK_PLACE = "com.mapbox.mapboxsdk.plugins.places.PICK_PLACE";
    public static final String EXTRA_ACCESS_TOKEN = "com.mapbox.mapboxsdk.plugins.places.accessToken";
    public static final String EXTRA_LIMIT = "com.mapbox.mapboxsdk.plugins.places.limit";
    /** The picker's answer: the chosen place as CarmenFeature JSON. */
    public static final String EXTRA_PLACE = "com.mapbox.mapboxsdk.plugins.places.carmenFeature";

    public static CarmenFeature getPlace(Intent data) {
        return CarmenFeature.fromJson(data.getStringExtra(EXTRA_PLACE));
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION_PICK_PLACE);

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            return this;
        }

        public IntentBuilder placeOptions(PlaceOptions placeOptions) {
            intent.putExtra(EXTRA_LIMIT, placeOptions.limit);
            return this;
        }

        public Intent build(Activity activity) {
            // Ignores the activity and returns an intent matched by action alone, where the plugin
            // builds an explicit intent for its own PlaceAutocompleteActivity.
            return intent;
        }
    }
}
