/*
 * Makes a SyncService's saveAnketaDriverCard usable as an RxJava Action1; each DriverCardsBean
 * passed to call is forwarded and nothing is returned.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SaveAnketaDriverCardLambda implements Action1 {
    /**
     * Fixed at construction; lambdaFactory builds a new wrapper per call, so wrappers for
     * different services stay separate.
     */
    private final SyncService service;

    private SaveAnketaDriverCardLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 getLambda(SyncService service) {
        return new SaveAnketaDriverCardLambda(service);
    }

    public static Action1 lambdaFactory(SyncService service) {
        return new SaveAnketaDriverCardLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object driverCard) {
        service.saveAnketaDriverCard((AnketaDictionariesResponse.DriverCardsBean)driverCard);
    }
}
