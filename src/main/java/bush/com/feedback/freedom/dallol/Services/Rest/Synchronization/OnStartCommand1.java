package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OnStartCommand1 implements Func1 {
    private final SyncService syncService;

    private OnStartCommand1(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new OnStartCommand1(syncService);
    }

    /**
     * Each call builds a new instance; none is cached.
     */
    public static Func1 lambdaFactory$(SyncService syncService) {
        return new OnStartCommand1(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Same Boolean input as OnStartCommand0 but calls _lambda$onStartCommand$1. Non-Boolean
        // input throws ClassCastException; null passes through.
        return this.syncService._lambda$onStartCommand$1((Boolean) obj);
    }
}
