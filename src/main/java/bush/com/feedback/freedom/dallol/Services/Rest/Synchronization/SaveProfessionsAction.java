/*
 * Adapts the service's _lambda$saveAnketaDictionaries$55 to an RxJava Action1, so that each
 * ProfessionsBean from an AnketaDictionariesResponse is passed to the service captured at
 * construction.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import rx.functions.Action1;

final class SaveProfessionsAction implements Action1 {
    private final SyncService service;

    private SaveProfessionsAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new SaveProfessionsAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new SaveProfessionsAction(service);
    }

    @Override
    public void call(Object obj) {
        // Items of any other type fail this cast with ClassCastException before reaching the
        // service.
        this.service._lambda$saveAnketaDictionaries$55((AnketaDictionariesResponse.ProfessionsBean) obj);
    }
}
