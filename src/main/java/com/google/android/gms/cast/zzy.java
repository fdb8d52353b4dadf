/*
 * Carries a service and its notification settings until run, which hands both to access$13300.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$13300(this.service, this.settings);
    }
}
