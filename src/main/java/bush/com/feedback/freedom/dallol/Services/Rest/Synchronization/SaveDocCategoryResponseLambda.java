/*
 * Makes a SyncService's saveDocCategoryResponse an RxJava Action1 that handles one
 * DocumentCategoryResponse per call.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveDocCategoryResponseLambda implements Action1 {
    private final SyncService service;

    private SaveDocCategoryResponseLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveDocCategoryResponseLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveDocCategoryResponseLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object response) {
        // Takes a single response, whereas SaveDocCategoryLambda takes a CategoryDoc plus a
        // captured response array.
        service.saveDocCategoryResponse((DocumentCategoryResponse)response);
    }
}
