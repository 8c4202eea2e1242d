/*
 * Delivers a Throwable passed to Action1.call on to SyncService._lambda$onStartCommand$2; the
 * service reference set in the constructor is the wrapper's only state.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LawTextsErrorLambda implements Action1 {
    private final SyncService syncService;

    private LawTextsErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new LawTextsErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new LawTextsErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Non-Throwable input throws ClassCastException at this cast; null is forwarded as is.
        this.syncService._lambda$onStartCommand$2((Throwable) obj);
    }
}
