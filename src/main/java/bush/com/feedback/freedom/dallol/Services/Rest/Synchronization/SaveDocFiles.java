/*
 * Sends a FileDataResponse array, received via RxJava 1's Action1.call, to
 * SyncService.saveDocFiles; SavePravoFiles takes the same array type but calls savePravoFiles
 * instead.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveDocFiles implements Action1 {
    private final SyncService syncService;

    private SaveDocFiles(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveDocFiles(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveDocFiles(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Null passes the cast and reaches saveDocFiles; other types throw ClassCastException.
        this.syncService.saveDocFiles((FileDataResponse[]) obj);
    }
}
