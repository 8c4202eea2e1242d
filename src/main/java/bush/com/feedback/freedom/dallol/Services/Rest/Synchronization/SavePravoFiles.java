/*
 * Delivers a FileDataResponse array received via RxJava 1's Action1.call to
 * SyncService.savePravoFiles, holding only the service reference set by the private constructor.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SavePravoFiles implements Action1 {
    private final SyncService syncService;

    private SavePravoFiles(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SavePravoFiles(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SavePravoFiles(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The save runs synchronously within call; a mismatched argument type throws
        // ClassCastException.
        this.syncService.savePravoFiles((FileDataResponse[]) obj);
    }
}
