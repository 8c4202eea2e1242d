package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class RequestDocFilesLambda implements Func1 {
    private final SyncService syncService;

    private RequestDocFilesLambda(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Func1 get$Lambda(SyncService syncService) {
        return new RequestDocFilesLambda(syncService);
    }

    public static Func1 lambdaFactory$(SyncService syncService) {
        return new RequestDocFilesLambda(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Takes a FileDataResponse[] and returns the service result. RequestMemoFileIndexLambda
        // takes the same type, so only the service method called tells them apart.
        return this.syncService._lambda$onStartCommand$17((FileDataResponse[]) obj);
    }
}
