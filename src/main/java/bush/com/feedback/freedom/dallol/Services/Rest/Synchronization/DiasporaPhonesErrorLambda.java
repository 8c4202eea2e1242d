/*
 * Routes a Throwable received through the untyped RxJava 1 Action1 interface to
 * SyncService._lambda$onStartCommand$14; lambdaFactory$ and get$Lambda each build a new wrapper
 * around the service passed in.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class DiasporaPhonesErrorLambda implements Action1 {
    private final SyncService syncService;

    private DiasporaPhonesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new DiasporaPhonesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new DiasporaPhonesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-Throwable argument fails this cast before the service is reached.
        this.syncService._lambda$onStartCommand$14((Throwable) obj);
    }
}
