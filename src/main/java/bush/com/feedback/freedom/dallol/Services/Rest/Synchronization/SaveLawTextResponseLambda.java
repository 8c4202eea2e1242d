/*
 * Makes a SyncService's saveLawTextResponse an RxJava Action1 that receives a whole
 * LawTextsResponse array in one call.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveLawTextResponseLambda implements Action1 {
    private final SyncService service;

    private SaveLawTextResponseLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveLawTextResponseLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveLawTextResponseLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object responses) {
        // A lone LawTextsResponse fails this array cast with ClassCastException; SaveLawTextLambda
        // is the wrapper that takes single elements.
        service.saveLawTextResponse((LawTextsResponse[])responses);
    }
}
