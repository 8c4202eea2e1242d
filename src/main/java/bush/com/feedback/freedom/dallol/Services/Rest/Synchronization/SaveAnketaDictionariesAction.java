/*
 * Adapts SyncService.saveAnketaDictionaries to an RxJava Action1, so that each
 * AnketaDictionariesResponse emitted by a stream is handed to the service captured at
 * construction.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import rx.functions.Action1;

final class SaveAnketaDictionariesAction implements Action1 {
    private final SyncService service;

    private SaveAnketaDictionariesAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new SaveAnketaDictionariesAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new SaveAnketaDictionariesAction(service);
    }

    @Override
    public void call(Object obj) {
        // The cast fails with ClassCastException for any other type, and the save method is then
        // never called.
        this.service.saveAnketaDictionaries((AnketaDictionariesResponse) obj);
    }
}
