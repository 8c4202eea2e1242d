/*
 * Turns a PravoCategoryResponse array into the result of SyncService._lambda$onStartCommand$9
 * through RxJava 1's untyped Func1 interface; the service is the only state and is set once by a
 * factory.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestDocumentCategoriesLambda implements Func1 {
    private final SyncService syncService;

    private RequestDocumentCategoriesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestDocumentCategoriesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestDocumentCategoriesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The service method's return value is passed back unchanged.
        return this.syncService._lambda$onStartCommand$9((PravoCategoryResponse[]) obj);
    }
}
