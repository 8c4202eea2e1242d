/*
 * Exposes SyncService._lambda$onStartCommand$21 as an RxJava 1 Func1: call casts its argument to
 * MemoResponse and returns the service method's result unchanged, typed only as Object.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.MemoResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoadFileDataListLambda implements Func1 {
    private final SyncService syncService;

    private LoadFileDataListLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new LoadFileDataListLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new LoadFileDataListLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Downstream code receives this result as a plain Object.
        return this.syncService._lambda$onStartCommand$21((MemoResponse) obj);
    }
}
