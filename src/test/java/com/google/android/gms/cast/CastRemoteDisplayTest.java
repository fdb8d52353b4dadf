/*
 * Exercises zzaa and zzy by building a CastRemoteDisplayLocalService directly, invoking them by
 * hand and reading the service's fields. zzaa.onComplete is driven with Tasks that have already
 * finished, and zzy.run is called directly.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** zzaa ends a remote display session; zzy posts the notification settings. */
public class CastRemoteDisplayTest {

    @Test
    public void aFailedStopReportsStatus2202ThenClearsTheDisplayAndASuccessfulStopOnlyClears() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        List<Status> errors = new ArrayList<>();
        // A method reference serves as Callbacks, so every Status reported to the callbacks is
        // collected in errors.
        CastRemoteDisplayLocalService.Callbacks callbacks = errors::add;
        service.zzeuw = new WeakReference<>(callbacks);

        new zzaa(service).onComplete(Tasks.forException(new Exception("stop failed")));
        assertEquals(1, errors.size());
        assertEquals(2202, errors.get(0).getStatusCode());
        assertEquals("Unable to stop the remote display, result unsuccessful", service.messages.get(0));
        assertNull(service.display);

        // A successful task reports no error, so errors keeps its one entry, and it logs one
        // message of its own.
        new zzaa(service).onComplete(Tasks.forResult(null));
        assertEquals(1, errors.size());
        assertEquals("remote display stopped", service.messages.get(1));

        // With the weak reference empty there are no callbacks to notify; the third message shows
        // the failure is still logged.
        service.zzeuw = new WeakReference<>(null);
        new zzaa(service).onComplete(Tasks.forException(new Exception("stop failed")));
        assertEquals(3, service.messages.size());
    }

    @Test
    public void zzyPostsTheSettingsItWasGiven() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        CastRemoteDisplayLocalService.NotificationSettings settings = new CastRemoteDisplayLocalService.NotificationSettings();
        new zzy(service, settings).run();
        // assertSame checks that the service keeps the very object it was given, not an equal one.
        assertSame(settings, service.notificationSettings);
    }
}
