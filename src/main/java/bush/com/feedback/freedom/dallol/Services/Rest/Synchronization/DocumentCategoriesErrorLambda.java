/*
 * Forwards a Throwable received via the RxJava 1 Action1 interface to
 * SyncService._lambda$onStartCommand$10; the wrapper keeps no state beyond the final service
 * reference supplied to its factory.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class DocumentCategoriesErrorLambda implements Action1 {
    private final SyncService syncService;

    private DocumentCategoriesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new DocumentCategoriesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new DocumentCategoriesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Null reaches the service unchanged, while a non-Throwable argument throws
        // ClassCastException here.
        this.syncService._lambda$onStartCommand$10((Throwable) obj);
    }
}
