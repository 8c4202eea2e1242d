/*
 * Wraps a SyncService's mapLawTexts as an RxJava Func1 whose single argument is a whole
 * LawTextsResponse array rather than one element.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class MapLawTextsLambda implements Func1 {
    private final SyncService service;

    private MapLawTextsLambda(SyncService service) {
        this.service = service;
    }

    private static Func1 getLambda(SyncService service) {
        return new MapLawTextsLambda(service);
    }

    public static Func1 lambdaFactory(SyncService service) {
        return new MapLawTextsLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object responses) {
        // The incoming value must be a LawTextsResponse[]; a single LawTextsResponse fails this
        // cast with ClassCastException.
        return service.mapLawTexts((LawTextsResponse[])responses);
    }
}
