/*
 * Adapts SyncService._lambda$onStartCommand$13 to RxJava 1's Func1: call expects a KonsulsResponse
 * array and returns that method's result as an Object.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestDiasporaPhonesLambda implements Func1 {
    private final SyncService syncService;

    private RequestDiasporaPhonesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestDiasporaPhonesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestDiasporaPhonesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A single KonsulsResponse, not wrapped in an array, throws ClassCastException at this
        // cast.
        return this.syncService._lambda$onStartCommand$13((KonsulsResponse[]) obj);
    }
}
