/*
 * A Runnable bound to one CastRemoteDisplayLocalService: when run, it logs whether that service
 * reports itself started and, if not, logs that it is stopping and calls stopSelf on it.
 */
package com.google.android.gms.cast;

/**
 * Checks whether the local service has started or not. If not, stop the service.
 */
final class Oooo0 implements Runnable
{
    final CastRemoteDisplayLocalService OooOO0O;

    Oooo0(CastRemoteDisplayLocalService castRemoteDisplayLocalService)
    {
        this.OooOO0O = castRemoteDisplayLocalService;
    }

    @Override
    public final void run()
    {
        CastRemoteDisplayLocalService.OooO0o(this.OooOO0O, "onCreate after delay. The local service been started: " + CastRemoteDisplayLocalService.OooO(OooOO0O));
        CastRemoteDisplayLocalService service = this.OooOO0O;
        // The stop decision reads the started check afresh rather than reusing the value logged
        // above.
        if (!CastRemoteDisplayLocalService.OooO(service))
        {
            CastRemoteDisplayLocalService.OooO0oO(service, "The local service has not been been started, stopping it");
            this.OooOO0O.stopSelf();
        }
    }
}
