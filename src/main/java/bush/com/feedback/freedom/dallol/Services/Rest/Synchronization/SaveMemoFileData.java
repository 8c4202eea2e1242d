/*
 * Passes a single MemoResponse delivered through RxJava 1's Action1.call to
 * SyncService.saveMemoFileData; LoadFileDataListLambda accepts the same type but calls
 * _lambda$onStartCommand$21 and returns its result.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.MemoResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveMemoFileData implements Action1 {
    private final SyncService syncService;

    private SaveMemoFileData(SyncService syncService) {
        this.syncService = syncService;
    }

    private static Action1 get$Lambda(SyncService syncService) {
        return new SaveMemoFileData(syncService);
    }

    public static Action1 lambdaFactory$(SyncService syncService) {
        return new SaveMemoFileData(syncService);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A wrong argument type throws ClassCastException here.
        this.syncService.saveMemoFileData((MemoResponse) obj);
    }
}
