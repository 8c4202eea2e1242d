/*
 * Wraps a SyncService so RxJava 1 can call its Boolean-taking method _lambda$onStartCommand$0
 * through the untyped Func1 interface; both static factories build a new instance around the given
 * service.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ClearDirsLambda implements Func1 {
    private final SyncService syncService;

    private ClearDirsLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new ClearDirsLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new ClearDirsLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-Boolean argument throws ClassCastException here.
        return this.syncService._lambda$onStartCommand$0((Boolean) obj);
    }
}
