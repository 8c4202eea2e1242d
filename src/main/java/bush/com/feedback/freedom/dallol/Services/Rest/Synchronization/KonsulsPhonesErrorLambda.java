/*
 * Sends a Throwable from an RxJava 1 Action1 callback to SyncService._lambda$onStartCommand$12;
 * each factory call wraps the given service in a new instance whose field cannot change.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KonsulsPhonesErrorLambda implements Action1 {
    private final SyncService syncService;

    private KonsulsPhonesErrorLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new KonsulsPhonesErrorLambda(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new KonsulsPhonesErrorLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Casting to Throwable means a wrong argument type fails here rather than inside
        // SyncService.
        this.syncService._lambda$onStartCommand$12((Throwable) obj);
    }
}
