/*
 * Adapts the service's _lambda$saveAnketaDictionaries$54 to an RxJava Action1, so that each
 * NationalityBean from an AnketaDictionariesResponse is passed to the service captured at
 * construction.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import rx.functions.Action1;

final class SaveNationalityAction implements Action1 {
    private final SyncService service;

    private SaveNationalityAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new SaveNationalityAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new SaveNationalityAction(service);
    }

    @Override
    public void call(Object obj) {
        // Items of any other type fail this cast with ClassCastException before reaching the
        // service.
        this.service._lambda$saveAnketaDictionaries$54((AnketaDictionariesResponse.NationalityBean) obj);
    }
}
