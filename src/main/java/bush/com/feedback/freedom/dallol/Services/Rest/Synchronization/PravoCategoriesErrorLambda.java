/*
 * Wraps SyncService so a Throwable delivered through RxJava 1's Action1.call reaches
 * _lambda$onStartCommand$8; the final service field is fixed when a factory builds the instance.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class PravoCategoriesErrorLambda implements Action1 {
    private final SyncService syncService;

    private PravoCategoriesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new PravoCategoriesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new PravoCategoriesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Null passes this cast; a non-Throwable throws ClassCastException.
        this.syncService._lambda$onStartCommand$8((Throwable) obj);
    }
}
