/*
 * Stand-in for play-services-cast's CastRemoteDisplayLocalService (not served): only the members
 * that zzaa and zzy call, keeping what they are handed.
 */
package com.google.android.gms.cast;

import android.view.Display;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CastRemoteDisplayLocalService {
    /** The session's callbacks, held weakly. */
    WeakReference<Callbacks> zzeuw = new WeakReference<>(null);
    /** What zzeb logged, oldest first. */
    final List<String> messages = new ArrayList<>();
    Display display;
    NotificationSettings notificationSettings;

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status errorReason);
    }

    public static final class NotificationSettings {
    }

    void zzeb(String message) {
        messages.add(message);
    }

    /** Sets the remote display. */
    static void access$14200(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
    }

    /** Sets the notification settings. */
    static void access$13300(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }
}
