/*
 * Forwards each KonsulsResponse to a SyncService's saveKonsulPhone as a per-item callback.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsResponse;

import com.innahema.collections.query.functions.Action1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Built on the innahema collections-query Action1 with apply, not RxJava's Action1 with call;
 * lambdaFactory returns a new instance bound to the given service.
 */
final class SaveKonsulPhoneLambda implements Action1 {
    private final SyncService service;

    private SaveKonsulPhoneLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveKonsulPhoneLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveKonsulPhoneLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void apply(Object response) {
        service.saveKonsulPhone(((KonsulsResponse) response));
    }
}
