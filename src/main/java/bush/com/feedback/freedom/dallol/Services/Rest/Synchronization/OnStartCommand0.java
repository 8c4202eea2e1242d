package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OnStartCommand0 implements Func1 {
    private final SyncService syncService;

    private OnStartCommand0(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new OnStartCommand0(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new OnStartCommand0(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Raw Func1 gives no compile-time check: a non-Boolean input throws ClassCastException,
        // while null passes the cast unchanged.
        return this.syncService._lambda$onStartCommand$0((Boolean) obj);
    }
}
