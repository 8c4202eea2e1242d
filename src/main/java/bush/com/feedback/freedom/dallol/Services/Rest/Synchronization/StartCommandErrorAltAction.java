package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import rx.functions.Action1;

/**
 * Second error handler for the start-command stream, forwarding the Throwable to the service.
 */
final class StartCommandErrorAltAction implements Action1 {
    private final SyncService service;

    private StartCommandErrorAltAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new StartCommandErrorAltAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new StartCommandErrorAltAction(service);
    }

    @Override
    public void call(Object obj) {
        // Anything other than a Throwable fails the cast.
        this.service._lambda$onStartCommand$6((Throwable) obj);
    }
}
