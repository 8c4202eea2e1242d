/*
 * Passes a Throwable arriving through RxJava 1's untyped Action1 call to
 * SyncService._lambda$onStartCommand$18, returning nothing; the stored service is fixed at
 * construction and is the only state.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class DocFilesErrorLambda implements Action1 {
    private final SyncService syncService;

    private DocFilesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new DocFilesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new DocFilesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast rejects non-Throwable arguments with ClassCastException.
        this.syncService._lambda$onStartCommand$18((Throwable) obj);
    }
}
