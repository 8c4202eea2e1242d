/*
 * Pairs a SyncService with a DocumentCategoryResponse array and exposes the service's
 * saveDocCategory as an RxJava Action1 over CategoryDoc values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveDocCategoryLambda implements Action1 {
    private final SyncService service;
    /**
     * The array reference given to lambdaFactory; each call passes this same array with the
     * incoming category, so element changes made elsewhere are seen by later calls.
     */
    private final DocumentCategoryResponse[] responses;

    private SaveDocCategoryLambda(SyncService service, DocumentCategoryResponse[] responses) {
        this.service = service;
        this.responses = responses;
    }

    private static Action1 getLambda(SyncService service, DocumentCategoryResponse[] responses) {
        return new SaveDocCategoryLambda(service, responses);
    }

    public static Action1 lambdaFactory(SyncService service, DocumentCategoryResponse[] responses) {
        return new SaveDocCategoryLambda(service, responses);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object category) {
        // The argument is a CategoryDoc, not a response; the responses come from the captured
        // array instead.
        service.saveDocCategory(responses, (CategoryDoc)category);
    }
}
