/*
 * Forwards a PravoCategoryResponse array from RxJava 1's untyped Action1 interface to
 * SyncService.savePravoCategories; RequestDocumentCategoriesLambda takes the same array type but
 * returns the result of _lambda$onStartCommand$9.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SavePravoCategories implements Action1 {
    private final SyncService syncService;

    private SavePravoCategories(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SavePravoCategories(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SavePravoCategories(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Null reaches savePravoCategories unchanged; an argument of any other type throws
        // ClassCastException.
        this.syncService.savePravoCategories((PravoCategoryResponse[]) obj);
    }
}
