/*
 * Pairs a SyncService with a PravoCategoryResponse array and exposes the service's
 * savePravoCategory as an RxJava Action1 over CategoryPravo values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SavePravoCategoryLambda implements Action1 {
    private final SyncService service;
    /**
     * The array reference given to lambdaFactory, not a copy; every call hands this same array to
     * savePravoCategory together with the incoming category.
     */
    private final PravoCategoryResponse[] responses;

    private SavePravoCategoryLambda(SyncService service, PravoCategoryResponse[] responses) {
        this.service = service;
        this.responses = responses;
    }

    private static Action1 getLambda(SyncService service, PravoCategoryResponse[] responses) {
        return new SavePravoCategoryLambda(service, responses);
    }

    public static Action1 lambdaFactory(SyncService service, PravoCategoryResponse[] responses) {
        return new SavePravoCategoryLambda(service, responses);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object category) {
        // The argument is a CategoryPravo, not a response; a PravoCategoryResponse passed here
        // fails the cast with ClassCastException.
        service.savePravoCategory(responses, (CategoryPravo)category);
    }
}
