/*
 * Hands a KonsulsResponse array from RxJava 1's Action1 interface to SyncService.saveKonsulPhones;
 * the only state is the service reference given to lambdaFactory$ or get$Lambda.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveKonsulPhones implements Action1 {
    private final SyncService syncService;

    private SaveKonsulPhones(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveKonsulPhones(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveKonsulPhones(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The save runs synchronously inside call; an argument of any other type throws
        // ClassCastException.
        this.syncService.saveKonsulPhones((KonsulsResponse[]) obj);
    }
}
