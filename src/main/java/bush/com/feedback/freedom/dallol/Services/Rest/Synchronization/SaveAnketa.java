/*
 * Lets RxJava 1 hand an AnketaResponse to SyncService.saveAnketa through the untyped Action1
 * interface; the wrapper returns nothing and holds only the service supplied to its factory.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveAnketa implements Action1 {
    private final SyncService syncService;

    private SaveAnketa(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveAnketa(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveAnketa(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-AnketaResponse argument throws ClassCastException before saveAnketa runs.
        this.syncService.saveAnketa((AnketaResponse) obj);
    }
}
