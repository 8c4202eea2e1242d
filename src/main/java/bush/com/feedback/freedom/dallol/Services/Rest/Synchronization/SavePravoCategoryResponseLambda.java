/*
 * Makes a SyncService's savePravoCategoryResponse an RxJava Action1 that handles one
 * PravoCategoryResponse per call.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SavePravoCategoryResponseLambda implements Action1 {
    private final SyncService service;

    private SavePravoCategoryResponseLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SavePravoCategoryResponseLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SavePravoCategoryResponseLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object response) {
        // Takes a single response, whereas SavePravoCategoryLambda takes a CategoryPravo plus a
        // captured response array.
        service.savePravoCategoryResponse((PravoCategoryResponse)response);
    }
}
