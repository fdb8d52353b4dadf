/*
 * Stand-in for the phone: Robolectric hosts the app. The phone grants the app's permissions, has
 * its location providers on with a last known GPS fix, and starts activities as the launcher does.
 */
package com.renbenor.cop.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

public final class Phone {
    /** The last known GPS fix, in Accra among the served churches. */
    public static final double LATITUDE = 5.6037;
    public static final double LONGITUDE = -0.1870;

    private Phone() {
    }

    /** The intent the launcher starts the app with, as the manifest declares it. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the activity the intent names and brings it to the screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        // Grants these up front, so the app's permission checks pass without the prompt a real
        // phone shows the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        ShadowLocationManager location = shadowOf(
                (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return controller.setup();
    }

    /** Runs the main looper until the condition holds, as while the app waits on the network. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted main-thread work runs only when the looper is idled here, while on a phone it
            // runs by itself; the 10 s limit turns a hang into a failure.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The phone waited 10 s in vain");
            }
            Thread.sleep(10);
        }
    }
}
