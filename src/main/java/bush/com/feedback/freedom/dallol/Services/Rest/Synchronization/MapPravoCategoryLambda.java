/*
 * Binds a List to the static SyncService.mapPravoCategory so it can run as an RxJava Func1 over
 * PravoCategoryResponse values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class MapPravoCategoryLambda implements Func1 {
    /**
     * Stores the reference handed to lambdaFactory, so the same list goes with every response this
     * instance passes on.
     */
    private final List list;

    private MapPravoCategoryLambda(List list) {
        this.list = list;
    }

    private static Func1 getLambda(List list) {
        return new MapPravoCategoryLambda(list);
    }

    public static Func1 lambdaFactory(List list) {
        return new MapPravoCategoryLambda(list);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        // Returns whatever mapPravoCategory yields, typed as Object.
        return SyncService.mapPravoCategory(list, (PravoCategoryResponse)response);
    }
}
