/*
 * Stand-in for the Mapbox map SDK (its native OpenGL renderer does not load on this JVM):
 * only the members the app calls, keeping what the app hands them.
 */
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {
    /**
     * Set from the resource entry name; the SDK numbers icon ids itself.
     */
    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    /** The drawable's resource name, such as pin_aa. */
    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
