package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OnStartCommand2 implements Action1 {
    private final SyncService syncService;

    private OnStartCommand2(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new OnStartCommand2(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new OnStartCommand2(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Passes a Throwable to the service. The raw Action1 lets callers supply anything, so a
        // mismatch surfaces only as ClassCastException here.
        this.syncService._lambda$onStartCommand$2((Throwable) obj);
    }
}
