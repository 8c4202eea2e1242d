/*
 * Adapts SyncService._lambda$onStartCommand$7 to RxJava 1's Func1: call takes a single
 * AnketaResponse, not an array, and returns the service method's result as an Object.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestPravoCategoriesLambda implements Func1 {
    private final SyncService syncService;

    private RequestPravoCategoriesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestPravoCategoriesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestPravoCategoriesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A wrong argument type throws ClassCastException here; null is forwarded to the service.
        return this.syncService._lambda$onStartCommand$7((AnketaResponse) obj);
    }
}
