/*
 * Maps a DocumentCategoryResponse array to the result of SyncService._lambda$onStartCommand$11
 * through RxJava 1's Func1; its argument type is set by this cast, so callers must supply that
 * array type.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestKonsulsPhonesLambda implements Func1 {
    private final SyncService syncService;

    private RequestKonsulsPhonesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestKonsulsPhonesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestKonsulsPhonesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any other argument type, including a lone DocumentCategoryResponse, throws
        // ClassCastException.
        return this.syncService._lambda$onStartCommand$11((DocumentCategoryResponse[]) obj);
    }
}
