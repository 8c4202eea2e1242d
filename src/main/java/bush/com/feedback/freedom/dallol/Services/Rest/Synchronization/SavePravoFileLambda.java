/*
 * Makes a SyncService's savePravoFile an RxJava Action1 over FileData values, returning nothing.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SavePravoFileLambda implements Action1 {
    private final SyncService service;

    private SavePravoFileLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SavePravoFileLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SavePravoFileLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object fileData) {
        // A value that is not a FileData fails the cast before savePravoFile runs.
        service.savePravoFile((FileData)fileData);
    }
}
