/*
 * Binds a List to the static SyncService.mapDocCategory and exposes it as an RxJava Func1 over
 * DocumentCategoryResponse values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class MapDocCategoryLambda implements Func1 {
    /**
     * The same List object given to lambdaFactory, not a copy; it goes along with each response,
     * so every call on this instance shares it.
     */
    private final List list;

    private MapDocCategoryLambda(List list) {
        this.list = list;
    }

    private static Func1 getLambda(List list) {
        return new MapDocCategoryLambda(list);
    }

    public static Func1 lambdaFactory(List list) {
        return new MapDocCategoryLambda(list);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        return SyncService.mapDocCategory(list, (DocumentCategoryResponse)response);
    }
}
