/*
 * Handles completion of a task that stops a remote display. It logs the outcome through
 * service.zzeb and, on failure, passes a Status of 2202 to the callback held in zzeuw. Whether the
 * task succeeded or failed, it then calls access$14200 with the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            service.zzeb("Unable to stop the remote display, result unsuccessful");
            if (service.zzeuw.get() != null) {
                service.zzeuw.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            service.zzeb("remote display stopped");
        }
        CastRemoteDisplayLocalService.access$14200(this.service, null);
    }
}
