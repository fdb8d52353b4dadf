/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.BitmapFactory;

public class IconFactory {
    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        // A new factory on each call, where the SDK returns one shared instance.
        return new IconFactory(context.getApplicationContext());
    }

    public Icon fromResource(int resourceId) {
        return new Icon(context.getResources().getResourceEntryName(resourceId),
                BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
