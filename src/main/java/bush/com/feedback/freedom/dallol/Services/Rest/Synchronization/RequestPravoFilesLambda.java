/*
 * Feeds a PhonesResponse array to SyncService._lambda$onStartCommand$15 through RxJava 1's Func1
 * and returns that method's result as an Object, keeping only the service reference as state.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestPravoFilesLambda implements Func1 {
    private final SyncService syncService;

    private RequestPravoFilesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestPravoFilesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestPravoFilesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast requires a PhonesResponse array; any other type throws ClassCastException.
        return this.syncService._lambda$onStartCommand$15((PhonesResponse[]) obj);
    }
}
