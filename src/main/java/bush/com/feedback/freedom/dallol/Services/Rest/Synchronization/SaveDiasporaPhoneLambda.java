/*
 * Forwards each PhonesResponse to a SyncService's saveDiasporaPhone as a per-item callback.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesResponse;

import com.innahema.collections.query.functions.Action1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Implements the innahema collections-query Action1, whose single method is apply, so it can only
 * stand where that type is expected, not as an RxJava Action1.
 */
final class SaveDiasporaPhoneLambda implements Action1 {
    private final SyncService service;

    private SaveDiasporaPhoneLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveDiasporaPhoneLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveDiasporaPhoneLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void apply(Object response) {
        service.saveDiasporaPhone(((PhonesResponse) response));
    }
}
