/*
 * Forwards a Throwable given to the RxJava 1 Action1 interface to
 * SyncService._lambda$onStartCommand$20; both static factories create a new wrapper around the
 * supplied service.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class MemoFileIndexErrorLambda implements Action1 {
    private final SyncService syncService;

    private MemoFileIndexErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new MemoFileIndexErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new MemoFileIndexErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // An argument of another type throws ClassCastException here, before SyncService is
        // called.
        this.syncService._lambda$onStartCommand$20((Throwable) obj);
    }
}
