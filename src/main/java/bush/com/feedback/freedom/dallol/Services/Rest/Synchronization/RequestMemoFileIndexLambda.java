/*
 * Adapts SyncService to RxJava's raw Func1: call casts its argument to FileDataResponse[] and
 * returns whatever _lambda$onStartCommand$19 gives for it. Its only state is the service reference
 * fixed at construction.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestMemoFileIndexLambda implements Func1 {
    private final SyncService syncService;

    private RequestMemoFileIndexLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestMemoFileIndexLambda(syncService);
    }

    /**
     * Each call returns a new instance bound to the given service, since the constructor is
     * private.
     */
    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestMemoFileIndexLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Takes the same FileDataResponse[] as RequestDocFilesLambda but calls
        // _lambda$onStartCommand$19. The compiler cannot tell these two apart by type.
        return this.syncService._lambda$onStartCommand$19((FileDataResponse[]) obj);
    }
}
