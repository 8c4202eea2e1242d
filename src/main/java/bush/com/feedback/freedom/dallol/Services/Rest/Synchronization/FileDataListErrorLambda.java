/*
 * Lets an RxJava 1 Action1 slot deliver a Throwable to SyncService._lambda$onStartCommand$22; with
 * the constructor private, the static factories are how an instance is obtained.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class FileDataListErrorLambda implements Action1 {
    private final SyncService syncService;

    private FileDataListErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new FileDataListErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new FileDataListErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Only a Throwable or null passes this cast; anything else throws ClassCastException.
        this.syncService._lambda$onStartCommand$22((Throwable) obj);
    }
}
