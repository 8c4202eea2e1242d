/*
 * Adapts the service's _lambda$saveDocFiles$61 to an RxJava Action1 that receives one FileData per
 * call. The service is captured once, and each lambdaFactory$ call returns a new wrapper.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;

import rx.functions.Action1;

final class SaveDocFileAction implements Action1 {
    private final SyncService service;

    private SaveDocFileAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new SaveDocFileAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new SaveDocFileAction(service);
    }

    @Override
    public void call(Object obj) {
        // A value that is not FileData fails this cast with ClassCastException.
        this.service._lambda$saveDocFiles$61((FileData) obj);
    }
}
