/*
 * Passes a PhonesResponse array received through RxJava 1's Action1.call to
 * SyncService.saveDiasporaPhones; the service reference, fixed at construction, is its only state.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveDiasporaPhones implements Action1 {
    private final SyncService syncService;

    private SaveDiasporaPhones(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveDiasporaPhones(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveDiasporaPhones(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The save runs synchronously on whichever thread invokes call; an argument of any other
        // type throws ClassCastException.
        this.syncService.saveDiasporaPhones((PhonesResponse[]) obj);
    }
}
