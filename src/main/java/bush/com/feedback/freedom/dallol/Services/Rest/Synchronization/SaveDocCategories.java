/*
 * Delivers a DocumentCategoryResponse array from RxJava 1's untyped Action1 interface to
 * SyncService.saveDocCategories, returning nothing; each factory call builds a new wrapper.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveDocCategories implements Action1 {
    private final SyncService syncService;

    private SaveDocCategories(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveDocCategories(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveDocCategories(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The array type is enforced only by this cast; a mismatched argument throws
        // ClassCastException here.
        this.syncService.saveDocCategories((DocumentCategoryResponse[]) obj);
    }
}
