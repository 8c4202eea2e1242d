/*
 * Exposes SyncService._lambda$onStartCommand$1 as an RxJava 1 Func1 over Boolean values, returning
 * the service method's result as an Object; the service passed to either static factory is held as
 * the only state.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestLawTextsLambda implements Func1 {
    /**
     * Set once by the private constructor and used by call.
     */
    private final SyncService syncService;

    private RequestLawTextsLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestLawTextsLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestLawTextsLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Same Boolean input as ClearDirsLambda but calls _lambda$onStartCommand$1. Non-Boolean
        // input throws ClassCastException; null passes through.
        return this.syncService._lambda$onStartCommand$1((Boolean) obj);
    }
}
