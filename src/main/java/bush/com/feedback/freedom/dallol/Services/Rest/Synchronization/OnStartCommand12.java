package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OnStartCommand12 implements Action1 {
    private final SyncService syncService;

    private OnStartCommand12(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new OnStartCommand12(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new OnStartCommand12(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-Throwable input throws ClassCastException before the service is reached. A null
        // input reaches the service as null.
        this.syncService._lambda$onStartCommand$12((Throwable) obj);
    }
}
