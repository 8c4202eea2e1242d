/*
 * Routes a Throwable from an RxJava 1 Action1 callback to SyncService._lambda$onStartCommand$16,
 * holding only the service reference given to lambdaFactory$ or get$Lambda.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class PravoFilesErrorLambda implements Action1 {
    private final SyncService syncService;

    private PravoFilesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new PravoFilesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new PravoFilesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The method returns nothing, and a wrongly typed argument fails the cast with
        // ClassCastException.
        this.syncService._lambda$onStartCommand$16((Throwable) obj);
    }
}
