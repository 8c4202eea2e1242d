/*
 * Turns a SyncService's handleFileData into an RxJava Action1 callback: each FileData handed to
 * call is passed on, and nothing is returned.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * RxJava's Action1, whose method is call, unlike the innahema Action1 used by ClearFileLambda;
 * lambdaFactory makes a fresh instance on each call.
 */
final class HandleFileDataLambda implements Action1 {
    private final SyncService service;

    private HandleFileDataLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new HandleFileDataLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new HandleFileDataLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object fileData) {
        service.handleFileData((FileData)fileData);
    }
}
