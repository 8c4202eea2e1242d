/*
 * Forwards one LawTextsResponse at a time to a SyncService's saveLawText.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsResponse;

import com.innahema.collections.query.functions.Action1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Uses the innahema collections-query Action1 with apply, unlike SaveLawTextResponseLambda, which
 * is an RxJava Action1 taking the whole array.
 */
final class SaveLawTextLambda implements Action1 {
    private final SyncService service;

    private SaveLawTextLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveLawTextLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveLawTextLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void apply(Object response) {
        service.saveLawText(((LawTextsResponse) response));
    }
}
