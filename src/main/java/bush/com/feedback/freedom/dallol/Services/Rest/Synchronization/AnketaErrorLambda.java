package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import rx.functions.Action1;

/**
 * Error handler for the anketa stage of the start-command stream, forwarding the Throwable to the
 * service.
 */
final class AnketaErrorLambda implements Action1 {
    private final SyncService service;

    private AnketaErrorLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new AnketaErrorLambda(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new AnketaErrorLambda(service);
    }

    @Override
    public void call(Object obj) {
        // Anything other than a Throwable fails the cast.
        this.service._lambda$onStartCommand$6((Throwable) obj);
    }
}
