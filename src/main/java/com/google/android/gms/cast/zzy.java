package com.google.android.gms.cast;

/**
 * Wraps the call in a Runnable so it can be posted to run later.
 */
final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzevk;
    private CastRemoteDisplayLocalService.NotificationSettings zzevn;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzevk = service;
        this.zzevn = settings;
    }

    @Override
    public final void run() {
        // Passes the settings stored at construction, not values read at run time.
        CastRemoteDisplayLocalService.access$13300(this.zzevk, this.zzevn);
    }
}
