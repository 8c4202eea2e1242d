/*
 * Lets a SyncService's downloadPendingFile run as a mapping step in an RxJava chain; lambdaFactory
 * creates a new wrapper for each service passed in.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Func1 that maps each emitted FileData to whatever downloadPendingFile returns for it on
 * the held service.
 */
final class DownloadPendingFileLambda implements Func1 {
    private final SyncService service;

    private DownloadPendingFileLambda(SyncService service) {
        this.service = service;
    }

    private static Func1 getLambda(SyncService service) {
        return new DownloadPendingFileLambda(service);
    }

    public static Func1 lambdaFactory(SyncService service) {
        return new DownloadPendingFileLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object fileData) {
        // A value that is not a FileData fails the cast with ClassCastException, so whatever feeds
        // this function must supply FileData only.
        return service.downloadPendingFile((FileData)fileData);
    }
}
