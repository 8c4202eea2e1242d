/*
 * Adapts the service's _lambda$saveAnketaDictionaries$57 to an RxJava Action1, so that each
 * EducationTypesBean nested under LangsBean in an AnketaDictionariesResponse is passed to the
 * captured service.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import rx.functions.Action1;

final class SaveEducationTypesAction implements Action1 {
    private final SyncService service;

    private SaveEducationTypesAction(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new SaveEducationTypesAction(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new SaveEducationTypesAction(service);
    }

    @Override
    public void call(Object obj) {
        // The argument must be the nested LangsBean.EducationTypesBean type; anything else throws
        // ClassCastException at this cast.
        this.service._lambda$saveAnketaDictionaries$57((AnketaDictionariesResponse.LangsBean.EducationTypesBean) obj);
    }
}
